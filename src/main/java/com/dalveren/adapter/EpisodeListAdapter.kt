/*
 * Shows the episodes of one series season as RecyclerView rows, each with a title, duration,
 * description and a thumbnail loaded through Glide. The adapter reads the season item passed at
 * construction and never changes it. A listener registered through setClickListner receives the
 * row position with "play" when the poster is tapped, or with "download" when the download icon is
 * tapped.
 */
package com.dalveren.adapter

import android.annotation.SuppressLint
import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.dalveren.R
import com.dalveren.network.response.ResponaseSerialDetail

class EpisodeListAdapter(
    private val context: Activity,
    private val chaptersList: ResponaseSerialDetail.View.Available.SeriesSeasonItem
) :
    RecyclerView.Adapter<EpisodeListAdapter.ViewHolder>() {

    /**
     * Stays null until setClickListner is called, and both tap handlers use a safe call, so taps
     * before then do nothing.
     */
    var click: onClick? = null
    fun setClickListner(click: onClick) {
        this.click = click
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view =
            LayoutInflater.from(context).inflate(R.layout.item_episode_layout, parent, false)
        return ViewHolder(view)
    }

    override fun getItemCount(): Int {
        val size = chaptersList?.episode?.size
        // The row count follows the season's episode list: three episodes give three rows and an
        // empty list gives zero.
        if (size!! == 0) {
            return 0
        } else {
            return if (chaptersList == null) {
                0
            } else {
                chaptersList.episode!!.size
            }
        }
    }

    @SuppressLint("UseCompatLoadingForDrawables")
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // Each field goes through toString on a nullable receiver, so a missing NAME, DURATION or
        // DESCRIPTION shows as the text "null" rather than as blank.
        holder.tvTitle.text = chaptersList.episode!!.get(position)?.NAME.toString()
        holder.tvTime.text = chaptersList.episode!!.get(position)?.DURATION.toString()
        holder.tvDescription.text = chaptersList.episode!!.get(position)?.DESCRIPTION.toString()

        holder.imgPoster.setOnClickListener {
            // adapterPosition is read when the tap happens rather than captured at bind, so the
            // listener gets the row's index at that moment.
            click?.clickOnEpisode(holder.adapterPosition, "play")
        }

        // This is set on every bind, so a recycled holder always shows the download icon.
        holder.imgDownload.visibility=View.VISIBLE
        holder.imgDownload.setOnClickListener {
            click?.clickOnEpisode(holder.adapterPosition, "download")

        }

        val thumbimage = chaptersList.episode?.get(position)?.THUMBIMAGE

        println("jiy7ut8ukj,"+thumbimage)
        // An empty thumbnail string skips the Glide request, so the poster keeps whatever drawable
        // the reused holder last had.
        if(thumbimage!=""){
            Glide.with(context).load(thumbimage).placeholder(R.drawable.bg_placeholder)
                .error(R.drawable.bg_placeholder).into(holder.imgPoster)
        }
    }

    /**
     * click_type carries the action chosen in onBindViewHolder, either "play" or "download".
     */
    interface onClick {
        fun clickOnEpisode(position: Int, click_type: String)

    }

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val imgPoster: ImageView = view.findViewById(R.id.imgPoster)
        val tvTitle: TextView = view.findViewById(R.id.tvTitle)
        val tvTime: TextView = view.findViewById(R.id.tvTime)
        val tvDescription: TextView = view.findViewById(R.id.tvDescription)
        val imgDownload: ImageView = view.findViewById(R.id.imgDownload)
    }
}
