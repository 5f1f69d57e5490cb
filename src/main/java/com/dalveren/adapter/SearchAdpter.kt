/*
 * Shows search results as poster images and opens a detail screen when a result is tapped. Each
 * bind takes the result at the given position, loads its THUMBIMAGE with Glide when that value is
 * non-empty, and attaches a tap listener that routes by TYPE. The context and the result list are
 * internal, so other code in the same module can read them.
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
import com.dalveren.network.response.ResSearch
import com.dalveren.ui.videoInformation.AudioDetailActivity
import com.dalveren.ui.videoInformation.SerialInformationActivity
import com.dalveren.ui.videoInformation.VideoDetailActivity

class SearchAdpter(internal val context: Activity, internal val chaptersList: List<ResSearch.Search>):RecyclerView.Adapter<SearchAdpter.ViewHolder>() {
    var click: onClick? = null
    fun setClickListner(click: onClick) {
        this.click = click
    }
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SearchAdpter.ViewHolder {
        return ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_search_layout, parent, false))
    }
    override fun getItemCount(): Int {
        // An empty result list gives zero rows.
        return if (chaptersList.isNullOrEmpty())  0 else  chaptersList.size
    }
    override fun onBindViewHolder(holder: SearchAdpter.ViewHolder, position: Int) {
        val search = chaptersList.get(position)
        search?.let {
            val logo = it.THUMBIMAGE
            logo.let {
                // An empty THUMBIMAGE skips loading. A non-empty one shows the placeholder while
                // it loads and if it fails.
                if (it.length > 0) {
                    Glide.with(context).load(it).placeholder(R.drawable.bg_placeholder).error(R.drawable.bg_placeholder).into(holder.imgPoster)
                }
            }
            holder.itemView.setOnClickListener(View.OnClickListener {
                // The Movie check reads the captured search item while the audio branch rereads
                // chaptersList[position]. Both refer to the element at the same position.
                if (search.TYPE == "Movie") {
                    var intent = Intent(context, VideoDetailActivity::class.java)
                    intent.putExtra("videoid", search.ID)
                    // Only the Movie route adds this extra, with the value "1".
                    intent.putExtra("hollywoodd","1")
                    context.startActivity(intent)
                } else {

                    if (chaptersList[position].TYPE == "audio") {
                        var intent = Intent(context, AudioDetailActivity::class.java)
                        intent.putExtra("videoid", chaptersList[position].ID)
                        context.startActivity(intent)
                    }
                    else {

                        // Any TYPE other than an exact "Movie" or "audio" ends up here, and the ID
                        // comes from the captured item.
                        var intent = Intent(context, SerialInformationActivity::class.java)
                        intent.putExtra("videoid", search.ID)
                        context.startActivity(intent)
                    }

                }
            })
        }
    }
    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        /**
         * The poster view is looked up once per holder, so each bind only has to start the image
         * load.
         */
        val imgPoster = view.findViewById<ImageView>(R.id.img_poster)
    }

    interface onClick {
        fun clickDeleteItem(cartId:String,position:Int)
        fun updateQty(productId:String,priceId:String,position:Int,apiType:String)
    }
}
