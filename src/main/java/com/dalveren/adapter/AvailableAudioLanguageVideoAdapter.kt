/*
 * Shows the available audio languages as a RecyclerView row list in which one entry is drawn as
 * selected. The selection index lives in the adapter. The first bind seeds it from the data, and
 * each bind styles its row by comparing its position with it. A tap moves the index, asks
 * RecyclerView to rebind the old and new rows, and reports the tapped position through the
 * callback registered with setClickListner. The list passed in is only read, never changed.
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
import com.dalveren.network.response.ResponseAudioDetails

class AvailableAudioLanguageVideoAdapter(
    private val context: Activity, private val chaptersList: List<ResponseAudioDetails.View.AVAILABLEIN>
) : RecyclerView.Adapter<AvailableAudioLanguageVideoAdapter.ViewHolder>() {
    /**
     * Optional listener; taps are reported only after setClickListner has been called, because the
     * call on it is null-safe.
     */
    var click: onClick? = null
    /**
     * Holds the previous selection only long enough to rebind that row after a tap.
     */
    var lastSelected = 0
    /**
     * The one index drawn as selected; it stays 0 when no entry is marked and the list is not
     * empty.
     */
    var selectedItem = 0
    /**
     * Guards the one-time scan, so later binds keep a tap's selection instead of reseeding it from
     * the data.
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

        // The first bind takes the selection from the entry marked sELECTED == "true" (the last
        // one if several are, as AudioDetailActivity picks it); otherwise position 0 stays selected.
        if (isFirstTime) {
            chaptersList.indices.forEach {
                if (chaptersList[it].sELECTED == "true") selectedItem = it
            }
            isFirstTime = false
        }
        // Both branches set size, typeface, colour and background, so a recycled holder keeps no
        // styling from the row it showed before.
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
                // Example: with row 2 selected and row 5 tapped, lastSelected becomes 2 and
                // selectedItem becomes 5, and both rows are rebound, so row 2 goes back to white
                // on the unselected shape.
                lastSelected = selectedItem
                selectedItem = position
                notifyItemChanged(lastSelected)
                notifyItemChanged(selectedItem)
                // These direct changes style the tapped holder at once; the rebind requested above
                // then reapplies the selected branch, which sets the size back to 14.
                holder.tvTitle.textSize = 15f
                holder.tvTitle.setTextColor(context.resources.getColor(R.color.colorBlack))
                holder.tvTitle.setBackgroundResource(R.drawable.shape_round_corner_language_selected)
                // The position passed out is read from the holder at tap time, not the position
                // captured when the row was bound.
                click?.clickSelectedPlayLanguage(holder.adapterPosition)
            }
        })
        holder.tvTitle.text =chaptersList[position].lANGUAGE
    }

    interface onClick {
        fun clickSelectedPlayLanguage(position: Int)
    }

    /**
     * Looks up tvTitle once per holder, so binds do not search the view tree again.
     */
    class ViewHolder(@NonNull view: View) : RecyclerView.ViewHolder(view) {
        val tvTitle : TextView
        init {
            tvTitle=view.findViewById(R.id.tvTitle)
        }
    }
}
