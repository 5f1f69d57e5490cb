/*
 * Lists the languages a video is available in as a RecyclerView, with a single highlighted choice.
 * The adapter keeps the selected index itself: the first bind takes it from the entries' SELECTED
 * flags, every bind compares it with the row position to pick bold black text on the selected
 * shape or normal white text on the unselected one, and a tap moves it and triggers rebinds of
 * both affected rows. The host learns of taps through the onClick callback set with
 * setClickListner.
 */
package com.dalveren.adapter

import android.app.Activity
import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.annotation.NonNull
import androidx.recyclerview.widget.RecyclerView
import com.dalveren.R
import com.dalveren.network.response.ResponseVideoDetail

class AvailableLanguageVideoAdapter(
    private val context: Activity, private val chaptersList: List<ResponseVideoDetail.View.AvailableIn>
) : RecyclerView.Adapter<AvailableLanguageVideoAdapter.ViewHolder>() {
    /**
     * Stays null until setClickListner is called; until then taps change only the highlight.
     */
    var click: onClick? = null
    /**
     * Set on each tap to the index that was selected before, so that row can be redrawn as
     * unselected.
     */
    var lastSelected = 0
    var selectedItem = 0
    /**
     * True only until the first bind has scanned the list; the scan never runs again, even if rows
     * are rebound.
     */
    var isFirstTime = true
    fun setClickListner(click: onClick) {
        this.click = click
    }

    @NonNull
    override fun onCreateViewHolder(@NonNull parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(
            LayoutInflater.from(context).inflate(R.layout.item_language_available_video, parent, false)
        )
    }

    override fun getItemCount(): Int {
        return chaptersList.size
    }

    override fun onBindViewHolder(@NonNull holder: ViewHolder, position: Int) {

        // The first bind takes the selection from the entry marked SELECTED == "true" (the last
        // one if several are); selection otherwise defaults to position 0.
        if (isFirstTime) {
            chaptersList.indices.forEach {
                if (chaptersList[it].SELECTED == "true") selectedItem = it
            }
            isFirstTime = false
        }
        // Every styling property is set in both branches because holders are recycled between
        // positions.
        if (selectedItem == position) {
            holder.tvTitle.setTypeface(holder.tvTitle.typeface, Typeface.BOLD)
            holder.tvTitle.setTextColor(context.resources.getColor(R.color.colorBlack))
            holder.tvTitle.setBackgroundResource(R.drawable.shape_round_corner_language_selected)
            holder.tvTitle.textSize = 14f
        } else {
            holder.tvTitle.textSize = 14f
            holder.tvTitle.setTypeface(holder.tvTitle.typeface, Typeface.NORMAL)
            holder.tvTitle.setTextColor(context.resources.getColor(R.color.colorWhite))
            holder.tvTitle.setBackgroundResource(R.drawable.shape_round_corner_language_unselected)
        }
        holder.itemView.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                // Example: tapping row 1 while row 0 is selected sets lastSelected to 0 and
                // selectedItem to 1, then notifies both rows, so onBindViewHolder redraws 0 as
                // unselected and 1 as selected.
                lastSelected = selectedItem
                selectedItem = position
                notifyItemChanged(lastSelected)
                notifyItemChanged(selectedItem)
                // The larger size applies only until the rebind requested above runs and sets 14
                // again.
                holder.tvTitle.textSize = 15f
                holder.tvTitle.setTextColor(context.resources.getColor(R.color.colorBlack))
                holder.tvTitle.setBackgroundResource(R.drawable.shape_round_corner_language_selected)
                // The index sent out comes from holder.adapterPosition at tap time, while the
                // highlight uses the position captured at bind.
                click?.clickSelectedPlayLanguage(holder.adapterPosition)
            }
        })
        holder.tvTitle.text =chaptersList[position].LANGUAGE
    }

    interface onClick {
        fun clickSelectedPlayLanguage(position: Int)
    }

    /**
     * Finds tvTitle once when the holder is created and keeps the reference for every later bind.
     */
    class ViewHolder(@NonNull view: View) : RecyclerView.ViewHolder(view) {
        val tvTitle : TextView
        init {
            tvTitle=view.findViewById(R.id.tvTitle)
        }
    }
}
