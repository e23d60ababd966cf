/*
 * Checks EncryptionManager under Robolectric, with the in-memory keystore installed before each
 * test. Type 1 strings and files must round-trip through the keystore key, and type 0 data sealed
 * with the stored key material must read back through a new manager. Concurrent first use of the
 * second-generation provider must yield one key, and md5Hex must format its digest correctly.
 */
package encryption

import android.util.Base64
import keystore.AndroidKeyStoreProvider
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.io.File
import java.security.KeyStore
import java.util.concurrent.Callable
import java.util.concurrent.CountDownLatch
import java.util.concurrent.Executors
import javax.crypto.Cipher

@RunWith(RobolectricTestRunner::class)
class EncryptionManagerTest {
    private val context = RuntimeEnvironment.getApplication()

    @Before
    fun installKeystore() = AndroidKeyStoreProvider.install()

    @Test
    fun typeOneStringRoundTripsThroughTheKeystoreKey() {
        // !! fails the test if encryption gives null; sealed carries both the cipher text and the
        // IV that decryption needs.
        val sealed = EncryptionManager(context).encryptString("héllo ✓")!!
        // A second manager finds the key again in the keystore.
        val other = EncryptionManager(context)
        assertEquals("héllo ✓", other.decryptString(1, sealed.cipherText, sealed.iv))
        // A cipher text that cannot be decrypted gives the literal Failed rather than an
        // exception.
        assertEquals("Failed", other.decryptString(1, " ", sealed.iv))
    }

    @Test
    fun workersTakingTheKeyAtOnceOnFirstUseGetOneKey() {
        // Deleting the alias makes the eight threads below race to create the key instead of
        // finding one left by another test.
        KeyStore.getInstance("AndroidKeyStore").apply { load(null) }.deleteEntry("gen2_key")
        val provider = EncryptionManager(context).gen2Provider.value as GenTwoEncryption
        val start = CountDownLatch(1)
        val pool = Executors.newFixedThreadPool(8)
        // Every thread waits on the latch, so all eight ask for secretKey at nearly the same
        // moment once it is counted down.
        val keys = List(8) { pool.submit(Callable { start.await(); provider.secretKey }) }
        start.countDown()
        // toSet collapses equal keys, so a size of 1 means every thread got the same key.
        assertEquals(1, keys.map { it.get() }.toSet().size)
        pool.shutdown()
    }

    @Test
    fun typeOneFileRoundTripsThroughEncryptedFile() {
        val manager = EncryptionManager(context)
        // 10,000 bytes of (i * 7) mod 256 span many cipher blocks and are not all alike.
        val data = ByteArray(10_000) { (it * 7).toByte() }
        val source = File(context.cacheDir, "plain").apply { writeBytes(data) }
        // The target already exists with one byte in it, so encryptFile writes over a file that is
        // present.
        val sealed = File(context.filesDir, "a.smp").apply { writeBytes(byteArrayOf(1)) }
        manager.encryptFile(sealed, source)
        assertFalse(sealed.readBytes().contentEquals(data))
        assertArrayEquals(data, manager.readDecryptedFile(sealed, 1))
        val out = File(context.cacheDir, "track")
        manager.decryptFile(sealed, out, 1)
        assertArrayEquals(data, out.readBytes())
        // A missing file gives null rather than an exception.
        assertNull(manager.readDecryptedFile(File(context.filesDir, "absent"), 1))
    }

    @Test
    fun typeZeroRoundTripsUnderItsStoredKeyMaterial() {
        val keyMaterial = EncryptionManager(context).gen1Provider.value as KeyMaterial
        // The data is sealed here with the key material's key directly, not through the manager;
        // the 8 bytes of old text pad to one 16-byte block.
        val cipher = Cipher.getInstance("AES/ECB/PKCS5Padding").apply { init(Cipher.ENCRYPT_MODE, keyMaterial.secretKey) }
        val sealed = cipher.doFinal("old text".toByteArray())
        // A new manager derives the same key from the salt kept in the preferences.
        val other = EncryptionManager(context)
        // The IV is empty because ECB takes none.
        assertEquals("old text", other.decryptString(0, Base64.encodeToString(sealed, 0), ""))
        val file = File(context.filesDir, "old.smp").apply { writeBytes(sealed) }
        assertArrayEquals("old text".toByteArray(), other.readDecryptedFile(file, 0))
    }

    @Test
    fun md5HexIsLowercaseZeroPadded() {
        // A digest byte below 0x10 must give two digits: the second byte here, 0x01, appears as
        // 01, not 1.
        assertEquals("900150983cd24fb0d6963f7d28e17f72", EncryptionManager(context).md5Hex("abc"))
    }
}
