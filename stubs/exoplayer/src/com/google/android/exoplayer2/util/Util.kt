// Stand-in for ExoPlayer's Util: the user-agent string and the content type told by a Uri's extension.
package com.google.android.exoplayer2.util

import android.content.Context
import android.net.Uri
import android.os.Build
import com.google.android.exoplayer2.C

object Util {

    /**
     * Unlike ExoPlayer's, this names the package, not the app or library versions.
     */
    fun getUserAgent(context: Context, applicationName: String): String =
        "$applicationName (Linux; Android ${Build.VERSION.RELEASE}) ${context.packageName}"

    /** ".mpd" is DASH, ".m3u8" HLS, ".ism"/".isml" (or an .ism/Manifest path) SmoothStreaming, anything else OTHER. */
    fun inferContentType(uri: Uri, overrideExtension: String?): Int {
        val name = (if (overrideExtension.isNullOrEmpty()) uri.path ?: "" else ".$overrideExtension").toLowerCase()
        return when {
            name.endsWith(".mpd") -> C.TYPE_DASH
            name.endsWith(".m3u8") -> C.TYPE_HLS
            name.endsWith(".ism") || name.endsWith(".isml") || name.contains(".ism/manifest") -> C.TYPE_SS
            else -> C.TYPE_OTHER
        }
    }
}
