/*
 * A ScrollView that pinch-zooms its first child between 1x and 5x by setting the child's scale and
 * pivot, while scrolling still works as a normal ScrollView. Both touch hooks pass each event to
 * the gesture detector before ScrollView handles it, so pinches are seen whether or not ScrollView
 * intercepts. resetZoom returns the child to 1x.
 */
package com.pelterel.sundheebvalikaattii

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ScaleGestureDetector
import android.widget.ScrollView

import kotlin.math.max
import kotlin.math.min

class ZoomableScrollView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : ScrollView(context, attrs) {

    /**
     * Accumulates across gestures, since each scaleFactor is relative to the previous event.
     */
    private var scale = 1.0f
    private val minScale = 1.0f
    private val maxScale = 5.0f
    private val scaleDetector: ScaleGestureDetector

    init {
        scaleDetector = ScaleGestureDetector(context, object : ScaleGestureDetector.SimpleOnScaleGestureListener() {
            override fun onScale(detector: ScaleGestureDetector): Boolean {
                // With no child, the gesture is not consumed.
                val content = getChildAt(0) ?: return false

                scale *= detector.scaleFactor
                // Clamped to 1..5. For example, 4.0 × 1.5 = 6.0 becomes 5.0, and 1.0 × 0.8 = 0.8
                // becomes 1.0.
                scale = max(minScale, min(scale, maxScale))

                // Scaling pivots on the gesture's focus point in the content (the scroll offset
                // added), so the area under the fingers stays in place.
                content.pivotX = detector.focusX + scrollX
                content.pivotY = detector.focusY + scrollY
                content.scaleX = scale
                content.scaleY = scale
                return true
            }
        })
    }

    override fun onTouchEvent(ev: MotionEvent): Boolean {
        scaleDetector.onTouchEvent(ev)
        // The detector's own result is ignored and ScrollView's is returned, so scrolling keeps
        // working during and after a zoom.
        return super.onTouchEvent(ev)
    }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        scaleDetector.onTouchEvent(ev)
        return super.onInterceptTouchEvent(ev)
    }

    /**
     * The pivot is left as it was, which has no visible effect at scale 1.
     */
    fun resetZoom() {
        val content = getChildAt(0) ?: return
        scale = 1.0f
        content.scaleX = 1.0f
        content.scaleY = 1.0f
    }
}
