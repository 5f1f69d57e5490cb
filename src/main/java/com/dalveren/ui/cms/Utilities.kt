package com.dalveren.ui.cms

object Utilities {

    /**
     * Function to convert milliseconds time to
     * Timer Format
     * Hours:Minutes:Seconds
     */
    fun milliSecondsToTimer(milliseconds: Long): String {
        var finalTimerString = ""
        var secondsString = ""

        // Convert total duration into time
        val hours = (milliseconds / (1000 * 60 * 60)).toInt()
        // Example: 3,725,000 ms gives 1 hour, 2 minutes and 5 seconds, printed as "1:2:05".
        val minutes = (milliseconds % (1000 * 60 * 60)).toInt() / (1000 * 60)
        val seconds = (milliseconds % (1000 * 60 * 60) % (1000 * 60) / 1000).toInt()

        // Add hours if there
        if (hours > 0) {
            finalTimerString = "$hours:"
        }

        // Prepending 0 to seconds if it is one digit
        secondsString = if (seconds < 10) "0$seconds" else "" + seconds
        // Minutes are never zero-padded, so a time under an hour reads like "2:05".
        finalTimerString = "$finalTimerString$minutes:$secondsString"
        return finalTimerString
    }

    /**
     * Function to get Progress percentage
     * @param currentDuration
     * @param totalDuration
     */
    fun getProgressPercentage(currentDuration: Long, totalDuration: Long): Int {
        var percentage: Double? = 0.0
        // Truncating to whole seconds first means 1,999 ms counts as 1 second.
        val currentSeconds = currentDuration / 1000
        val totalSeconds = totalDuration / 1000

        // calculating percentage
        percentage = (currentSeconds.toDouble() / totalSeconds) * 100

        // return percentage
        return percentage.toInt()
    }

    /**
     * Function to change progress to timer
     * @param progress -
     * @param totalDuration
     * returns current duration in milliseconds
     */
    fun progressToTimer(progress: Int, totalDuration: Long): Int {
        var totalDuration = totalDuration
        var currentDuration: Int
        totalDuration /= 1000
        // Example: progress 50 with 10,000 ms gives 5 seconds and returns 5000; the sub-second
        // remainder is dropped.
        currentDuration = (progress.toDouble() / 100 * totalDuration).toInt()

        // return current duration in milliseconds
        return currentDuration * 1000
    }
}
