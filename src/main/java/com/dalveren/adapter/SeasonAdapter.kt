/*
 * Renders the seasons of a series as a row of selectable labels and reports the chosen season to a
 * listener. selectedItem holds the highlighted position and starts at 0, so the first season
 * appears selected before any tap. onBindViewHolder styles each label from selectedItem. A tap
 * records the old selection and moves selectedItem. It then asks RecyclerView to rebind both rows,
 * styles the tapped label at once and calls clickSelectedSeason.
 */
package com.dalveren.adapter

import android.app.Activity
import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.dalveren.R
import com.dalveren.network.response.ResponaseSerialDetail

class SeasonAdapter(
    val context: Activity,
    private val chaptersList: List<ResponaseSerialDetail.View.Available.SeriesSeasonItem>
) : RecyclerView.Adapter<SeasonAdapter.ViewHolder>() {

    var selectedItem = 0
    var lastSelected = 0
    var isFirstTime = true

    var click: onClick? = null

    fun setClickListner(click: onClick) {
        this.click = click
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view =
            LayoutInflater.from(context).inflate(R.layout.item_language_available_video,parent,false)
        return ViewHolder(view)
    }

    override fun getItemCount(): Int {
        return chaptersList.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // Both branches set size, typeface, colour and background, because recycled holders would
        // otherwise keep the look of the row they showed before.
        if (selectedItem == position) {
            holder.tvTitle.setTypeface(holder.tvTitle.typeface, Typeface.BOLD)
            holder.tvTitle.setTextColor(context.resources.getColor(R.color.colorBlack))
            holder.tvTitle.setBackgroundResource(R.drawable.shape_round_corner_language_selected)
            holder.tvTitle.setTextSize(14f)

        } else {
            holder.tvTitle.setTextSize(14f)
            holder.tvTitle.setTypeface(holder.tvTitle.typeface, Typeface.NORMAL)
            holder.tvTitle.setTextColor(context.resources.getColor(R.color.colorWhite))
            holder.tvTitle.setBackgroundResource(R.drawable.shape_round_corner_language_unselected)
        }

        holder.itemView.setOnClickListener {
            lastSelected = selectedItem
            selectedItem = position
            // Example: with season 0 selected and season 2 tapped, lastSelected becomes 0 and
            // selectedItem becomes 2, so rows 0 and 2 rebind. Tapping the row that is already
            // selected notifies the same position twice.
            notifyItemChanged(lastSelected)
            notifyItemChanged(selectedItem)

            // Highlight the tapped item right away
            holder.tvTitle.setTextSize(15f)
            // Size 15 differs from the 14 that onBindViewHolder sets, so it lasts only until the
            // notified rebind restyles this row.
            holder.tvTitle.setTextColor(context.resources.getColor(R.color.colorBlack))
            holder.tvTitle.setBackgroundResource(R.drawable.shape_round_corner_language_selected)

            // adapterPosition can differ from the captured position if items moved after binding,
            // and it is NO_POSITION (-1) once the holder is no longer bound.
            click?.clickSelectedSeason(holder.adapterPosition)
        }

        holder.tvTitle.text = chaptersList[position].name

    }


    interface onClick {
        fun clickSelectedSeason(position: Int)
    }

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val tvTitle: TextView = view.findViewById(R.id.tvTitle)
    }
}
