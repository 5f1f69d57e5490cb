package com.dalveren.adapter.audio_suggestion

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.dalveren.R
import com.dalveren.network.response.ResponseAudioDetails

/**
 * Shows the audio titles that play next; a tap is passed to the listener with the row and "play".
 */
class AudioEpisodeListAdapter(
    private val context: Activity,
    private val chaptersList: List<ResponseAudioDetails.NextAudio>?
) : RecyclerView.Adapter<AudioEpisodeListAdapter.ViewHolder>() {

    /**
     * Null until setClickListner is called. Taps before that do nothing.
     */
    var click: onClick? = null
    fun setClickListner(click: onClick) {
        this.click = click
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view =
            LayoutInflater.from(context).inflate(R.layout.item_video_suggestion_layout, parent, false)
        return ViewHolder(view)
    }

    override fun getItemCount(): Int {
        return chaptersList?.size ?: 0
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        chaptersList!![position].tHUMBIMAGE?.let {
            Glide.with(context).load(it)
                .placeholder(R.drawable.bg_placeholder).error(R.drawable.bg_placeholder)
                .into(holder.imgCategory)
        }

        holder.itemView.setOnClickListener {
            // adapterPosition is read at tap time, so it is the row's current index. It is
            // RecyclerView.NO_POSITION (-1) while the holder is detached or awaiting a layout
            // update.
            click?.clickOnPlayingList(holder.adapterPosition, "play")
        }
    }

    /**
     * This adapter only ever passes "play" as click_type.
     */
    interface onClick {
        fun clickOnPlayingList(position: Int, click_type: String)
    }

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val imgCategory: ImageView = view.findViewById(R.id.imgCategory)
    }
}
