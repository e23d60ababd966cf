/*
 * Lets this layout take over touches on a registered TextView except those landing on a link: each
 * intercepted event is mapped into the TextView's text layout and checked for a ClickableSpan.
 * Until setTextView is called, or when the text isn't Spannable, ConstraintLayout's default
 * interception applies.
 */
package com.jalrorix.securemessagingplus.ui.customviews

import android.content.Context
import android.graphics.Rect
import android.graphics.RectF
import android.text.Spannable
import android.text.style.ClickableSpan
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout

class MessageConstraintLayout(context: Context, attributeSet : AttributeSet?):ConstraintLayout(context , attributeSet)  {
    private var hitTextView : TextView? = null
    override fun onInterceptTouchEvent(ev: MotionEvent?): Boolean {
        val widget = hitTextView
        if (widget != null && ev != null) {
            if (widget.text is Spannable) {
                val buffer = widget.text as Spannable
                // Maps ev from this layout's coordinates into text-layout space; e.g. x=120,
                // totalPaddingLeft=8, scrollX=0 and a hit rect left of 40 give 72.
                var x = ev.x.toInt()
                var y = ev.y.toInt()
                x -= widget.totalPaddingLeft
                y -= widget.totalPaddingTop
                x += widget.scrollX
                y += widget.scrollY
                val rect = Rect()
                // The hit rect gives the TextView's position within this parent, so its left and
                // top remove the child's offset.
                widget.getHitRect(rect)
                x -= rect.left
                y -= rect.top

                val layout = widget.layout
                val line = layout.getLineForVertical(y)
                val off = layout.getOffsetForHorizontal(line, x.toFloat())
                val lineRect = RectF()
                // Line bounds stop a touch beside a short line from matching, since
                // getOffsetForHorizontal snaps to the nearest character.
                lineRect.left = layout.getLineLeft(line)
                lineRect.top = layout.getLineTop(line).toFloat()
                lineRect.right = lineRect.left + layout.getLineWidth(line)
                lineRect.bottom = layout.getLineBottom(line).toFloat()
                val link = if (lineRect.contains(
                        x.toFloat(),
                        y.toFloat()
                    )
                ) buffer.getSpans(off, off, ClickableSpan::class.java).firstOrNull { it != null } else null

                // Touches that do not land on a link are taken by this layout
                if (link == null) {
                    // True cancels the gesture for the children and sends later events to this
                    // layout's onTouchEvent.
                    return true
                }

            }

        }
        return super.onInterceptTouchEvent(ev)
    }

    fun setTextView(textView: TextView) {
        hitTextView = textView
    }
}
