/*
 * Shows the menu titles from chaptersList, and at most one row, selectedItem, is drawn as
 * selected, starting from menuPosition. onBindViewHolder styles each row by comparing its position
 * with selectedItem and installs a click handler. A click moves selectedItem, asks RecyclerView to
 * rebind the old and new rows, and reports that menu's ID to the listener passed to
 * setClickListner.
 */
package com.dalveren.adapter

import android.app.Activity
import android.graphics.Paint
import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.dalveren.R
import com.dalveren.network.response.ResHomeListData

class TitleAdapter(private val context: Activity, private val chaptersList: List<ResHomeListData.Menu>,var menuPosition:Int) :
    RecyclerView.Adapter<TitleAdapter.ViewHolder>() {
    var click: onClick? = null
    var lastSelected = 0
    /**
     * Row index drawn as selected; a value outside 0 until chaptersList.size highlights no row.
     */
    var selectedItem = menuPosition

    fun setClickListner(onClick: onClick) {
        this.click = onClick
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.item_title, parent, false)
        return ViewHolder(view)

    }

    override fun getItemCount(): Int {
        return chaptersList.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {

        // Each property set in one branch is reset in the other, because holders are recycled and
        // would otherwise keep the previous row's style.
        if (selectedItem == position) {
            holder.tvLine.visibility = View.VISIBLE
            holder.tvTitle.setTypeface(holder.tvTitle.typeface, Typeface.BOLD)
            holder.tvTitle.textSize = 15f
            holder.tvTitle.paintFlags = holder.tvTitle.paintFlags or Paint.UNDERLINE_TEXT_FLAG
        } else {
            holder.tvLine.visibility = View.INVISIBLE
            holder.tvTitle.textSize = 14f
            holder.tvTitle.setTypeface(holder.tvTitle.typeface, Typeface.NORMAL)
            // Clearing with and-inv removes only the underline bit and keeps any other paint
            // flags.
            holder.tvTitle.paintFlags = holder.tvTitle.paintFlags and Paint.UNDERLINE_TEXT_FLAG.inv()
        }

        holder.itemView.setOnClickListener {

            // The old index is saved before selectedItem changes so both rows get rebound;
            // clicking the already selected row notifies the same index twice.
            lastSelected = selectedItem

            selectedItem = position

            notifyItemChanged(lastSelected)
            notifyItemChanged(selectedItem)

            holder.tvTitle.textSize = 16f
            holder.tvLine.visibility = View.INVISIBLE
            holder.tvTitle.paintFlags = holder.tvTitle.paintFlags or Paint.UNDERLINE_TEXT_FLAG

            click?.clickOnTitle(chaptersList[position].ID, holder.adapterPosition)
        }
        holder.tvTitle.text = chaptersList[position].NAME.trim()

    }

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val tvTitle = view.findViewById<TextView>(R.id.tvTitle)
        val tvLine = view.findViewById<TextView>(R.id.tvLine)
    }

    interface onClick {
        fun clickOnTitle(id: String, pos: Int)
    }


}
