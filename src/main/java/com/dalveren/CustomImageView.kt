/*
 * Draws its image inside a rounded rectangle covering the view's full bounds. `onDraw` clips the
 * canvas to that path before the superclass draws, so the corners stay transparent.
 */
package com.dalveren

import android.content.Context
import android.graphics.Canvas
import android.graphics.Path
import android.graphics.RectF
import android.util.AttributeSet

import androidx.appcompat.widget.AppCompatImageView

class CustomImageView : AppCompatImageView {
    constructor(context: Context?) : super(context!!) {}
    constructor(context: Context?, attrs: AttributeSet?) : super(context!!, attrs) {}
    constructor(context: Context?, attrs: AttributeSet?, defStyle: Int) : super(context!!, attrs, defStyle) {}

    override fun onDraw(canvas: Canvas) {
        val path = Path()
        val rect = RectF(0f, 0f, this.width.toFloat(), this.height.toFloat())
        path.addRoundRect(rect, radius, radius, Path.Direction.CW)
        // The clip has to come before `super.onDraw`, or the image would be drawn unclipped.
        canvas.clipPath(path)
        super.onDraw(canvas)
    }

    companion object {
        /**
         * Lives in the companion object, so changing it affects every instance on its next draw.
         */
        var radius: Float = 18f
    }
}
