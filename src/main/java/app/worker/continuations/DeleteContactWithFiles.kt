/*
 * Deletes one contact. First it removes the contact's directory under the owner's folder in app
 * storage, then it deletes the contact row. The directory name is the MD5 hex of a key built from
 * the contact's user id, username and group flag, so the same contact always maps to the same
 * directory.
 */
package app.worker.continuations

import androidx.work.ListenableWorker
import com.jalrorix.securemessagingplus.workers.DeleteContactWorker
import java.io.File

public suspend fun deleteContactWithFiles(worker: DeleteContactWorker, contactId: Long): ListenableWorker.Result = run {
    val contactDao = worker.smpDatabase.getContactDao()
    // SELECT * FROM contacts WHERE _id = ?
    val contact = contactDao.getContactById(contactId)
    // A missing contact counts as success because there is nothing left to delete.
    if (contact == null) {
        return@run ListenableWorker.Result.Success()
    }
    val userDao = worker.smpDatabase.getUserDao()
    val folder = userDao.getFolderName(contact.ownerId)
    // With no owner folder the files are skipped, but the contact row is still deleted.
    if (folder != null) {
        // The contact's files sit in the owner's folder, under a directory named by the hashed contact path
        val contactPath = worker.deleteHelper.folderKey(contact.userId, contact.username, contact.isGroup)
        val hashPath =
            "/" + worker.encryptionManager.md5Hex(contactPath) + '/'
        // hashPath already begins and ends with a slash, so the joined path has a doubled
        // separator, which File normalizes.
        val file = File(worker.context.getFilesDir(), "${folder}/${hashPath}")
        if (file.exists()) {
            // The boolean result is not checked, so the row is deleted even if some files remain.
            file.deleteRecursively()
        }
    }
    // The row is deleted after its files, so the files are looked up while the contact still
    // exists.
    contactDao.deleteContact(contact)
    return@run ListenableWorker.Result.Success()
}
