/*
 * Reacts to player-control broadcasts whose actions are listed in intentFilter. A stop action ends
 * PlayerNotificationService, and a pause action is passed on as a local broadcast.
 */
package com.dalveren.service

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import androidx.localbroadcastmanager.content.LocalBroadcastManager

class NotificationReceiver : BroadcastReceiver() {

    companion object {
        /**
         * The receiver only gets actions this filter lists, so each string must match a branch in
         * onReceive.
         */
        val intentFilter = IntentFilter().apply {
            addAction("com.google.android.exoplayer.next")
            addAction("com.google.android.exoplayer.prev")
            addAction("com.google.android.exoplayer.pause")
            addAction("com.google.android.exoplayer.stop")
        }
    }

    override fun onReceive(context: Context?, intent: Intent?) {
        // A null intent or an unlisted action matches no branch and does nothing.
        when (intent?.action) {
            "com.google.android.exoplayer.prev" -> {

            }
            "com.google.android.exoplayer.next" -> {

            }
            "com.google.android.exoplayer.stop" -> {
                // context!! throws if the system passes a null context.
                context!!.stopService(Intent(context, PlayerNotificationService::class.java))
            }
            "com.google.android.exoplayer.pause" -> {
                // the same command as the player screen's pause button
                LocalBroadcastManager.getInstance(context!!)
                    .sendBroadcast(Intent("player_state_changed_activity").putExtra("action", "pause"))
            }
        }
    }
}
