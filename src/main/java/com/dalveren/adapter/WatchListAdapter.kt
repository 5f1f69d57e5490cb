/*
 * Shows the user's watch list as thumbnail tiles and, on a tap, opens one of three screens chosen
 * by the item's tYPE. RecyclerView inflates each row from item_video_suggestion_layout, then
 * onBindViewHolder loads the thumbnail with Glide and attaches a handler that builds an intent
 * from the item at the bound position. Both the list and the launching Activity are fixed at
 * construction; the Activity serves as the Glide scope and as the context for every startActivity
 * call.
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
import com.dalveren.network.response.ResWatchList
import com.dalveren.ui.videoInformation.AudioDetailActivity
import com.dalveren.ui.videoInformation.SerialInformationActivity
import com.dalveren.ui.videoInformation.VideoDetailActivity

class WatchListAdapter(private val context: Activity, private val chaptersList: List<ResWatchList.watchlist>) : RecyclerView.Adapter<WatchListAdapter.ViewHolder>() {

    var click: onClick? = null
    fun setClickListner(click: onClick) {
        this.click = click
    }

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {

        val imgCategory = view.findViewById<ImageView>(R.id.imgCategory)


    }


    /**
     * Gives the number of watch list items, so an empty list shows no rows.
     */
    override fun getItemCount(): Int {
        return if (chaptersList?.size == 0) {
            0
        } else {
            chaptersList?.size ?: 0
        }
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // Without a safe call the block runs even when tHUMBIMAGE is null; null passes the
        // empty-string check and is handed to Glide, while "" skips the load and leaves the view
        // showing what it had.
        chaptersList?.get(position)?.tHUMBIMAGE.let {
            if(it!="") {
                Glide.with(context).load(it)
                    .placeholder(R.drawable.bg_placeholder).error(R.drawable.bg_placeholder)
                    .into(holder.imgCategory)
            }
        }

        holder.itemView.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // Movies open the video detail screen, audio the audio screen, everything else the serial screen
                if (chaptersList?.get(position)?.tYPE=="Movie")
                {
                    // Only this branch adds "hollywoodd" = "1"; the audio and serial screens
                    // receive just "videoid".
                    val intent = Intent(context, VideoDetailActivity::class.java)
                    intent.putExtra("videoid", chaptersList?.get(position)?.id)
                    intent.putExtra("hollywoodd", "1")
                    context.startActivity(intent)
                }
                else if (chaptersList?.get(position)?.tYPE.equals("audio"))
                {
                    // Reached only when tYPE is exactly "audio", after the "Movie" test has
                    // failed.
                    val intent = Intent(context, AudioDetailActivity::class.java)
                    intent.putExtra("videoid", chaptersList?.get(position)?.id)
                    context.startActivity(intent)
                }else
                {
                    // Catch-all for any other type, including null.
                    val intent = Intent(context, SerialInformationActivity::class.java)
                    intent.putExtra("videoid", chaptersList?.get(position)?.id)
                    context.startActivity(intent)
                }


            }
        })
    }

    /**
     * RecyclerView attaches the row itself, hence attachToRoot false.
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
