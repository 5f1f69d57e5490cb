package com.dalveren

import android.app.Activity

/**
 * Update check run by the splash. checkUpdate is null until checkForUpdate has run; true keeps the
 * splash open for an update, false lets it move on. The app has no source that names a newer
 * version (the splash response carries only an image), so the check finds none.
 */
class AppUpdateChecker(activity: Activity) {
    var checkUpdate: Boolean? = null

    fun checkForUpdate(isManual: Boolean) {
        // Set before returning, so the caller can read checkUpdate right after the call. isManual
        // does not change the result.
        checkUpdate = false
    }
}
