/*
 * Shows the available languages as a list of tappable labels and highlights one of them.
 * `selectedItem` holds the highlighted row, and `onBindViewHolder` styles each row from it: bold
 * black text on the selected background, or normal white text on the unselected one. A tap moves
 * `selectedItem` and re-binds both the old and the new row, so exactly one row looks selected. It
 * then reports the row's adapter position to the listener. The listener is stored by
 * `setClickListner`, and until then taps change only the styling.
 */
package com.dalveren

import android.app.Activity
import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.dalveren.network.response.ResponaseSerialDetail

class AvailableLanguageSeriesAdapter(val context: Activity, private val chaptersList: List<ResponaseSerialDetail.View.Available>) : RecyclerView.Adapter<AvailableLanguageSeriesAdapter.ViewHolder>() {
    var click: onClick? = null
    /**
     * Starts at 0, so the first row is drawn as selected on the first bind before any tap.
     */
    var selectedItem: Int = 0;
    /**
     * Holds the previously selected position only long enough to schedule its re-bind.
     */
    var lastSelected: Int = 0;
    var isFirstTime: Boolean = true
    interface onClick {
        fun clickSelectedPlayLanguage(position: Int)
    }

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val tvTitle: TextView
        init {
            tvTitle = view.findViewById(R.id.tvTitle)
        }
    }

    fun setClickListner(onClick: onClick) {
        this.click = onClick
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view: View = LayoutInflater.from(context).inflate(R.layout.item_language_available_video, parent, false)
        return ViewHolder(view)
    }

    override fun getItemCount(): Int {
        // Always equals `chaptersList.size`, and an empty list gives 0 rows.
        return if (chaptersList.size.let { it == 0 }) {
            0
        } else {
            chaptersList.size
        }
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // The selected branch sets size 14, so a row tapped to 15 returns to 14 once its scheduled
        // re-bind runs.
        if (selectedItem == position){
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
        // The lambda captures the bind-time `position`, while the callback below reports
        // `holder.adapterPosition`, which can differ if rows move without re-binding.
        holder.itemView.setOnClickListener {
            // Example: with row 2 selected, a tap on row 5 gives `lastSelected` 2 and
            // `selectedItem` 5, and both rows are scheduled for re-bind.
            lastSelected = selectedItem
            selectedItem = position
            notifyItemChanged(lastSelected)
            notifyItemChanged(selectedItem)
            // Restyles the tapped row at once, before the scheduled re-bind replaces this with the
            // selected style at size 14.
            holder.tvTitle.setTextSize(15f)
            holder.tvTitle.setTextColor(context.resources.getColor(R.color.colorBlack))
            holder.tvTitle.setBackgroundResource(R.drawable.shape_round_corner_language_selected)
            click?.clickSelectedPlayLanguage(holder.adapterPosition)
        }
        holder.tvTitle.setText(chaptersList.get(position).language)
    }
}
