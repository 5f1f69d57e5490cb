/*
 * Turns a list of ResHomeListData.Original entries into poster tiles, each opening a detail
 * activity when tapped. ViewHolder caches the tile's image view. onBindViewHolder loads the poster
 * with Glide, then sets a click handler that routes by TYPE and sends ID under "videoid". The
 * constructor fixes the list, and both getItemCount and getRandom read its size.
 */
package com.dalveren.adapter.home_page.ver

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
import com.dalveren.ui.videoInformation.AudioDetailActivity
import com.dalveren.ui.videoInformation.SerialInformationActivity
import com.dalveren.ui.videoInformation.VideoDetailActivity

import kotlin.random.Random

class OriginalAdapter(private val context: Activity, private val list: List<ResHomeListData.Original>) : RecyclerView.Adapter<OriginalAdapter.ViewHolder>() {
    var click: onClick? = null

    /**
     * Stores the listener in click, replacing any earlier one.
     */
    fun setClickListner(onClick: onClick) {
        this.click = onClick
    }

    class ViewHolder(view: View):RecyclerView.ViewHolder(view) {
        /**
         * Looked up once when the holder is created, so rebinding a recycled row skips the search.
         */
        val imgCategory = view.findViewById<ImageView>(R.id.imgCategory)

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.item_best_seller,parent,false)
        return ViewHolder(view)
    }

    override fun getItemCount(): Int {
        return list.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // With a null Image, no Glide request is made for this row.
        if(list[position].Image!=null)
        Glide.with(context).load(list[position].Image).placeholder(R.drawable.bg_placeholder).error(R.drawable.bg_placeholder).into(holder.imgCategory)

        holder.itemView.setOnClickListener {
            // Only the exact string "Movie" gets the video screen, along with the "hollywoodd"
            // extra set to "1".
            if(list[position].TYPE=="Movie") {
                val intent = Intent(context, VideoDetailActivity::class.java)
                intent.putExtra("videoid", list[position].ID)
                intent.putExtra("hollywoodd","1")
                context.startActivity(intent)
            } else{
                // Lowercase "audio" goes to the audio screen; everything else, null included,
                // falls through to the series screen.
                if(list[position].TYPE=="audio") {
                    val intent = Intent(context, AudioDetailActivity::class.java)
                    intent.putExtra("videoid", list[position].ID)
                    context.startActivity(intent)
                }else{
                    val intent = Intent(context, SerialInformationActivity::class.java)
                    intent.putExtra("videoid", list[position].ID)
                    context.startActivity(intent)
                }
            }

        }
    }
    interface onClick{
        fun clickOnItem(id: String, position: Int)
    }

    fun getRandom(): Int {
        // The upper bound is exclusive, so the result is always a valid index; with zero items,
        // nextInt throws.
        return Random.nextInt(0, list.size)
    }
}
