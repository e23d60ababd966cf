/*
 * Turns a two-finger pinch into changes to the zoom view's shared state: dragging stops, the
 * stored zoom level changes and the matrix is scaled to match.
 */
package gesture

import android.view.ScaleGestureDetector
import com.jalrorix.securemessagingplus.ui.customviews.ZoomImageView

/**
 * Pinch zoom for ZoomImageView: scales its matrix by the gesture's factor, keeping the zoom between
 * 1 (the fitted image) and 4, then keeps the image inside the view.
 */
class ZoomScaleListener(val view: ZoomImageView) : ScaleGestureDetector.SimpleOnScaleGestureListener() {

    override fun onScaleBegin(detector: ScaleGestureDetector): Boolean {
        // No drag while two fingers zoom.
        view.touchMode = view.NONE
        return true
    }

    override fun onScale(detector: ScaleGestureDetector): Boolean {
        val oldScale = view.scale
        view.scale = (oldScale * detector.scaleFactor).coerceIn(1f, 4f)
        // The matrix takes the ratio of the clamped new level to the old one, not the raw gesture
        // factor, so the two stay in step. At level 3.5 a factor of 1.5 clamps to 4, and the
        // matrix scales by 4 / 3.5, about 1.14.
        val factor = view.scale / oldScale
        // While the image is not larger than the view it zooms about the view's centre, else about
        // the fingers.
        if (view.imageWidth * view.scale <= view.viewWidth || view.imageHeight * view.scale <= view.viewHeight) {
            view.matrix.postScale(factor, factor, view.viewWidth / 2f, view.viewHeight / 2f)
        } else {
            view.matrix.postScale(factor, factor, detector.focusX, detector.focusY)
        }
        view.clampMatrix()
        return true
    }
}
