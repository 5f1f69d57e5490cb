/*
 * Keeps one shared, non-cancelable progress dialog with a transparent window background.
 * showPDialog dismisses any earlier dialog before creating the next one, and hidePDialog dismisses
 * it only while it is showing.
 */
package com.dalveren.utils

import android.app.ProgressDialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable

object MyProgressDialog {
    private var pDialog: ProgressDialog? = null

    fun showPDialog(context: Context) {
        try {
            hidePDialog()
            pDialog = null
            pDialog = android.app.ProgressDialog(context)
            pDialog!!.getWindow()!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            pDialog!!.show()
            pDialog!!.setCancelable(false)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun hidePDialog() {
        try {
            if (pDialog != null) {
                if (pDialog!!.isShowing) pDialog!!.dismiss()
            }
        } catch (e: Exception) {
        }
    }
}
