package app.session

import adapters.CachedModelLoader
import android.app.ActivityManager
import android.os.Build
import android.os.Bundle
import android.os.CancellationSignal
import android.os.SystemClock
import android.support.v4.media.session.b_2
import android.text.TextUtils
import android.widget.ImageView
import com.jalrorix.securemessagingplus.data.database.SMPDatabase
import encoding.EncodeOptions
import encoding.Encoder
import enumsupport.EnumOrdinals
import imageio.ByteReader
import imageio.CropTransformation
import imageio.DownsampleStrategy
import imageio.EndOfStreamException
import imageio.RoundTransformation
import images.ImageDefaults
import loaders.ConfiguredLoader
import loaders.LoaderConfig
import loaders.LoaderFactory
import loaders.LoaderRegistry
import loaders.ModelCache
import loaders.ModelLoader
import measurement.EventRecorder
import measurement.EventSink
import measurement.LogLevelMapping
import measurement.LoggingComponent
import measurement.MeasurementComponent
import measurement.MeasurementHost
import measurement.SessionTracker
import measurement.SettingSource
import measurement.SettingState
import measurement.SettingStates
import measurement.SettingType
import app.data.dao.MessageQueryTask
import app.data.model.Contact
import pools.ArrayPool
import roomsupport.QueryPool
import util.FilePathHelper
import util.Preconditions
import java.io.BufferedReader
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.InputStreamReader
import java.io.OutputStream
import java.io.StringWriter
import java.util.Calendar
import java.util.EnumMap
import java.util.UUID

/**
 * Shared implementation whose role is selected by [kind]; [delegate] holds the state used by that role.
 */
class MultiTypeHelper(@JvmField val kind: Int, @JvmField val delegate: Any) : LoaderFactory, Encoder, ByteReader, EventSink {

    constructor(kind: Int) : this(kind, defaultDelegate(kind))

    constructor(component: MeasurementComponent) : this(14, component.also { Preconditions.checkNotNull(it) })

    constructor(smpDatabase: SMPDatabase) : this(1, smpDatabase)

    // Keeps its own copy of the given map.
    constructor(map: EnumMap<SettingType, SettingSource>) : this(
        12,
        EnumMap<SettingType, SettingSource>(SettingType::class.java).apply { putAll(map) }
    )

    override fun newTransformation(registry: LoaderRegistry): ModelLoader {
        // Kind 5 builds from its LoaderConfig. Every other kind requires the delegate itself to be
        // a MultiTypeHelper, as the kind 8 default is.
        return if (kind == 5) {
            ConfiguredLoader(1, delegate as LoaderConfig)
        } else {
            CachedModelLoader(delegate as MultiTypeHelper)
        }
    }

    override fun writeStreamToFile(data: Any, file: File, options: EncodeOptions): Boolean {
        val stream = data as InputStream
        val pool = delegate as ArrayPool
        // A 64 KiB buffer comes from the pool and is recycled on every exit path, including
        // rethrow.
        val bs = pool.obtain(65536, ByteArray::class.java) as ByteArray
        var outputStream: OutputStream? = null
        return try {
            outputStream = FileOutputStream(file)
            while (true) {
                val read = stream.read(bs)
                if (read == -1) break
                outputStream.write(bs, 0, read)
            }
            outputStream.close()
            try { outputStream.close() } catch (_: IOException) {}
            pool.recycle(bs)
            true
        } catch (e: IOException) {
            try { outputStream?.close() } catch (_: IOException) {}
            pool.recycle(bs)
            // An IOException is reported as false. Any other Throwable propagates after the stream
            // is closed and the buffer recycled.
            false
        } catch (t: Throwable) {
            try { outputStream?.close() } catch (_: IOException) {}
            pool.recycle(bs)
            throw t
        }
    }

    override fun readShort(): Short {
        val read = (delegate as InputStream).read()
        if (read == -1) {
            throw EndOfStreamException()
        }
        return read.toShort()
    }

