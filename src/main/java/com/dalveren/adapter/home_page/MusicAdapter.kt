/*
 * Shows ResHomeListData.Music items as banner images in a RecyclerView and opens a screen when one
 * is tapped. onCreateViewHolder inflates the banner row, the ViewHolder keeps its ImageView, and
 * onBindViewHolder loads the item's ndimage with Glide and attaches a click listener. On tap, the
 * listener picks an activity from the item's TYPE and starts it with the item's ID.
 */
package com.dalveren.adapter.home_page

import android.app.Activity
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.dalveren.R
import com.dalveren.network.response.ResHomeListData
import com.dalveren.ui.player.audio_player.AudioTralersPlayActivity
import com.dalveren.ui.videoInformation.CommingSoonVideoDetailActivity

class MusicAdapter(
    private val context: Activity, private val list: List<ResHomeListData.Music>,
) : RecyclerView.Adapter<MusicAdapter.ViewHolder>() {


    /**
     * Holds the callback passed to setClickListner, and stays null until that is called.
     */
    var click: onClick? = null

    fun setClickListner(onClick: onClick) {
        this.click = onClick
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int):ViewHolder {
        // Inflating against parent with attachToRoot false applies the parent's layout params,
        // while RecyclerView attaches the view itself.
        val v = LayoutInflater.from(context).inflate(R.layout.item_banner, parent, false)
        return ViewHolder(v)
    }

    override fun getItemCount(): Int {
        // Returns the list size, so an empty list gives 0 and nothing is bound.
        return if (list!!.size == 0) {
            0
        } else {
            list?.size ?: 0
        }
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {

        // Glide runs only when ndimage is non-null, and bg_placeholder shows both during loading
        // and after a failed load.
        list!![position].ndimage?.let {
            Glide.with(context).load(
                it
            ).placeholder(R.drawable.bg_placeholder).error(R.drawable.bg_placeholder)
                .into(holder.imgCategory)
        }

        // Open the detail or player screen that matches the item type
        holder.itemView.setOnClickListener {
            // The match is case-sensitive: "audio" opens AudioTralersPlayActivity, while "Movie"
            // and every other value, such as "movie", open CommingSoonVideoDetailActivity; each
            // passes ID under "videoid".
            if (list[position].TYPE.equals("Movie")){
                val intent = Intent(context, CommingSoonVideoDetailActivity::class.java)
                intent.putExtra("videoid", list[position].ID)
                context.startActivity(intent)
            }else if (list[position].TYPE.equals("audio")){
                val intent = Intent(context, AudioTralersPlayActivity::class.java)
                intent.putExtra("videoid", list[position].ID)
                context.startActivity(intent)
            }else{
                val intent = Intent(context, CommingSoonVideoDetailActivity::class.java)
                intent.putExtra("videoid", list[position].ID)
                context.startActivity(intent)
            }

        }

    }

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view)
    {
        /**
         * The view is found once per holder. The layout must contain imgCategory, because a
         * missing view makes this non-null assignment throw.
         */
        val imgCategory: ImageView = view.findViewById(R.id.imgCategory)

    }

    interface onClick {
        fun clickOnItem(id: String, position: Int)
    }
}
