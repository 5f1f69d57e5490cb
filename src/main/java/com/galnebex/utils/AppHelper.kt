/*
 * Groups Android helpers in one singleton: toasts, a progress dialog, sharing and rating the app,
 * a connectivity check, email matching and keyboard hiding. Only the progress dialog keeps state.
 * showProgressDialog assigns the shared lateinit dialog and hideProgressDialog dismisses it, so
 * calling hide before any show throws UninitializedPropertyAccessException. Each show replaces the
 * reference, so only the latest dialog can be hidden through it.
 */
package com.galnebex.utils

import android.app.Activity
import android.app.ProgressDialog
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.Uri
import android.util.Patterns
import android.view.inputmethod.InputMethodManager
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity

import com.payu.ui.R

import java.io.File

object AppHelper {

    lateinit var dialog: ProgressDialog

    // Returns the size of the given file in kilobytes.
    fun getFilezie(filepath: File): Long {
        // Integer division truncates, so 2047 bytes gives 1. A missing file gives 0, since
        // length() returns 0 for it.
        return filepath.length() / 1024
    }

    // Show Toast Message.
    fun showToast(activity: AppCompatActivity, message: String) {
        Toast.makeText(activity, message, Toast.LENGTH_LONG).show()
    }

    // Show Progress Dialog.
    fun showProgressDialog(activity: AppCompatActivity, message: String) {
        dialog = ProgressDialog(activity)
        dialog.setMessage(message)
        dialog.setCanceledOnTouchOutside(false)
        dialog.show()
    }

    fun hideProgressDialog() {
        if (dialog.isShowing) {
            dialog.dismiss()
        }
    }

    // Share App Method.
    fun shareApp(activity: Activity, message: String) {
        try {
            val share = Intent(Intent.ACTION_SEND)
            share.type = "text/plain"
            share.putExtra(Intent.EXTRA_SUBJECT, activity.getString(R.string.app_name))
            // The text is the message followed by a store page address built from the package
            // name, with newlines around both.
            share.putExtra(
                Intent.EXTRA_TEXT,
                "\n" + message + " \n" + "https://play.google.com/store/apps/details?id=" + activity.application?.packageName + "\n\n"
            )
            activity.startActivity(Intent.createChooser(share, "Share via"))
        } catch (e: Exception) {

        }
    }

    // Rate App Method.
    fun rateApp(context: Context) {
        // The market scheme opens an installed store app. If none handles it,
        // ActivityNotFoundException switches to the web address below.
        val uri = Uri.parse("market://details?id=" + context.packageName)
        val goToMarket = Intent(Intent.ACTION_VIEW, uri)
        // These flags keep the store page out of this app's history and open it in a separate
        // document task.
        goToMarket.addFlags(
            Intent.FLAG_ACTIVITY_NO_HISTORY or
                    Intent.FLAG_ACTIVITY_NEW_DOCUMENT or
                    Intent.FLAG_ACTIVITY_MULTIPLE_TASK
        )
        try {
            context.startActivity(goToMarket)
        } catch (e: ActivityNotFoundException) {
            context.startActivity(
                Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse("http://play.google.com/store/apps/details?id=" + context.packageName)
                )
            )
        }
    }

    // Check internet is available or not?.
    fun checkNetworkConnection(activity: AppCompatActivity): Boolean {
        val connectivityManager =
            activity.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val networkInfo = connectivityManager.activeNetworkInfo
        // activeNetworkInfo is null when there is no default network, which yields false.
        return networkInfo != null && networkInfo.isConnected
    }

    // Email validator.
    fun isValidEmail(email: String): Boolean {
        // Matches the whole string, so leading or trailing spaces make it fail.
        return Patterns.EMAIL_ADDRESS.matcher(email).matches()
    }

    // Hide keyboard method.
    fun hideKeyboard(activity: AppCompatActivity) {
        val inputMethodManager =
            activity.getSystemService(AppCompatActivity.INPUT_METHOD_SERVICE) as InputMethodManager
        // A null window token makes the call do nothing.
        inputMethodManager.hideSoftInputFromWindow(activity.currentFocus?.windowToken, InputMethodManager.HIDE_NOT_ALWAYS)
    }
}
