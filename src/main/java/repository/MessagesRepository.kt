package repository

import com.jalrorix.securemessagingplus.data.database.SMPDatabase
import encryption.EncryptionManager

/** The stored messages the conversation screens page through, and the manager that decrypts them. */
class MessagesRepository(@JvmField val database: SMPDatabase, @JvmField val encryptionManager: EncryptionManager)
