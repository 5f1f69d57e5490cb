/*
 * Shows search results as poster images and opens the detail screen that fits each result's type
 * when one is tapped. The adapter holds a fixed list of SearchBeforeListItem and inflates one
 * item_search_layout view per entry. Each bind loads the thumbnail with Glide and attaches a new
 * click handler. The handler compares TYPE with exact, case-sensitive strings: "Movie" opens
 * VideoDetailActivity, "audio" opens AudioDetailActivity, and any other value, null included,
 * falls through to SerialInformationActivity.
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
import com.dalveren.network.response.SearchBeforeListItem
import com.dalveren.ui.videoInformation.AudioDetailActivity
import com.dalveren.ui.videoInformation.SerialInformationActivity
import com.dalveren.ui.videoInformation.VideoDetailActivity

class SearchSecondAdapter(
    val context: Activity, private val chaptersList: List<SearchBeforeListItem>

) : RecyclerView.Adapter<SearchSecondAdapter.ViewHolder>() {

    var click: onClick? = null

    fun setClickListner(click: onClick) {
        this.click = click
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view =
            LayoutInflater.from(context).inflate(R.layout.item_search_layout, parent, false)
        return ViewHolder(view)
    }

    override fun getItemCount(): Int {
        return chaptersList.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val data = chaptersList[position]

        // The !! throws a NullPointerException when THUMBIMAGE is null, and an empty string skips
        // the Glide call entirely, leaving the image view as it was.
        if (data.THUMBIMAGE!!.isNotEmpty()) {
            Glide.with(context).load(data.THUMBIMAGE).placeholder(R.drawable.bg_placeholder)
                .error(R.drawable.bg_placeholder)
                .into(holder.imgPoster)
        }

        // The listener captures data and position from this bind, so a tap opens the item that was
        // bound to this holder at that moment.
        holder.itemView.setOnClickListener {
            if (data.TYPE.equals("Movie")) {
                var intent = Intent(context, VideoDetailActivity::class.java)
                // Every branch passes the id under the key "videoid", and only the Movie branch
                // adds "hollywoodd" set to "1".
                intent.putExtra("videoid", data.ID)
                intent.putExtra("hollywoodd", "1")
                context.startActivity(intent)
            } else {
                if (chaptersList[position].TYPE.equals("audio")) {
                    var intent = Intent(context, AudioDetailActivity::class.java)
                    intent.putExtra("videoid", chaptersList[position].ID)
                    context.startActivity(intent)
                } else {
                    var intent = Intent(context, SerialInformationActivity::class.java)
                    intent.putExtra("videoid", data.ID)
                    context.startActivity(intent)
                }
            }
        }
    }

    interface onClick {
        fun clickDeleteItem(cartId: String, position: Int)
        fun updateQty(productId: String, priceId: String, position: Int, apiType: String)
    }

    /**
     * img_poster is looked up once when the holder is created, so later binds reuse the reference
     * without another findViewById.
     */
    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val imgPoster: ImageView = view.findViewById(R.id.img_poster)
    }
}
