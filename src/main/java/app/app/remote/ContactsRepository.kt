package app.remote

import com.jalrorix.securemessagingplus.data.database.SMPDatabase

/** The contacts and groups the screens show, read from the database. */
class ContactsRepository(val database: SMPDatabase)
