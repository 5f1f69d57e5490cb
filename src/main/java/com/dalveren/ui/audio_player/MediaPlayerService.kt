package com.dalveren.ui.audio_player

import android.app.Service
import android.content.Intent
import android.os.Binder
import android.os.IBinder

/**
 * The service an audio screen binds to; the binder hands back the service itself.
 */
class MediaPlayerService : Service() {

    private val iBinder: IBinder = LocalBinder()

    inner class LocalBinder : Binder() {
        fun getService(): MediaPlayerService = this@MediaPlayerService
    }

    override fun onBind(intent: Intent): IBinder = iBinder
}