    override fun skipBytes(count: Long): Long {
        // A negative count skips nothing.
        if (count < 0L) return 0L
        var remaining = count
        while (remaining > 0L) {
            val stream = delegate as InputStream
            val skipped = stream.skip(remaining)
            if (skipped > 0L) {
                remaining -= skipped
                continue
            }
            // skip may return 0 before the end of the stream. Reading one byte tells the end of
            // the stream apart from a stall, and that byte counts as one skipped.
            if (stream.read() == -1) break
            remaining--
        }
        // The result is less than count only when the stream ended first.
        return count - remaining
    }

    /** Returns a creation time later than every stored message time of the conversation. */
    suspend fun getLatestCreationDate(ownerId: Long, contactId: Long, contactIdName: String): Long {
        val database = delegate as SMPDatabase
        // A negative contactId means the conversation is matched by contactIdName instead of by
        // contactId.
        val maxDate: Long? = if (contactId < 0L) {
            val dao = database.getOwnerDao()
            val query = QueryPool.acquire("SELECT MAX(creationDate) FROM MESSAGES WHERE ownerId = ? AND contactIdName = ?", 2)
            query.bindLong(1, ownerId)
            query.bindString(contactIdName, 2)
            b_2.l(
                dao.db,
                CancellationSignal(),
                MessageQueryTask(dao, query, 9)
            ) as Long?
        } else {
            val dao = database.getOwnerDao()
            val query = QueryPool.acquire("SELECT MAX(creationDate) FROM MESSAGES WHERE ownerId = ? AND contactId = ?", 2)
            query.bindLong(1, ownerId)
            query.bindLong(2, contactId)
            b_2.l(
                dao.db,
                CancellationSignal(),
                MessageQueryTask(dao, query, 8)
            ) as Long?
        }
        val lastDate = maxDate ?: 0L
        val now = Calendar.getInstance().timeInMillis
        // If the device clock is behind the newest stored message, return one past it so the new
        // message still sorts last. For example, a stored maximum of 5000 and a clock of 4000 give
        // 5001. An empty conversation yields a null MAX, treated as 0, so the current time is
        // used.
        return if (now < lastDate) lastDate + 1L else now
    }

    override fun readUnsignedShort(): Int {
        // The first byte becomes the high byte, so 0x12 then 0x34 give 0x1234.
        return (readShort().toInt() shl 8) or readShort().toInt()
    }

    override fun logErrorEvent(origin: String?, name: String?, bundle: Bundle) {
        val recorder = delegate as EventRecorder
        // Only a null or empty origin is accepted; any other origin throws.
        if (TextUtils.isEmpty(origin)) {
            recorder.logEvent("auto", "_err", bundle, true, true, System.currentTimeMillis())
        } else {
            throw IllegalStateException("Unexpected call on client side")
        }
    }

    override fun readFully(len: Int, bs: ByteArray): Int {
        var offset = 0
        var n = 0
        while (offset < len) {
            n = (delegate as InputStream).read(bs, offset, len - offset)
            if (n == -1) break
            offset += n
        }
        // Throws only when nothing at all was read. A partial read returns the shorter count, and
        // len 0 returns 0.
        if (offset == 0 && n == -1) {
            throw EndOfStreamException()
        }
        return offset
    }

    fun loadImage(view: ImageView, imagePath: String?, isGroup: Boolean, isDistributionList: Boolean) {
        // The placeholder is also used while loading and on error.
        val placeholder = if (isGroup) {
            if (isDistributionList) 2131230984 else 2131230991
        } else {
            2131230976
        }
        // A null or blank path shows the placeholder without starting a request.
        if (imagePath == null || imagePath.isBlank()) {
            view.setImageResource(placeholder)
            return
        }
        val request = com.bumptech.glide.b_2.e(view).n(imagePath)
        val request2 = request.w(DownsampleStrategy.FOR_CROP, CropTransformation()) as com.bumptech.glide.k_2
        ((((request2.w(DownsampleStrategy.FOR_ROUND, RoundTransformation()) as com.bumptech.glide.k_2).l(placeholder)) as com.bumptech.glide.k_2)
            .e(placeholder) as com.bumptech.glide.k_2)
            .E(view)
    }

