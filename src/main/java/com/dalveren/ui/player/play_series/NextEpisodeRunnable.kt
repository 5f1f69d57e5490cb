package com.dalveren.ui.player.play_series

import android.os.Handler

/**
 * Run once after the next episode is loaded: stops the previous episode's ad polling and polls the
 * new episode's position each second on the given handler (PositionCheckRunnable), so its ads play
 * at the seconds NextEpisodeClickListener has just set.
 */
class NextEpisodeRunnable(private val listener: NextEpisodeClickListener, private val handler: Handler) : Runnable {

    override fun run() {
        val activity = listener.activity
        activity.handler.removeCallbacksAndMessages(null)
        activity.handler = handler
        handler.postDelayed(PositionCheckRunnable(activity, handler), 1000)
    }
}
