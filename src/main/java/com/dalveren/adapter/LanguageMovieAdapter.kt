/*
 * Shows titles for a language as poster images and opens a detail screen when one is tapped. Each
 * bind loads the thumbnail with Glide and attaches a click handler. The handler picks the target
 * activity from the item's TYPE and passes the item's ID as the videoid extra.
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
import com.dalveren.network.response.MovieByLanguageListItem
import com.dalveren.ui.videoInformation.AudioDetailActivity
import com.dalveren.ui.videoInformation.SerialInformationActivity
import com.dalveren.ui.videoInformation.VideoDetailActivity

class LanguageMovieAdapter(val context: Activity, private val chaptersList: List<MovieByLanguageListItem>) : RecyclerView.Adapter<LanguageMovieAdapter.ViewHolder>() {
    var click: onClick? = null

    fun setClickListner(click: onClick) {
        this.click = click
    }

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val imgPoster: ImageView = view.findViewById(R.id.img_poster)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val layoutInflater = LayoutInflater.from(context)
        val view: View = layoutInflater.inflate(R.layout.item_search_layout, parent, false)
        return ViewHolder(view)
    }

    override fun getItemCount(): Int {
        // Both branches give the list size, so an empty list yields 0 either way.
        return if (chaptersList.isEmpty()) 0 else chaptersList.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val chapters = chaptersList[position]
        // THUMBIMAGE must be non-null or !! throws, and an empty string skips the Glide call, so
        // the holder's image view is not loaded on this bind.
        if (chapters.THUMBIMAGE!!.isNotEmpty()){
            Glide.with(context)
                    .load(chapters.THUMBIMAGE)
                    .placeholder(R.drawable.bg_placeholder)
                    .error(R.drawable.bg_placeholder)
                    .into(holder.imgPoster)
        }
        holder.itemView.setOnClickListener {
            // The TYPE check is exact and case-sensitive. "Movie" opens VideoDetailActivity with
            // the extra hollywoodd="1", and "audio" opens AudioDetailActivity. Any other value,
            // null included, falls through to SerialInformationActivity.
            if (chapters.TYPE == "Movie"){
                var intent = Intent(context, VideoDetailActivity::class.java)
                intent.putExtra("videoid", chaptersList[position].ID)
                intent.putExtra("hollywoodd","1")
                context.startActivity(intent)
            }
            else if (chaptersList[position].TYPE == "audio"){
                var intent = Intent(context, AudioDetailActivity::class.java)
                intent.putExtra("videoid", chaptersList[position].ID)
                context.startActivity(intent)


            }
            else{
                var intent = Intent(context, SerialInformationActivity::class.java)
                intent.putExtra("videoid", chaptersList[position].ID)
                context.startActivity(intent)
            }
        }

    }

    /**
     * Callback contract that a host can register through setClickListner.
     */
    interface onClick {
        fun clickDeleteItem(cartId: String, position: Int)
        fun updateQty(productId: String, priceId: String, position: Int, apiType: String)


    }

}
