package com.dalveren.utils

import android.content.Context
import android.widget.EditText

// The ViewUtils helpers in the form most callers use: the Context passed as the first argument.
// They live in their own file because in ViewUtils.kt they would have the extensions' JVM names.

fun toast(context: Context, message: String) = context.toast(message)

/**
 * Each function here forwards to the Context extension of the same name. Messages, dialogs and
 * return values are the extension's, and these wrappers add no checks of their own.
 */
fun toastShort(context: Context, message: String) = context.toastShort(message)

fun showDialogMessage(context: Context, msg: String) = context.showDialogMessage(msg)

fun showDialogNoInternetConnection(context: Context, msg: String) = context.showDialogNoInternetConnection(msg)

fun checkEditTextIsNull(context: Context, editText: EditText): Boolean = context.checkEditTextIsNull(editText)

fun checkEdittextLength(context: Context, editText: EditText): Int = context.checkEdittextLength(editText)

fun getEdtString(context: Context, editText: EditText): String = context.getEdtString(editText)
