/*
 * Shows series items as poster cards from item_best_seller and opens the matching detail screen on
 * tap. Each bind loads the item's image with Glide, showing bg_placeholder while loading and on
 * failure, and installs a fresh click listener. The listener reads list[position] when the tap
 * happens and routes by TYPE with case-sensitive comparisons. "Movie" goes to VideoDetailActivity
 * with "hollywoodd" set to "1", "audio" goes to AudioDetailActivity, and any other value goes to
 * SerialInformationActivity. Every branch passes ID as "videoid".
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

class SeriesListAdapter(
    private val context: Activity,
    private val list: List<ResHomeListData.SeriesItem>
) : RecyclerView.Adapter<SeriesListAdapter.ViewHolder>() {

    var click: onClick? = null

    fun setClickListner(click: onClick) {
        this.click = click
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view =
            LayoutInflater.from(context).inflate(R.layout.item_best_seller, parent, false)
        return ViewHolder(view)
    }

    override fun getItemCount(): Int {
        return list.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {

        // When image is null, Glide is not called at all, so no placeholder is applied for that
        // row.
        list[position].image?.let {
            Glide.with(context).load(it).placeholder(R.drawable.bg_placeholder)
                .error(R.drawable.bg_placeholder)
                .into(holder.imgCategory)
        }

        holder.itemView.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {

                // equals on a String? receiver is Kotlin's null-safe extension. A null TYPE
                // therefore compares false in both checks and lands in the series branch.
                if (list[position].TYPE.equals("Movie")) {
                    var intent = Intent(context, VideoDetailActivity::class.java)
                    intent.putExtra("videoid", list[position].ID)
                    intent.putExtra("hollywoodd", "1")
                    context.startActivity(intent)
                } else {
                    if (list[position].TYPE.equals("audio")) {
                        var intent = Intent(context, AudioDetailActivity::class.java)
                        intent.putExtra("videoid", list[position].ID)
                        context.startActivity(intent)
                    } else {
                        var intent = Intent(context, SerialInformationActivity::class.java)
                        intent.putExtra("videoid", list[position].ID)
                        context.startActivity(intent)
                    }
                }

            }
        })

    }

    interface onClick {
        fun clickOnItem(id: String, position: Int)
    }

    /**
     * Caches imgCategory at creation so that onBindViewHolder performs no view lookup.
     */
    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val imgCategory: ImageView = view.findViewById(R.id.imgCategory)
    }
}
