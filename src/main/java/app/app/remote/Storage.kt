package app.remote

import com.jalrorix.securemessagingplus.data.database.SMPDatabase

/** The local user rows the account screens read and write. */
class Storage(val database: SMPDatabase)
