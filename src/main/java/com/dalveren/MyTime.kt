package com.dalveren

import java.util.ArrayList

class MyTime {
    companion object {
        /**
         * Process-wide playback state held in a companion object; values are shared by every
         * caller and are lost when the process ends.
         */
        var time: Long = 0
        var remSeconds: Long = 0
        var total_duration: Long = 100000
        var audio_id : String = "0"
        var songName : String = ""
        var songDescription : String = ""
        var playingStatus : String = ""
        var arrayList: ArrayList<String>? = null
        var selectedPos = 0

    }
}
