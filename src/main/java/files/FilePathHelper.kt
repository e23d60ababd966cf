/*
 * Derives attachment folder names and removes files. The prefix in folderKey keeps people and
 * groups apart: folderKey(5, "team", true) gives "group:5:team", while the same id and name as a
 * user give "user:5:team", so their md5 folder names differ.
 */
package files

import encryption.EncryptionManager
import java.io.File

/**
 * Where attachments live: each conversation has a folder under its owner's folder, named by the
 * md5 of [folderKey]. Also deletes files and folders.
 */
class FilePathHelper {

    /** The text whose md5 names a conversation's attachment folder. */
    fun folderKey(id: Long, username: String, isGroup: Boolean): String =
        (if (isGroup) "group:" else "user:") + id + ":" + username

    /** "/<md5 of the conversation's key>/", the attachment folder relative to the owner's folder. */
    fun folderFor(encryptionManager: EncryptionManager, contactId: Long, contactIdName: String, isGroup: Boolean): String =
        "/" + encryptionManager.md5Hex(folderKey(contactId, contactIdName, isGroup)) + "/"

    /**
     * Deletes a file, or a folder with everything in it. With keepDirectory the folder itself
     * stays and only its content goes (used for filesDir and cacheDir).
     */
    fun deleteFile(file: File, keepDirectory: Boolean) {
        if (!keepDirectory) {
            file.deleteRecursively()
            return
        }
        // listFiles returns null for a plain file or an unreadable folder, and then nothing is
        // deleted.
        file.listFiles()?.forEach { it.deleteRecursively() }
    }
}
