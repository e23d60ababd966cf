/*
 * Reads the file path from the photo's _data column and stores it as the contact's image; a null
 * cursor or empty result leaves the image unchanged.
 */
package app.messages.attachments

import android.content.ContentResolver
import android.net.Uri
import app.data.model.UpdateContactImage
import com.jalrorix.securemessagingplus.ui.viewmodels.ContactsViewModel

suspend fun contactPhotoContinuation(
    resolver: ContentResolver,
    photo: Uri,
    model: ContactsViewModel,
    contactId: Long,
) {
    val cursor = resolver.query(photo, arrayOf("_data"), null, null, null) ?: return
    // use closes the cursor whether the update returns or throws.
    cursor.use { rows ->
        val dataColumn = rows.getColumnIndex("_data")
        if (rows.moveToFirst() && !rows.isAfterLast) {
            val path = rows.getString(dataColumn)
            model.repository.updateContactImage(UpdateContactImage(contactId, path))
        }
    }
}
