package com.dalveren.adapter.audio_suggestion

import android.app.Activity
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.dalveren.R
import com.dalveren.network.response.ResponseAudioDetails
import com.dalveren.ui.videoInformation.AudioDetailActivity

/**
 * Shows trending item thumbnails on an audio title's screen; tapping one opens its audio detail
 * screen.
 */
class AudioDetailSugesstionTraindingAdapter(
    private val context: Activity,
    private val chaptersList: List<ResponseAudioDetails.Tranding>?) : RecyclerView.Adapter<AudioDetailSugesstionTraindingAdapter.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.item_video_suggestion_layout, parent, false)
        return ViewHolder(view)
    }

    override fun getItemCount(): Int {
        // A null list gives zero items, so the !! in onBindViewHolder is only reached with a list.
        return chaptersList?.size ?: 0
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // A null thumbnail skips the Glide load, and the ImageView keeps its previous image.
        chaptersList!![position].tHUMBIMAGE?.let {
            Glide.with(context)
                .load(it)
                .placeholder(R.drawable.bg_placeholder)
                .error(R.drawable.bg_placeholder)
                .into(holder.imgCategory)
        }

        holder.itemView.setOnClickListener {
            val intent = Intent(context, AudioDetailActivity::class.java)
            // The id is passed under "videoid", the same key the "more like" adapter uses for this
            // screen.
            intent.putExtra("videoid", chaptersList[position].iD)
            this.context.startActivity(intent)
        }
    }

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val imgCategory = view.findViewById<ImageView>(R.id.imgCategory)
    }
}
