/*
 * Builds and shows a modal progress dialog from the dialog_progress layout, with a translucent
 * black card, an accent-tinted spinner and white title text. show inflates the layout through the
 * Activity's inflater and styles the views. It then wraps them in a CustomDialog, stores that in
 * the dialog field and returns it. When the nested CustomDialog is created, it applies the custom
 * theme, sets the window background and consumes system window insets.
 */
package com.dalveren.utils

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.graphics.BlendMode
import android.graphics.BlendModeColorFilter
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.graphics.PorterDuff
import android.os.Build
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.core.content.res.ResourcesCompat

import com.dalveren.R

class CustomProgressDialog {

    /**
     * Each show call sets this. Reading it, or calling getDialog, before the first show throws
     * UninitializedPropertyAccessException.
     */
    lateinit var dialog: CustomDialog

    @JvmName("dialog") fun getDialog(): CustomDialog = dialog

    fun show(context: Context): Dialog {
        return show(context, null)
    }

    fun show(context: Context, title: CharSequence?): Dialog {

        // context must be an Activity, or this cast throws ClassCastException.
        val inflater = (context as Activity).layoutInflater
        val v: View = inflater.inflate(R.layout.dialog_progress, null)


        // With a null title, the layout's own title text stays.
        if (title != null) {
            (v.findViewById<View>(R.id.cp_title) as TextView).text = title
        }

        val cardView = v.findViewById<View>(R.id.cp_cardview) as CardView
        cardView.setCardBackgroundColor(Color.parseColor("#70000000"))
        val progressBar = v.findViewById<View>(R.id.cp_pbar) as ProgressBar
        val indeterminateDrawable = progressBar.indeterminateDrawable
        val color = ResourcesCompat.getColor(
            context.resources, R.color.colorAccent,
            null
        )
        setColorFilter(indeterminateDrawable, color)
        val titleTV = v.findViewById<TextView>(R.id.cp_title)

        titleTV.setTextColor(Color.WHITE)
        dialog = CustomDialog(context)
        dialog.setContentView(v)
        dialog.show()

        return dialog



    }

    private fun setColorFilter(
        drawable: Drawable,
        color: Int
    ) {
        // BlendModeColorFilter exists only from API 29 (Q); older versions use the PorterDuff
        // overload with the same SRC_ATOP tint.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            drawable.colorFilter = BlendModeColorFilter(color, BlendMode.SRC_ATOP)
        } else {
            drawable.setColorFilter(color, PorterDuff.Mode.SRC_ATOP)
        }
    }

    class CustomDialog(context: Context) :
        Dialog(context, R.style.CustomDialogTheme) {
        init {
            window?.decorView?.rootView?.setBackgroundResource(R.color.dialogBackground)
            window?.decorView?.setOnApplyWindowInsetsListener { _, insets -> insets.consumeSystemWindowInsets() }
        }
    }
}
