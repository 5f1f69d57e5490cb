/*
 * Shows a season's episodes as rows of title, duration, description and thumbnail, and starts the
 * series player from a row's poster. onCreateViewHolder inflates the row layout, ViewHolder looks
 * up its views once, and onBindViewHolder fills them from the episode list and attaches the
 * poster's tap handler. The series id, language selection and season are fixed at construction and
 * sent with every launch, so only the episode index differs from row to row.
 */
package com.dalveren.adapter

import android.app.Activity
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.dalveren.R
import com.dalveren.network.response.ResponaseSerialDetail
import com.dalveren.ui.player.play_series.PlayerSeriesActivity

/**
 * Each row is one episode; tapping the poster opens PlayerSeriesActivity at that row, carrying the
 * series id, selected language and season passed in here.
 */
class MoreEpisodeOnScreenAdapter(
    private val context: Activity,
    private val chaptersList: List<ResponaseSerialDetail.View.Available.SeriesSeasonItem.Episode>,
    val selectedLanguage: Int,
    val videoid: String,
    val currentseason: Int
) :
    RecyclerView.Adapter<MoreEpisodeOnScreenAdapter.ViewHolder>() {

    var click: onClick? = null
    fun setClickListner(click: onClick) {
        this.click = click
    }
    interface onClick {
        fun clickDeleteItem(cartId: String,position: Int)
        fun updateQty(
            productId: String,
            priceId: String,
            position: Int,
            apiType: String

        )
    }

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val imgPoster: ImageView = view.findViewById(R.id.imgPoster)
        val tvTitle: TextView = view.findViewById(R.id.tvTitle)
        val tvTime: TextView = view.findViewById(R.id.tvTime)
        val tvDescription: TextView = view.findViewById(R.id.tvDescription)
        val imgDownload: ImageView = view.findViewById(R.id.imgDownload)

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view: View =
            LayoutInflater.from(context).inflate(
                R.layout.item_episode_more_on_screen_layout,
                parent, false
            )
        return ViewHolder(view)
    }

    override fun getItemCount(): Int {

        if (chaptersList?.size == 0) {
            return 0
        } else {
            if (chaptersList == null) {
                return 0
            }

            return chaptersList.size
        }
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // The download icon is hidden on every bind, so no row in this list ever shows it.
        holder.imgDownload.visibility=View.GONE
        holder.tvTitle.text="${chaptersList?.get(position)?.NAME}"
        // The episode's DURATION, in minutes, e.g. "45min".
        holder.tvTime.text="${chaptersList?.get(position)?.DURATION}min"
        holder.tvDescription.text="${chaptersList?.get(position)?.DESCRIPTION}"
         // A new listener replaces the previous one on each bind, so a recycled row launches only
         // with the episode it currently shows.
         holder.imgPoster.setOnClickListener(object : View.OnClickListener {
            override fun onClick(p0: View?) {
                val intent = Intent(context, PlayerSeriesActivity::class.java)
                intent.putExtra("flag_video_type", "movies")
                intent.putExtra("videoid", videoid)
                // The selectedLanguage value is sent under the key selected_position, which is the
                // key the player reads it from.
                intent.putExtra("selected_position", selectedLanguage)
                intent.putExtra("currentseason", currentseason)
                // adapterPosition is read at tap time rather than using the bind-time position, so
                // the index follows the row if items shift; it is RecyclerView.NO_POSITION (-1)
                // while the row has no adapter position.
                intent.putExtra("currentEpisode", holder.adapterPosition)
                context.startActivity(intent)
            }

        })
        val thumbimage=chaptersList?.get(position)?.THUMBIMAGE
        // Glide is skipped only for an empty string; a null thumbnail still reaches Glide, and
        // until a load finishes the placeholder is shown.
        if (thumbimage != "") {
            Glide.with(context).
            load(thumbimage).
            placeholder(R.drawable.bg_placeholder).
            error(R.drawable.bg_placeholder).
            into(holder.imgPoster)
        }
    }
}
