/*
 * Extension helpers on Context and View for short toasts, visibility changes, one-button alert
 * dialogs, a stored cart count and trimmed EditText reads; each call stands alone.
 */
package com.dalveren.utils

import android.content.Context
import android.content.DialogInterface
import android.view.View
import android.widget.EditText
import android.widget.Toast
import androidx.appcompat.app.AlertDialog

fun Context.toast(message: String) {
    Toast.makeText(this, message, Toast.LENGTH_SHORT).show()
}
fun Context.toastShort(message: String) {
    Toast.makeText(this, message, Toast.LENGTH_SHORT).show()
}
fun View.hide() {
    // GONE also removes the view from layout, unlike INVISIBLE.
    this.visibility = View.GONE
}
fun View.show() {
    this.visibility = View.VISIBLE
}
fun Context.showDialogMessage(msg:String){

    // The message becomes the dialog title, and the single negative "ok" button cancels the
    // dialog.
    AlertDialog.Builder(this)
        .setTitle(msg)
        .setNegativeButton("ok"){ dialogInterface: DialogInterface, i: Int ->
            dialogInterface.cancel()
        }
        .show()
}
fun Context.showDialogMessageFinish(msg:String){
    AlertDialog.Builder(this)
        .setTitle(msg)
        .setNegativeButton("ok"){ dialogInterface: DialogInterface, i: Int ->
            dialogInterface.cancel()
        }
        .show()
}
fun Context.showDialogNoInternetConnection(msg:String){
    AlertDialog.Builder(this)
        .setTitle(msg)
        .setNegativeButton("ok"){ dialogInterface: DialogInterface, i: Int ->
            dialogInterface.cancel()
        }
        .show()
}
fun Context.getCartCount():String{
    // MySharedPref is initialised with this context before the read.
    MySharedPref.init(this)
    var count = MySharedPref.getString("cartcount")
    // Only an empty string becomes "0"; the !! below asserts the stored value is non-null.
    if (count == ""){
        count="0"
    }
    return count!!
}

fun Context.checkEditTextIsNull(editText: EditText):Boolean{
    val text = editText.text.toString()
    // Whitespace-only input counts as empty, so "  " gives true.
    return text.trim().isNullOrEmpty()
}
fun Context.checkTextViewIsNull(editText: EditText):Boolean{
    val text = editText.text.toString()
    return text.trim().isNullOrEmpty()
}
fun Context.checkEdittextLength(editText: EditText):Int{
    val text = editText.text.toString()
    // Length after trimming, so " ab " gives 2.
    return text.trim().length
}
fun Context.getEdtString(editText: EditText): String{
    val text = editText.text.toString()
    return text.trim()
}
