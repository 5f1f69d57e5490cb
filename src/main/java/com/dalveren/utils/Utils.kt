package com.dalveren.utils

import android.content.Context
import android.graphics.Bitmap
import android.util.Base64
import java.io.ByteArrayOutputStream

object Utils {

    /**
     * The bitmap as a JPEG, Base64-encoded, for sending as a form field.
     */
    fun getStringImage(bmp: Bitmap): String {
        val baos = ByteArrayOutputStream()
        // Quality 100 is the least lossy JPEG setting, so it also gives the longest string.
        bmp.compress(Bitmap.CompressFormat.JPEG, 100, baos)
        // Base64.DEFAULT wraps the output with line breaks.
        return Base64.encodeToString(baos.toByteArray(), Base64.DEFAULT)
    }

    fun dpToPx(context: Context, dp: Int): Int {
        // Rounds to the nearest pixel, e.g. 10 dp at density 1.5 gives 15 px.
        return Math.round(dp * context.resources.displayMetrics.density)
    }
}
