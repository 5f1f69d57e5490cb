/*
 * Shows the trailer entries of a video detail response as thumbnail tiles, each tap opening the
 * video detail screen for that entry. RecyclerView calls onCreateViewHolder to inflate a row, then
 * onBindViewHolder to load the thumbnail and attach the tap handler, asking only for positions
 * below getItemCount. The list is fixed at construction, and the Activity passed in is used both
 * for Glide and to start the next screen.
 */
package com.dalveren.adapter

import android.app.Activity
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.dalveren.R
import com.dalveren.network.response.ResponseVideoDetail
import com.dalveren.ui.videoInformation.VideoDetailActivity

class VideoDetailSugesstionTrailersAdapter(private val context: Activity, private val chaptersList: List<ResponseVideoDetail.Trailer>) : RecyclerView.Adapter<VideoDetailSugesstionTrailersAdapter.ViewHolder>() {

    var click: onClick? = null
    fun setClickListner(click: onClick) {
        this.click = click
    }

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {

        val imgCategory = view.findViewById<ImageView>(R.id.imgCategory)


    }


    /**
     * Returns the trailer count, so an empty list gives zero rows and onBindViewHolder is not
     * called.
     */
    override fun getItemCount(): Int {
        return if (chaptersList?.size == 0) {
            0
        } else {
            chaptersList?.size ?: 0
        }
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // A null thumbimage skips the load, so a recycled tile keeps whatever it last showed;
        // otherwise bg_placeholder appears while loading and on failure.
        chaptersList?.get(position)?.thumbimage?.let {
            Glide.with(context).load(it)
                .placeholder(R.drawable.bg_placeholder).error(R.drawable.bg_placeholder)
                .into(holder.imgCategory)
        }

        holder.itemView.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // The entry is read at the position captured when this row was bound; its ID
                // travels as "videoid" with "hollywoodd" set to "1".
                val intent = Intent(context, VideoDetailActivity::class.java)
                intent.putExtra("videoid", chaptersList?.get(position)?.ID)
                intent.putExtra("hollywoodd", "1")
                context.startActivity(intent)
            }
        })
    }

    /**
     * Inflates with attachToRoot false because RecyclerView adds the row to the parent itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view =
            LayoutInflater.from(context).inflate(R.layout.item_video_suggestion_layout, parent, false)
        return ViewHolder(view)
    }

    interface onClick {
        fun clickDeleteItem(cartId: String, position: Int)
        fun updateQty(productId: String, priceId: String, position: Int, apiType: String)
    }
}