    fun bindImage(imageView: ImageView, contact: Contact) {
        // Uses the same placeholder choice as loadImage.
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
        val request = com.bumptech.glide.b_2.e(imageView).n(path)
        val request2 = request.w(DownsampleStrategy.FOR_CROP, CropTransformation()) as com.bumptech.glide.k_2
        ((((request2.w(DownsampleStrategy.FOR_ROUND, RoundTransformation()) as com.bumptech.glide.k_2).l(placeholder)) as com.bumptech.glide.k_2)
            .e(placeholder) as com.bumptech.glide.k_2)
            .E(imageView)
    }

    fun writeInstallationId(file: File): String {
        val outputStream = FileOutputStream(file)
        return outputStream.use {
            // Emulator products get a fixed id. Otherwise a random UUID with its dashes removed
            // gives 32 hex characters.
            val id = if (Build.PRODUCT.matches(".*_?sdk_?.*".toRegex())) {
                "AndroidSimulator"
            } else {
                UUID.randomUUID().toString().replace("-", "")
            }
            // The file is overwritten with the id in UTF-8, and the same id is returned.
            val bytes = id.toByteArray(Charsets.UTF_8)
            outputStream.write(bytes)
            outputStream.flush()
            id
        }
    }

    fun checkAppForeground() {
        val tracker = delegate as SessionTracker
        tracker.verifyThread()
        if (!tracker.prefs().isSessionExpired(System.currentTimeMillis())) return
        // The flag is set before the foreground check, so a later resume starts the session even
        // if the app is not in the foreground now.
        tracker.prefs().startSessionFlag.set(true)
        val processInfo = ActivityManager.RunningAppProcessInfo()
        ActivityManager.getMyMemoryState(processInfo)
        // 100 is the foreground importance level
        if (processInfo.importance != 100) return
        tracker.logger().debugLog.log("Detected application was in foreground")
        startSession(System.currentTimeMillis())
    }

    fun logMessage(level: Int, message: String, args: List<*>, isGroup: Boolean, isDistributionList: Boolean) {
        // An unmapped level falls back to the info log.
        val logger = when (LogLevelMapping.levels[EnumOrdinals.ordinalOf(level)]) {
            1 -> (delegate as LoggingComponent).logger().internalLog
            2 -> {
                val component = delegate as LoggingComponent
                // For errors and warnings, isGroup selects the service log. Otherwise
                // isDistributionList false selects the client log, and true selects the general
                // log.
                if (isGroup) component.logger().serviceErrorLog
                else if (!isDistributionList) component.logger().clientErrorLog
                else component.logger().errorLog
            }
            3 -> {
                val component = delegate as LoggingComponent
                if (isGroup) component.logger().serviceWarnLog
                else if (!isDistributionList) component.logger().clientWarnLog
                else component.logger().warnLog
            }
            4 -> (delegate as LoggingComponent).logger().debugLog
            else -> (delegate as LoggingComponent).logger().infoLog
        }
        // With no arguments or more than three, only the message is logged and the arguments are
        // dropped.
        when (args.size) {
            1 -> logger.logWithArg(args[0], message)
            2 -> logger.logWithTwoArgs(args[0], args[1], message)
            3 -> logger.logWithThreeArgs(message, args[0], args[1], args[2])
            else -> logger.log(message)
        }
    }

    fun setStatusFromCode(type: SettingType, code: Int) {
        // Codes not listed map to UNSET.
        val status = when (code) {
            -30 -> SettingSource.TCF
            -20 -> SettingSource.API
            -10 -> SettingSource.MANIFEST
            0 -> SettingSource.API
            30 -> SettingSource.INITIALIZATION
            else -> SettingSource.UNSET
        }
        @Suppress("UNCHECKED_CAST")
        (delegate as EnumMap<SettingType, SettingSource>)[type] = status
    }

    fun setStatus(type: SettingType, source: SettingSource) {
        @Suppress("UNCHECKED_CAST")
        (delegate as EnumMap<SettingType, SettingSource>)[type] = source
    }

