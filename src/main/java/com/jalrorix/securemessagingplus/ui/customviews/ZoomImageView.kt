package com.jalrorix.securemessagingplus.ui.customviews

import gesture.ZoomScaleListener
import android.content.Context
import android.graphics.Matrix
import android.graphics.PointF
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ScaleGestureDetector
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import kotlin.math.abs
import kotlin.math.min

/*
-------------------------------------------------------------------------------------
Class to manage image zoom opration. Can use pinch to zoom.
implements View.OnTouchListener to manage touch operation and
uses ZoomScaleListener to respond to scale event.
-------------------------------------------------------------------------------------
 */
class ZoomImageView(context: Context, attrs: AttributeSet?) : AppCompatImageView(context, attrs), View.OnTouchListener {
    /**
     * Lifting a finger sets NONE, and moves are ignored until the next ACTION_DOWN.
     */
    val NONE = 0
    val DRAG = 1
    var touchMode = 0

    @JvmField
    val matrix: Matrix = Matrix()
    /*
    Matrix values are in the order:
    [ scale X      , skew X       , translate X
      skew Y       , scale Y      , translate Y
      pers. 0      , pers. 1      , pers. 2 ]
  */
    // Save the view dimensions
    var viewWidth : Int = 0
    var viewHeight : Int = 0
    // view height at the last measured layout
    var lastViewHeight: Int= 0
    // current zoom factor
    var scale: Float = 1.0f
    /*
    ScaleGestureDetector that detects which scale factor to work with during a scaling event.
    As the scale changes (either getting bigger or smaller), this class keeps track of the
    direction of scale (scaling bigger or smaller) and provides a scale factor to apply to the Matrix.
    This class is used by ZoomImageView for scale events
     */
    val scaleDetector :ScaleGestureDetector
    // width and height of the image fitted into the view
    var imageWidth : Float = 0f
    var imageHeight : Float= 0f
    /*
    lastPoint remembers the last position of the touch event,
    startPoint the position where the touch started.
  */
    var lastPoint: PointF = PointF()
    var startPoint:PointF = PointF()
    /**
     * getValues fills the first nine entries.
     */
    val matrixValues: FloatArray = FloatArray(10)

    init {
        isClickable = true
        val scaleListener:ScaleGestureDetector.OnScaleGestureListener = ZoomScaleListener(this)
        scaleDetector = ScaleGestureDetector(context,scaleListener)
        // MATRIX scale type is required for imageMatrix to be applied when drawing.
        scaleType = ScaleType.MATRIX
        imageMatrix = matrix
        scaleType = ScaleType.MATRIX
        setOnTouchListener(this)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        viewWidth = MeasureSpec.getSize(widthMeasureSpec)
        viewHeight = MeasureSpec.getSize(heightMeasureSpec)
        // Zero-size measures are skipped, since nothing can be fitted into them.
        if(((lastViewHeight == viewWidth && lastViewHeight == viewHeight) || viewWidth == 0) || viewHeight == 0) {
            return
        }
        // Save the last view dimensions
        lastViewHeight = viewHeight

        /*
        Already zoomed: only keep the image inside the view
         */
        if (scale != 1f) {
            // When zoomed, the current matrix is kept and only its translation is corrected.
            clampMatrix()
            return
        }

        // Nothing to fit without a drawable of known size
        if (drawable == null || drawable.intrinsicWidth == 0 || drawable.intrinsicHeight == 0)
            return

        // Get image dimensions  Scale it to fit the screen.
        val intrinsicWidth  = drawable.intrinsicWidth
        val intrinsicHeight = drawable.intrinsicHeight
        val scaleX : Float = viewWidth.toFloat() /  intrinsicWidth.toFloat()
        val scaleY : Float = viewHeight.toFloat() /  intrinsicHeight.toFloat()
        // This local shadows the zoom field, which stays unchanged. Example: view 1080x1920 and
        // image 2160x1080 give scaleX 0.5 and scaleY about 1.78, so scale is 0.5. The image is
        // drawn at 1080x540, leaving 1380 spare height, so it is shifted down by 690.
        val scale : Float = min(scaleX,scaleY)
        // Center the image in the view
        matrix.setScale(scale,scale)

        val redundantYSpace:Float   = viewHeight - (scale  * intrinsicHeight)
        val redundantXSpace:Float   = viewWidth  - (scale  * intrinsicWidth )
        // Translate by half of the redundant space to center the image
        matrix.postTranslate(redundantXSpace / 2,redundantYSpace / 2)

        // now save the intial values
        imageWidth = viewWidth -  redundantXSpace
        imageHeight = viewHeight - redundantYSpace

        imageMatrix = matrix
        clampMatrix()
    }

    override fun onTouch(v: View?, event: MotionEvent?): Boolean {
        if(event == null)
            return true

        // Handle touch events here
        scaleDetector.onTouchEvent(event)
        val curPoint = PointF(event.x, event.y)
        val x : Float
        val y : Float
        when(event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                lastPoint = curPoint
                startPoint = curPoint
                touchMode = DRAG
            }
            MotionEvent.ACTION_MOVE -> {
                if (touchMode == DRAG) {
                    x = curPoint.x - lastPoint.x
                    y = curPoint.y - lastPoint.y

                    // When the scaled image fits within the view on an axis, dragging along that
                    // axis is ignored.
                    val fixTransX: Float = if (imageWidth * scale <= viewWidth) 0f else x
                    val fixTransY: Float = if(imageHeight * scale <= viewHeight) 0f else y
                    matrix.postTranslate(fixTransX, fixTransY)
                    clampMatrix()
                    lastPoint = curPoint
                }
            }
            MotionEvent.ACTION_UP -> {
                touchMode = NONE
                val xDiff = abs(curPoint.x - startPoint.x)
                val yDiff = abs(curPoint.y - startPoint.y)
                // A release within 3 px of the start counts as a tap. It performs a click, which
                // relies on isClickable set in init.
                if (xDiff < 3 && yDiff < 3)
                    v?.performClick()
            }
            MotionEvent.ACTION_POINTER_UP -> touchMode = NONE
        }
        imageMatrix = matrix
        invalidate()
        return true // indicate event was handled
    }

    /**
     * Corrects the translation so the scaled image stays within the view.
     */
    fun clampMatrix() {
        matrix.getValues(matrixValues)
        val x = matrixValues[Matrix.MTRANS_X]
        val y = matrixValues[Matrix.MTRANS_Y]
        val fixTransX = clampTranslation(x, viewWidth.toFloat(), imageWidth * scale)
        val fixTransY = clampTranslation(y, viewHeight.toFloat(), imageHeight * scale)
        if (fixTransX != 0f || fixTransY != 0f)
            matrix.postTranslate(fixTransX, fixTransY)
    }

    companion object {
        /**
         * Example: view 1000 and dim 1500 allow [-500, 0], so trans -600 returns 100. Dim 400
         * allows [0, 600], so trans 700 returns -100.
         */
        fun clampTranslation(trans: Float, view: Float, dim: Float): Float {
            // Returns the correction that brings the translation into the allowed range.
            // The range depends on whether the image is smaller or larger than the view.
            val min : Float
            val max : Float
            if (dim < view) {
                min = 0f
                max = view - dim
            } else {
                min = view - dim
                max = 0f
            }
            if (trans < min)
                return -trans + min
            if (trans > max)
                return -trans + max
            return 0f
        }
    }
}
