package com.dalveren.ui.player

import android.os.Handler
import android.view.View
import android.widget.RelativeLayout
import com.dalveren.R
import com.dalveren.network.response.ResponseVideoDetail
import retrofit2.Response

/**
 * Run once when a movie's detail has been read: starts the ad polling (WsVideoInformationRunnable,
 * once a second on the given handler, which the activity keeps so that it can stop it), and after
 * 20 seconds hides the title bar, as the series player does.
 */
class ResponseLetRunnable(
    private val handler: Handler,
    private val callback: VideoInformationCallback,
    private val response: Response<ResponseVideoDetail>
) : Runnable {

    override fun run() {
        val playerActivity = callback.playerActivity
        playerActivity.handler.removeCallbacksAndMessages(null)
        playerActivity.handler = handler
        handler.postDelayed(WsVideoInformationRunnable(handler, playerActivity, response), 1000)
        handler.postDelayed({
            val titleBar = playerActivity.findViewById<RelativeLayout>(R.id.rootLayout)
            if (response.body()?.STATUS != "SUCCESS")
                titleBar.visibility = View.VISIBLE
            else
                titleBar.visibility = View.INVISIBLE
        }, 20000)
    }
}
