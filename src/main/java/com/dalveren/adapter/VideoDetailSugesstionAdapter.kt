/*
 * Shows suggested videos from a video detail response as thumbnail rows. Binding loads each
 * THUMBIMAGE with Glide and installs a click handler. The handler opens VideoDetailActivity for
 * that entry's iD, passing a fixed second extra.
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

class VideoDetailSugesstionAdapter(
    private val context: Activity,
    private val chaptersList: List<ResponseVideoDetail.MoreLike>): RecyclerView.Adapter<VideoDetailSugesstionAdapter.ViewHolder>() {
    var click: onClick? = null

    fun setClickListner(onClick: onClick) {
        this.click = onClick
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.item_video_suggestion_layout, parent, false)
        return ViewHolder(view)

    }

    override fun getItemCount(): Int {
        return chaptersList.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {

        // A null THUMBIMAGE skips the Glide call, so the placeholder and error drawables apply
        // only to non-null values.
        chaptersList[position].THUMBIMAGE?.let {
            Glide.with(context)
                .load(it)
                .placeholder(R.drawable.bg_placeholder)
                .error(R.drawable.bg_placeholder)
                .into(holder.imgCategory)
        }

        // Each bind sets a fresh listener, replacing the one from the holder's previous row, so a
        // tap opens the entry now shown.
        holder.itemView.setOnClickListener {

            val intent= Intent(context, VideoDetailActivity::class.java)
            intent.putExtra("videoid", chaptersList[position].iD)
            // Extras are read back by key, so the receiving activity must use the same spellings,
            // videoid and hollywoodd; the second is always the string 1 here.
            intent.putExtra("hollywoodd","1")
            this.context.startActivity(intent)
        }


    }

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val imgCategory = view.findViewById<ImageView>(R.id.imgCategory)
    }

    interface onClick {
        fun clickDeleteItem(cartId: String, position: Int)
        fun updateQty(productId: String, priceId: String, position: Int, apiType: String)
    }


}
