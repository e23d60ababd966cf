/*
 * Bundles unrelated helpers in one class whose methods each cast the shared delegate to the type
 * they need: an ArrayPool for copying a stream to a file, an InputStream for byte-level reads and
 * skips, or an SMPDatabase for the message-date query. Calling a method on an instance whose
 * delegate has another type fails with a ClassCastException, so the constructor chosen decides
 * which methods work. The image, installation-id and file-text helpers use no delegate at all.
 */
package app.session

import android.os.Build
import android.os.CancellationSignal
import android.widget.ImageView
import androidx.room.CoroutinesRoom
import androidx.room.RoomSQLiteQuery
import com.bumptech.glide.Glide
import com.bumptech.glide.load.Options
import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool
import com.jalrorix.securemessagingplus.data.database.SMPDatabase
import app.data.dao.MessageQueryTask
import app.data.model.Contact
import files.FilePathHelper
import java.io.BufferedReader
import java.io.EOFException
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.InputStreamReader
import java.io.OutputStream
import java.io.StringWriter
import java.util.Calendar
import java.util.UUID

/**
 * Shared implementation whose role is selected by [kind]; [delegate] holds the state used by that role.
 */
class MultiTypeHelper(@JvmField val kind: Int, @JvmField val delegate: Any) {

    /**
     * Takes the delegate from defaultDelegate, so kind 4 gets a FilePathHelper, kind 8 a nested
     * helper of kind 6, and every other kind a plain object.
     */
    constructor(kind: Int) : this(kind, defaultDelegate(kind))

    /**
     * Fixes kind to 1 and stores the database as the delegate that getLatestCreationDate casts.
     */
    constructor(smpDatabase: SMPDatabase) : this(1, smpDatabase)

    /**
     * Copies the whole stream into the file through a 64 KiB buffer borrowed from the pool,
     * returning true on success and false on an IOException; other throwables are rethrown. Every
     * path hands the buffer back to the pool.
     */
    fun writeStreamToFile(data: Any, file: File, options: Options): Boolean {
        val stream = data as InputStream
        val pool = delegate as ArrayPool
        val buffer = pool.get(65536, ByteArray::class.java) as ByteArray
        var outputStream: OutputStream? = null
        return try {
            outputStream = FileOutputStream(file)
            while (true) {
                val read = stream.read(buffer)
                // A read may fill only part of the buffer, so just the bytes read are written; -1
                // ends the copy.
                if (read == -1) break
                outputStream.write(buffer, 0, read)
            }
            outputStream.close()
            try { outputStream.close() } catch (_: IOException) {}
            pool.put(buffer)
            true
        } catch (e: IOException) {
            // The stream is null if opening the file failed, hence the safe call; close errors are
            // ignored so the original result stands.
            try { outputStream?.close() } catch (_: IOException) {}
            pool.put(buffer)
            false
        } catch (t: Throwable) {
            try { outputStream?.close() } catch (_: IOException) {}
            pool.put(buffer)
            throw t
        }
    }

    /**
     * Returns one byte as 0..255, throwing EOFException at end of stream instead of returning -1.
     */
    fun readShort(): Short {
        val read = (delegate as InputStream).read()
        if (read == -1) {
            throw EOFException()
        }
        return read.toShort()
    }

    /**
     * Returns how many bytes were really skipped. When skip makes no progress, a single read
     * either consumes a byte or detects the end. For example, with count 10, skip 4 and then 0
     * with one byte read leaves 5; if the next read hits the end, 5 is returned. A negative count
     * returns 0.
     */
    fun skipBytes(count: Long): Long {
        if (count < 0L) return 0L
        var remaining = count
        while (remaining > 0L) {
            val stream = delegate as InputStream
            val skipped = stream.skip(remaining)
            if (skipped > 0L) {
                remaining -= skipped
                continue
            }
            if (stream.read() == -1) break
            remaining--
        }
        return count - remaining
    }

