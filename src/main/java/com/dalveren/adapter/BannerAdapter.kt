/*
 * Shows banner images from a list of drawable resource ids and opens a video screen when one is
 * tapped. Glide loads each id into the row's image, showing bg_placeholder while loading and on
 * error. A tap builds an Intent for VideoDetailActivity with a video id chosen by the slot's
 * position plus a second extra fixed to "1", and starts it from the hosting Activity.
 */
package com.dalveren.adapter

import android.app.Activity
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.annotation.NonNull
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.dalveren.R
import com.dalveren.ui.videoInformation.VideoDetailActivity

class BannerAdapter(
    private val context: Activity,
    private val chaptersList: ArrayList<Int>
) : RecyclerView.Adapter<BannerAdapter.ViewHolder>() {
    var click: onClick? = null
    fun setClickListner(click: onClick) {
        this.click = click
    }

    @NonNull
    override fun onCreateViewHolder(@NonNull parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(
            LayoutInflater.from(context).inflate(R.layout.item_banner, parent, false)
        )
    }

    override fun getItemCount(): Int {
        return chaptersList.size
    }

    override fun onBindViewHolder(@NonNull holder: ViewHolder, position: Int) {
        // The items are Int resource ids, which Glide loads as Android resources rather than as
        // web addresses, despite the variable name.
        val url=chaptersList.get(position)
        Glide.with(context)
            .load(url)
            .placeholder(R.drawable.bg_placeholder)
            .error(R.drawable.bg_placeholder)
            .into(holder.imgCategory)
        // Each bind replaces the listener, so the position it captures always matches the row just
        // bound.
        holder.itemView.setOnClickListener {

            // Each banner slot opens a fixed video id
            val productId=when(position){
                // Position 0 gives 56, 1 gives 57, 2 gives 55, and position 3 or any later one
                // gives 58, so every banner from the fourth on opens the same video.
                0-> 56
                1-> 57
                2-> 55
                else-> 58
            }
            val intent = Intent(context, VideoDetailActivity::class.java)
            // The id goes in as a String extra, not an Int, under the key "videoid".
            intent.putExtra("videoid", productId.toString())
            intent.putExtra("hollywoodd", "1")
            context.startActivity(intent)

    }
    }
    interface onClick {
        fun clickDeleteItem(cartId: String?, position: Int)
        fun updateQty(productId: String?, priceId: String?, position: Int, apiType: String)
    }

    /**
     * Finds imgCategory once when the holder is created, so binds only load into it.
     */
    class ViewHolder(@NonNull view: View) : RecyclerView.ViewHolder(view) {
        val imgCategory : ImageView
        init {
            imgCategory = view.findViewById(R.id.imgCategory)
        }
    }
}
