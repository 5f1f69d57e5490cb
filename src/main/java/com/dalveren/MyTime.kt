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

        // Java-accessor forms, as the audio player calls them (MyTime.getTime(), MyTime.setAudio_id(id) …);
        // their JVM names differ from the properties' own accessors, so the two do not clash.
        @JvmName("timeOf") fun getTime(): Long = time
        @JvmName("timeTo") fun setTime(value: Long) { time = value }
        @JvmName("audioIdOf") fun getAudio_id(): String = audio_id
        @JvmName("audioIdTo") fun setAudio_id(value: String) { audio_id = value }
        @JvmName("totalDurationOf") fun getTotal_duration(): Long = total_duration
        @JvmName("playingStatusOf") fun getPlayingStatus(): String = playingStatus

    }
}

