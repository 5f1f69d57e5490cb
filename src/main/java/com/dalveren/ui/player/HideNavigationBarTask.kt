/*
 * Timer task that applies the given system UI visibility flags to the decor view, switching to the
 * activity's UI thread first.
 */
package com.dalveren.ui.player

import android.view.View

import java.util.TimerTask

class HideNavigationBarTask(
        private val activity: PlayerActivity, private val decorView: View, private val uiOptions: Int) : TimerTask() {

    override fun run() {
        // run on UI Thread and set
        activity.runOnUiThread { decorView.setSystemUiVisibility(uiOptions) }
    }
}
