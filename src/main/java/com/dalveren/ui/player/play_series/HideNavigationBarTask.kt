package com.dalveren.ui.player.play_series

import android.view.View

import java.util.TimerTask

// TimerTask class to hide the navigation bar after a delay
class HideNavigationBarTask(
    private val activity: PlayerSeriesActivity,
    private val decorView: View,
    private val uiOptions: Int
) : TimerTask() {


    // Override the run method to hide the navigation bar
    override fun run() {
        // TimerTask runs on a background timer thread, and views may only be touched on the main
        // thread, so the visibility change is posted there.
        activity.runOnUiThread {
            // Update UI on main thread
            decorView.systemUiVisibility = uiOptions
        }
    }
}