    fun onActivityResumed(isForeground: Boolean, time: Long) {
        val tracker = delegate as SessionTracker
        tracker.verifyThread()
        tracker.verifyInitialized()
        // On expiry the session data is reset as well as flagged.
        if (tracker.prefs().isSessionExpired(time)) {
            tracker.prefs().startSessionFlag.set(true)
            (tracker.host as MeasurementHost).sessionData().reset()
        }
        // The last active time is updated on every resume, before deciding whether to start a
        // session.
        tracker.prefs().lastActiveTime.put(time)
        // The flag may also have been set earlier, by checkAppForeground.
        if (tracker.prefs().startSessionFlag.get()) {
            startSession(time)
        }
    }

    fun startSession(time: Long) {
        val tracker = delegate as SessionTracker
        tracker.verifyThread()
        val host = tracker.host as MeasurementHost
        // When the host is disabled nothing is recorded, and the start flag stays set.
        if (!host.isEnabled()) return
        tracker.prefs().lastActiveTime.put(time)
        val elapsed = SystemClock.elapsedRealtime()
        tracker.logger().debugLog.logWithArg(elapsed, "Session started, time")
        // The session id is the start time in whole seconds, so 12345678 ms gives 12345.
        val sec = time / 1000L
        tracker.events().setProperty(time, sec, "auto", "_sid")
        tracker.prefs().sessionId.put(sec)
        // Cleared only after the new id is stored, so a later resume does not start another
        // session.
        tracker.prefs().startSessionFlag.set(false)
        val sidBundle = Bundle()
        sidBundle.putLong("_sid", sec)
        tracker.events().logEventAt(time, sidBundle, "auto", "_s")
        val firstFrom = tracker.prefs().firstReferrer.read()
        // _ssr is logged only when a first referrer is stored.
        if (!firstFrom.isNullOrEmpty()) {
            val ffrBundle = Bundle()
            ffrBundle.putString("_ffr", firstFrom)
            tracker.events().logEventAt(time, ffrBundle, "auto", "_ssr")
        }
    }

    override fun toString(): String {
        // Only kind 12 serializes. The format is "1" followed by one code per SettingType in
        // declaration order, and missing entries are written as UNSET.
        if (kind != 12) return super.toString()
        // Format: "1" followed by one source code per setting type
        val sb = StringBuilder("1")
        @Suppress("UNCHECKED_CAST")
        val enumMap = delegate as EnumMap<SettingType, SettingSource>
        for (type in SettingType.values()) {
            val source = enumMap[type] ?: SettingSource.UNSET
            sb.append(source.code)
        }
        return sb.toString()
    }

    companion object {
        @JvmStatic
        fun readFileText(file: File): String {
            // Reads the whole file as UTF-8, and the reader is closed by use.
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

        @JvmStatic
        fun parseStateMap(s: String): MultiTypeHelper {
            val enumMap = EnumMap<SettingType, SettingSource>(SettingType::class.java)
            // A string without a leading '1', or one that is too short, gives an empty map. An
            // unrecognised code character becomes UNSET.
            if (s.length >= SettingType.values().size && s[0] == '1') {
                var index = 1
                for (type in SettingType.values()) {
                    val char = s[index++]
                    val source = SettingSource.values().firstOrNull { it.code == char } ?: SettingSource.UNSET
                    enumMap[type] = source
                }
                return MultiTypeHelper(enumMap)
            }
            return MultiTypeHelper(12)
        }

        @JvmStatic
        fun ofSingleCode(s: String?): MultiTypeHelper {
            // Only a one-character string is decoded; null, empty or longer input gives
            // UNINITIALIZED.
            val state = if (!s.isNullOrEmpty() && s.length <= 1) {
                SettingStates.fromCode(s[0])
            } else {
                SettingState.UNINITIALIZED
            }
            return MultiTypeHelper(13, state)
        }

        private fun defaultDelegate(kind: Int): Any {
            return when (kind) {
                12 -> EnumMap<SettingType, SettingSource>(SettingType::class.java)
                4 -> FilePathHelper()
                5 -> LoaderConfig(7)
                6 -> ModelCache(500L)
                // The kind 8 delegate is another helper, of kind 6.
                8 -> MultiTypeHelper(6)
                else -> ImageDefaults(28)
            }
        }
    }
}
