/*
 * Stores an UpdateContactImage with a null path for the given contact id through the model's
 * repository.
 */
package app.messages.attachments

import app.data.model.UpdateContactImage
import com.jalrorix.securemessagingplus.ui.viewmodels.ContactsViewModel

suspend fun contactLoadContinuation(model: ContactsViewModel, contactId: Long) {
    model.repository.updateContactImage(UpdateContactImage(contactId, null))
}
