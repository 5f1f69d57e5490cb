/*
 * Shows the trending entries of a video detail response as thumbnail tiles that open the video
 * detail screen when tapped. RecyclerView inflates each row from item_video_suggestion_layout,
 * binds it by loading the thumbnail through Glide, and sets a tap handler that sends the entry's
 * ID on. The entries never change after construction, and the given Activity is both the Glide
 * scope and the context that launches the detail screen.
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

class VideoDetailSugesstionTraindingAdapter(private val context: Activity, private val chaptersList: List<ResponseVideoDetail.Tranding>) : RecyclerView.Adapter<VideoDetailSugesstionTraindingAdapter.ViewHolder>() {

    var click: onClick? = null
    fun setClickListner(click: onClick) {
        this.click = click
    }

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {

        val imgCategory = view.findViewById<ImageView>(R.id.imgCategory)


    }


    /**
     * Row count equals the number of trending entries; an empty list yields zero.
     */
    override fun getItemCount(): Int {
        return if (chaptersList?.size == 0) {
            0
        } else {
            chaptersList?.size ?: 0
        }
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // Only a non-null thumbimage starts a Glide request, with bg_placeholder standing in
        // during loading and after an error; for null the view is left untouched.
        chaptersList?.get(position)?.thumbimage?.let {
            Glide.with(context).load(it)
                .placeholder(R.drawable.bg_placeholder).error(R.drawable.bg_placeholder)
                .into(holder.imgCategory)
        }

        holder.itemView.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                    // Uses the position this row was bound with to pick the entry, then passes its
                    // ID under "videoid" and "1" under "hollywoodd".
                    val intent = Intent(context, VideoDetailActivity::class.java)
                    intent.putExtra("videoid", chaptersList?.get(position)?.ID)
                    intent.putExtra("hollywoodd", "1")
                    context.startActivity(intent)

            }
        })
    }

    /**
     * The parent is passed so the layout's parameters resolve against it, while attachToRoot false
     * leaves attaching to RecyclerView.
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
