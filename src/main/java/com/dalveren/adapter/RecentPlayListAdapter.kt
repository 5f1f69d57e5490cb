/*
 * Lists recently played items as image tiles built from the item_best_seller layout, with each
 * item's image loaded by Glide. Tapping a tile opens the video, audio or serial detail screen,
 * chosen by the item's TYPE, and passes the item ID under "videoid". A listener of the nested
 * onClick type can be stored with setClickListner, and the tap handling below starts activities
 * directly from the given Activity.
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
import com.dalveren.network.response.ResHomeListData
import com.dalveren.ui.videoInformation.AudioDetailActivity
import com.dalveren.ui.videoInformation.SerialInformationActivity
import com.dalveren.ui.videoInformation.VideoDetailActivity

class RecentPlayListAdapter(private val context: Activity, private val list: List<ResHomeListData.RecentListItem>) : RecyclerView.Adapter<RecentPlayListAdapter.ViewHolder>() {
    var click: onClick? = null

    fun setClickListner(click: onClick) {
        this.click = click
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_best_seller, parent, false))
    }

    override fun getItemCount(): Int {
        // An empty list gives zero rows.
        return if (list.isNullOrEmpty())  0 else  list.size
    }

    override fun onBindViewHolder(holder: RecentPlayListAdapter.ViewHolder, position: Int) {
        val logo = list[position].image
        // A null image skips the Glide call. Otherwise the placeholder shows while the image loads
        // and again if loading fails.
        logo?.run {
            Glide.with(context).load(this).placeholder(R.drawable.bg_placeholder).error(R.drawable.bg_placeholder).into(holder.imgCategory)
        }

        // The branches compare TYPE exactly. "Movie" opens VideoDetailActivity and adds
        // "hollywoodd" set to "1". "audio" opens AudioDetailActivity. Any other value, including
        // null, opens SerialInformationActivity.
        holder.itemView.setOnClickListener(View.OnClickListener {
            if (list[position].TYPE == "Movie") {
                var intent = Intent(context, VideoDetailActivity::class.java)
                intent.putExtra("videoid", list[position].ID)
                intent.putExtra("hollywoodd","1")
                context.startActivity(intent)
            } else if (list[position].TYPE == "audio") {
                var intent = Intent(context, AudioDetailActivity::class.java)
                intent.putExtra("videoid", list[position].ID)
                context.startActivity(intent)
            } else{
                var  intent = Intent(context, SerialInformationActivity::class.java)
                intent.putExtra("videoid", list[position].ID)
                context.startActivity(intent)
            }
        })
    }
    /**
     * Callback that receives an item id and its position. It is held in click once setClickListner
     * has been called.
     */
    interface onClick {
        fun clickOnItem(id: String, position: Int)
    }
    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val imgCategory: ImageView = view.findViewById(R.id.imgCategory)
    }
}
