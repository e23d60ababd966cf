/*
 * A received PNG attachment is tested through the image screen, opened with a file path and the
 * row's encryption. receivePicture has bob send a 40x20 PNG, then syncs alice so one downloaded
 * row exists. open navigates with ViewImageArgs and returns the ZoomImageView. One test loads the
 * stored file and a missing file; the other drives a two-finger pinch through touch and checks
 * that the scale stops at four and the image still covers the view. Glide is torn down before and
 * after every test, because its singleton would otherwise keep the previous test's application.
 */
package com.jalrorix.securemessagingplus.ui.media

import android.graphics.drawable.BitmapDrawable
import android.graphics.Matrix
import android.view.InputDevice
import android.view.MotionEvent
import android.view.View
import androidx.work.WorkInfo
import com.bumptech.glide.Glide
import app.data.model.Message
import app.jobs.MessageSyncScheduler
import app.ui.ViewImageArgs
import com.jalrorix.securemessagingplus.R
import com.jalrorix.securemessagingplus.ui.ScreenTestBase
import com.jalrorix.securemessagingplus.ui.customviews.ZoomImageView
import com.jalrorix.securemessagingplus.ui.fragments.ViewImageFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import java.awt.image.BufferedImage
import java.io.ByteArrayOutputStream
import javax.imageio.ImageIO

/**
 * The image screen by file path: a received image attachment, stored encrypted, shown decrypted through Glide's
 * xfile: loader, and pinch zoom. (Opening it from its row by message id: MessageListTest.)
 */
class ImageScreenTest : ScreenTestBase() {

    /** Glide is a process singleton: its loaders hold the application of the test that started it, each test has another. */
    @Before
    @After
    fun tearDownGlide() = Glide.tearDown()

    /** Bob sends alice a 40x20 PNG; the app syncs it and downloads the attachment. */
    private fun receivePicture(): Message {
        // ImageIO from the JVM encodes a blank RGB image to PNG bytes, so the app receives a real
        // decodable image.
        val png = ByteArrayOutputStream().also { ImageIO.write(BufferedImage(40, 20, BufferedImage.TYPE_INT_RGB), "png", it) }.toByteArray()
        send(signIn("bob"), "alice", "a picture", png)
        MessageSyncScheduler(wm).enqueueMessageSync(owner.id, false, false)
        assertTrue(runAll().all { it.state == WorkInfo.State.SUCCEEDED })
        return sync { db.getMessageDao().getMessagesByOwner(owner.id) }.single()
    }

    /**
     * The arguments go through toBundle, the same bundle form the destination reads. The zoom view
     * is returned from the fragment's view once the nav controller reports the destination.
     */
    private fun open(args: ViewImageArgs): ZoomImageView {
        activity.navController.navigate(R.id.viewImageFragment, args.toBundle())
        waitFor { destination() == R.id.viewImageFragment }
        return screen<ViewImageFragment>().requireView().findViewById(R.id.zoomImageView)
    }

    @Test
    fun byPathTheEncryptedFileIsReadThroughTheXfileSchemeAndAMissingFileShowsTheErrorImage() {
        val picture = receivePicture()
        // The path is the row's folder plus file name, where the attachment was stored encrypted;
        // source passes the row's encryption so it can be decrypted.
        val image = open(ViewImageArgs(filePath = picture.filePath + picture.fileName, source = picture.encryption))
        // A BitmapDrawable appears only when the decrypted bytes decoded as an image.
        waitFor { image.drawable is BitmapDrawable }

        // Popping first means the next navigate builds a fresh fragment rather than stacking on
        // this one.
        activity.navController.popBackStack()
        val missing = open(ViewImageArgs(filePath = picture.filePath + "gone.smp", source = picture.encryption))
        // A file that does not exist ends with the error drawable, identified by the resource id
        // Robolectric's shadow recorded.
        waitFor { missing.drawable?.let { shadowOf(it).createdFromResId } == R.drawable.ic_image_error }
    }

    /** Sends one touch event with a finger at each x (all at y 150) to [view]. */
    private fun touch(view: View, action: Int, time: Long, vararg xs: Float) {
        // Pointer ids run 0, 1, … in the order of xs, so the same finger keeps the same id from
        // event to event.
        val properties = xs.indices.map { MotionEvent.PointerProperties().apply { id = it; toolType = MotionEvent.TOOL_TYPE_FINGER } }
        val coords = xs.map { MotionEvent.PointerCoords().apply { x = it; y = 150f; pressure = 1f; size = 1f } }
        // Down time 0, then no meta or button state, precision 1, device 0, no edge flags,
        // touchscreen source and no flags.
        view.dispatchTouchEvent(MotionEvent.obtain(0, time, action, xs.size, properties.toTypedArray(), coords.toTypedArray(),
            0, 0, 1f, 1f, 0, 0, InputDevice.SOURCE_TOUCHSCREEN, 0))
    }

    @Test
    fun aPinchZoomsTheImageAtMostFourTimesAndKeepsItInTheView() {
        val picture = receivePicture()
        val image = open(ViewImageArgs(filePath = picture.filePath + picture.fileName, source = picture.encryption))
        // imageWidth > 0 waits until the view has measured the image, since the fitted matrix
        // depends on it.
        waitFor { image.drawable is BitmapDrawable && image.imageWidth > 0 }
        // The fitted scale is read before touching, because the zoomed matrix is compared as a
        // multiple of it.
        val fitted = FloatArray(9).also { image.matrix.getValues(it) }[Matrix.MSCALE_X]

        // two fingers 200 px apart spread to 1300 px: more than four times
        touch(image, MotionEvent.ACTION_DOWN, 0, 60f)
        // The second finger's down event carries pointer index 1 in the action's index bits.
        touch(image, MotionEvent.ACTION_POINTER_DOWN or (1 shl MotionEvent.ACTION_POINTER_INDEX_SHIFT), 10, 60f, 260f)
        // Each step moves each finger 55 px outward, 110 px of spread per step; after ten steps
        // they sit at −490 and 810, 1300 px apart, 6.5 times the starting 200.
        for (step in 1..10) touch(image, MotionEvent.ACTION_MOVE, 10L + 20 * step, 60f - 55 * step, 260f + 55 * step)
        // The first finger to lift is again pointer 1, the right-hand one.
        touch(image, MotionEvent.ACTION_POINTER_UP or (1 shl MotionEvent.ACTION_POINTER_INDEX_SHIFT), 300, -490f, 810f)
        touch(image, MotionEvent.ACTION_UP, 310, -490f)

        // A spread of 6.5× is clamped to the maximum scale of 4.
        assertEquals(4f, image.scale)
        val values = FloatArray(9).also { image.matrix.getValues(it) }
        // The matrix scale must be exactly four times the fitted one, within 0.001.
        assertEquals(4 * fitted, values[Matrix.MSCALE_X], 0.001f)
        // the enlarged image still covers the view: no gap at either side
        assertTrue(values[Matrix.MTRANS_X] <= 0f && values[Matrix.MTRANS_X] + image.imageWidth * 4 >= image.viewWidth)
    }
}
