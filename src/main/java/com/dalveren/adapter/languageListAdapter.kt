/*
 * Lists language names with one selected row, marked by larger white text and a visible check
 * image. selectedItem starts at selectedLanguage. A click on the label moves the selection,
 * rebinds the old and new rows, and passes the label text and adapter position to the listener.
 * That listener must be set through setClickListner before any click.
 */
package com.dalveren.adapter

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.dalveren.R

class languageListAdapter(private val context: Activity, private val chaptersList: List<String>?, var selectedLanguage: Int) :
    RecyclerView.Adapter<languageListAdapter.ViewHolder>() {
    var click: onClick? = null
    var selectedItem = selectedLanguage
    var lastSelected = -1

    fun setClickListner(onClick: onClick) {
        this.click = onClick
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.item_audio_select, parent, false)
        return ViewHolder(view)

    }

    override fun getItemCount(): Int {
        // A null list throws here through !! before the elvis fallback is reached; an empty list
        // gives 0.
        if (chaptersList?.size!! == 0) return 0
        return chaptersList?.size ?: 0
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {


        // Both branches set size, check visibility and colour, so a recycled holder drops the
        // previous row's look.
        if (selectedItem == position) {
            holder.btnLanguage.textSize = 18f
            holder.imgCheck.visibility = View.VISIBLE
            holder.btnLanguage.setTextColor(context.resources.getColor(R.color.colorWhite))
        } else {
            holder.btnLanguage.textSize = 14f
            holder.imgCheck.visibility = View.INVISIBLE
            holder.btnLanguage.setTextColor(context.resources.getColor(R.color.colorTextOffWhite))

        }

        holder.btnLanguage.setOnClickListener {

            lastSelected = selectedItem

            selectedItem = position

            notifyItemChanged(lastSelected)
            notifyItemChanged(selectedItem)
            holder.btnLanguage.textSize = 18f
            holder.btnLanguage.setTextColor(context.resources.getColor(R.color.colorWhite))
            holder.imgCheck.visibility = View.VISIBLE
            // The label passed is the trimmed display text, so the entry " English", shown as "
            // English[cc]", is reported as "English[cc]" with the suffix included; click!! throws
            // if no listener was set.
            click!!.clickSelectedLanguage(
                holder.btnLanguage.text.toString().trim(),
                (holder.adapterPosition)
            )
        }

        holder.btnLanguage.text = chaptersList!![position] +"[cc]"

    }

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val btnLanguage = view.findViewById<TextView>(R.id.btnLanguage)
        val imgCheck = view.findViewById<ImageView>(R.id.imgCheck)
    }

    interface onClick {
        fun clickSelectedLanguage(languageid: String, position: Int)
    }


}
