/*
 * Shows the titles of one genre as posters and opens a detail screen when one is tapped. The
 * item's TYPE picks the screen: "Movie" opens VideoDetailActivity with an extra "hollywoodd" flag,
 * "audio" opens AudioDetailActivity, and any other value opens SerialInformationActivity. Every
 * branch passes the item's ID as "videoid". The activity passed to the constructor both inflates
 * the rows and starts the screens.
 */
package com.dalveren.adapter

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.dalveren.R
import com.dalveren.network.response.MovieByGenreListItem
import com.dalveren.ui.videoInformation.AudioDetailActivity
import com.dalveren.ui.videoInformation.SerialInformationActivity
import com.dalveren.ui.videoInformation.VideoDetailActivity

class GenreMovieAdapter(
    val context: Activity,
    val chaptersList: List<MovieByGenreListItem>
) :
    RecyclerView.Adapter<GenreMovieAdapter.ViewHolder>() {


    var click: onClick? = null
    fun setClickListner(click: onClick) {
        this.click = click
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        // The rows reuse item_search_layout, and ViewHolder reads only its img_poster view.
        val view =
            LayoutInflater.from(context).inflate(R.layout.item_search_layout, parent, false)
        return ViewHolder(view)
    }

    override fun getItemCount(): Int {
        val size = chaptersList?.size
        // The row count is the list size, so an empty list gives no rows.
        if (size!! == 0) {
            return 0
        } else {
            return if (chaptersList == null) {
                0
            } else {
                chaptersList.size
            }
        }
    }

    @SuppressLint("UseCompatLoadingForDrawables")
    override fun onBindViewHolder(holder: ViewHolder, position: Int,) {


        chaptersList?.let {
            it[position]?.run {
                // An empty thumbnail string skips Glide, so the reused holder keeps its previous
                // poster.
                THUMBIMAGE!!.let { it1 ->
                    if (it1.isNotEmpty())
                        Glide.with(context).load(it1).placeholder(R.drawable.bg_placeholder)
                            .error(R.drawable.bg_placeholder).into(holder.imgPoster)
                }
                // Inside run, TYPE and ID resolve to the item bound at this position, so the tap
                // uses that item's values.
                holder.itemView.setOnClickListener {
                    // String equals is case-sensitive, so a TYPE of "movie" in lower case, or a
                    // null TYPE, falls through to the audio or series checks.
                    if(TYPE.equals("Movie")) {
                        val intent =
                            Intent(context, VideoDetailActivity::class.java)
                        intent.putExtra("videoid", ID)
                        // Only the movie branch sends "hollywoodd"; the other two screens receive
                        // "videoid" alone.
                        intent.putExtra("hollywoodd", "1")
                        context.startActivity(intent)
                    }else{
                        // For example, "audio" opens AudioDetailActivity, while "Serial", "Audio"
                        // or null opens SerialInformationActivity.
                        if(chaptersList[position].TYPE.equals("audio")){
                            val intent =
                                Intent(context, AudioDetailActivity::class.java)
                            intent.putExtra("videoid", chaptersList[position].ID)
                            context.startActivity(intent)
                        }else {
                            val intent =
                                Intent(context, SerialInformationActivity::class.java)
                            intent.putExtra("videoid", ID)
                            context.startActivity(intent)
                        }
                    }

                }

            }
        }



    }

    /**
     * Declares delete and quantity-update callbacks; in this file the listener is only stored
     * through setClickListner.
     */
    interface onClick {
        fun clickDeleteItem(cartId: String, position: Int)

        fun updateQty(productId: String, priceId: String, position: Int, apiType: String)

    }

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val imgPoster: ImageView = view.findViewById(R.id.img_poster)
    }
}
