/*
 * Wraps Android runtime permission checks and requests for camera, external storage, phone state
 * and calling. Each check method compares ActivityCompat.checkSelfPermission against
 * PERMISSION_GRANTED. Each request method starts the system prompt with one of the request-code
 * fields, so the Activity's onRequestPermissionsResult can tell which request returned. The object
 * also holds further integer request codes, and all of its code values are distinct.
 */
package com.dalveren.utils

import android.Manifest
import android.app.Activity
import android.content.pm.PackageManager
import android.os.Build

import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat

object MarshMallowPermissionUtils {
    val EXTERNAL_STORAGE_WRITE_PERMISSION_REQUEST_CODE = 2
    val CAMERA_PERMISSION_REQUEST_CODE = 3
    val EXTERNAL_STORAGE_READ_PERMISSION_REQUEST_CODE = 4
    val READ_PHONE_STATE_REQUEST_CODE = 5
    val CAMERA_REQUEST_CODE = 101
    val GALLERY_REQUEST_CODE = 201
    val GOOGLE_MAP_REQUEST_CODE = 301
    val WORKING_HOURS_REQUEST_CODE = 401
    val REQUEST_CODE_SELECT_LOCATION = 1212
    val REQUEST_CODE_UPDATE_INFO = 987
    val REQUEST_REGISTER_BUSINESS = 904



    val REQUEST_CODE_UPDATE = 694

    fun checkPermissionForCamera(activity: Activity): Boolean {
        val res: Int = ActivityCompat.checkSelfPermission(activity, Manifest.permission.CAMERA)
        return res == PackageManager.PERMISSION_GRANTED
    }

    fun requestPermissionForCamera(activity: Activity) {

        ActivityCompat.requestPermissions(
                activity,
                arrayOf(Manifest.permission.CAMERA),
                CAMERA_PERMISSION_REQUEST_CODE)
    }

    fun checkPermissionToWriteExternalStorage(activity: Activity): Boolean {
        val res: Int = ActivityCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        return res == PackageManager.PERMISSION_GRANTED
    }

    fun requestPermissionToWriteExternalStorage(activity: Activity) {

        ActivityCompat.requestPermissions(
                activity,
                arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE),
                EXTERNAL_STORAGE_WRITE_PERMISSION_REQUEST_CODE)
    }

    fun checkPermissionToReadExternalStorage(activity: Activity): Boolean {

        // On API 15 (ICE_CREAM_SANDWICH_MR1) and lower, this returns true without checking the
        // permission.
        if(Build.VERSION.SDK_INT <= Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1){
            return true
        }

        val res: Int = ActivityCompat.checkSelfPermission(activity, Manifest.permission.READ_EXTERNAL_STORAGE)
        return res == PackageManager.PERMISSION_GRANTED
    }

    fun requestPermissionToReadExternalStorage(activity: Activity) {

        ActivityCompat.requestPermissions(
                activity,
                arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE),
                EXTERNAL_STORAGE_READ_PERMISSION_REQUEST_CODE)
    }

    fun checkPermissionToDeviceIMEI(activity: Activity): Boolean {

        // This uses the same early return as the read-storage check, so API 15 and lower report
        // the phone-state permission as granted.
        if(Build.VERSION.SDK_INT <= Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1){
            return true
        }

        val res: Int = ActivityCompat.checkSelfPermission(activity, Manifest.permission.READ_PHONE_STATE)
        return res == PackageManager.PERMISSION_GRANTED
    }

    fun requestPermissionToDeviceIMEI(activity: Activity) {
        ActivityCompat.requestPermissions(
                activity,
                arrayOf(Manifest.permission.READ_PHONE_STATE),
                READ_PHONE_STATE_REQUEST_CODE)
    }

    /**
     * Returns true only when CALL_PHONE is already granted. Otherwise it returns false at once,
     * and it starts the prompt with request code 42 only if no rationale is due. When a rationale
     * is due, nothing is requested, so the caller must show the rationale and request again
     * itself. Callers should call this again after the permission result arrives.
     */
    fun checkCallPermission(activity: Activity): Boolean {
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
            // Only prompt directly when no rationale needs to be shown
            if (!ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.CALL_PHONE)) {
                ActivityCompat.requestPermissions(activity, arrayOf(Manifest.permission.CALL_PHONE), 42)
            }
            // false is returned even after the prompt starts, because the user's answer arrives
            // later in onRequestPermissionsResult.
            return false
        } else {
            return true
        }
    }
}