    /** Returns a creation time later than every stored message time of the conversation. */
    suspend fun getLatestCreationDate(ownerId: Long, contactId: Long, contactIdName: String): Long {
        val database = delegate as SMPDatabase
        // A negative contactId means the conversation is matched by contactIdName instead of by
        // contactId.
        val maxDate: Long? = if (contactId < 0L) {
            val dao = database.getMessageDao()
            val query = RoomSQLiteQuery.acquire("SELECT MAX(creationDate) FROM MESSAGES WHERE ownerId = ? AND contactIdName = ?", 2)
            query.bindLong(1, ownerId)
            query.bindString(2, contactIdName)
            // MAX over no matching rows yields null, hence the nullable cast.
            CoroutinesRoom.execute(
                dao.database,
                false,
                CancellationSignal(),
                MessageQueryTask(dao, query, 9)
            ) as Long?
        } else {
            val dao = database.getMessageDao()
            val query = RoomSQLiteQuery.acquire("SELECT MAX(creationDate) FROM MESSAGES WHERE ownerId = ? AND contactId = ?", 2)
            query.bindLong(1, ownerId)
            query.bindLong(2, contactId)
            CoroutinesRoom.execute(
                dao.database,
                false,
                CancellationSignal(),
                MessageQueryTask(dao, query, 8)
            ) as Long?
        }
        val lastDate = maxDate ?: 0L
        val now = Calendar.getInstance().timeInMillis
        // If the device clock is not past the newest stored message, return one past it so the new
        // message still sorts last. For example, a stored maximum of 5000 and a clock of 4000 give
        // 5001. An empty conversation yields a null MAX, treated as 0, so the current time is
        // used.
        return if (now <= lastDate) lastDate + 1L else now
    }

    /**
     * Combines two bytes big-endian, the first read being the high byte; bytes 0x01 then 0x02 give
     * 258.
     */
    fun readUnsignedShort(): Int {
        return (readShort().toInt() shl 8) or readShort().toInt()
    }

    /**
     * Reads until len bytes arrive or the stream ends and returns the count read. EOFException is
     * thrown only when nothing was read before the end. For example, len 8 with 3 bytes left
     * returns 3, and len 0 returns 0 without reading.
     */
    fun readFully(len: Int, buffer: ByteArray): Int {
        var offset = 0
        var bytesRead = 0
        while (offset < len) {
            bytesRead = (delegate as InputStream).read(buffer, offset, len - offset)
            if (bytesRead == -1) break
            offset += bytesRead
        }
        if (offset == 0 && bytesRead == -1) {
            throw EOFException()
        }
        return offset
    }

    /**
     * A null or blank path shows the placeholder directly without Glide; otherwise the same
     * placeholder is shown while loading and on error, and the image is cropped to a circle.
     */
    fun loadImage(view: ImageView, imagePath: String?, isGroup: Boolean, isDistributionList: Boolean) {
        val placeholder = if (isGroup) {
            if (isDistributionList) 2131230984 else 2131230991
        } else {
            2131230976
        }
        if (imagePath == null || imagePath.isBlank()) {
            view.setImageResource(placeholder)
            return
        }
        val request = Glide.with(view).load(imagePath)
        val croppedRequest = request.centerCrop()
        croppedRequest.circleCrop().placeholder(placeholder)
            .error(placeholder)
            .into(view)
    }

    /**
     * Same selection and loading as loadImage, with the flags and path taken from the contact.
     */
    fun bindImage(imageView: ImageView, contact: Contact) {
        val placeholder = if (contact.isGroup) {
            if (contact.isDistributionList) 2131230984 else 2131230991
        } else {
            2131230976
        }
        val path = contact.displayImagePath
        if (path == null || path.isBlank()) {
            imageView.setImageResource(placeholder)
            return
        }
        val request = Glide.with(imageView).load(path)
        val croppedRequest = request.centerCrop()
        croppedRequest.circleCrop().placeholder(placeholder)
            .error(placeholder)
            .into(imageView)
    }

    /**
     * A product name containing "sdk", such as "sdk_gphone_x86", gets a fixed id; other devices
     * get 32 hex characters from a random UUID. use closes the file even if writing fails, and the
     * written id is returned.
     */
    fun writeInstallationId(file: File): String {
        val outputStream = FileOutputStream(file)
        return outputStream.use {
            val id = if (Build.PRODUCT.matches(".*_?sdk_?.*".toRegex())) {
                "AndroidSimulator"
            } else {
                UUID.randomUUID().toString().replace("-", "")
            }
            val bytes = id.toByteArray(Charsets.UTF_8)
            outputStream.write(bytes)
            outputStream.flush()
            id
        }
    }

    companion object {
        @JvmStatic
        fun readFileText(file: File): String {
            val reader = BufferedReader(
                InputStreamReader(FileInputStream(file), Charsets.UTF_8),
                8192
            )
            return reader.use {
                val writer = StringWriter()
                val buffer = CharArray(8192)
                var charsRead = reader.read(buffer)
                while (charsRead >= 0) {
                    writer.write(buffer, 0, charsRead)
                    charsRead = reader.read(buffer)
                }
                writer.toString()
            }
        }

        // Kinds whose library role is not kept here (3, the image loader, among them) get a plain
        // object.
        private fun defaultDelegate(kind: Int): Any {
            // Kind 8 nests a helper of kind 6, which falls to the else branch and so holds a plain
            // object.
            return when (kind) {
                4 -> FilePathHelper()
                8 -> MultiTypeHelper(6)
                else -> Any()
            }
        }
    }
}
