package app.remote

import androidx.lifecycle.LiveData
import app.data.model.Contact
import app.data.model.UpdateContactImage
import com.jalrorix.securemessagingplus.data.database.SMPDatabase

/** The contacts and groups the screens show, read from the database. */
class ContactsRepository(val database: SMPDatabase) {
    /** The owner's contacts and groups, as the compose screen's recipient picker lists them. */
    fun getContacts(ownerId: Long): LiveData<List<Contact>> = database.getContactDao().getContacts(ownerId)

    /** A contact's photo path (the contact detail's photo pick and removal). */
    suspend fun updateContactImage(update: UpdateContactImage) = database.getContactDao().updateContactImage(update)
}
