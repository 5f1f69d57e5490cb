/*
 * Turns a fixed list of ResHomeListData.Bhojpuri items into image tiles inflated from
 * item_best_seller. onBindViewHolder loads each item's image through Glide and sets a click
 * handler that picks a detail Activity from TYPE and passes the item ID. getItemCount, the bound
 * positions and getRandom all read the one list given at construction.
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

class BhojpuriAdapter(private val context: Activity, private val list: List<ResHomeListData.Bhojpuri>) :
    RecyclerView.Adapter<BhojpuriAdapter.ViewHolder>() {


    interface onClick {
        fun clickOnItem(id: String?, position: Int)
    }

    var click: onClick? = null

    fun setClickListner(onClick: onClick) {
        this.click = onClick
    }

    /**
     * The row is inflated against parent for its layout params but not attached, since
     * RecyclerView attaches it.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(
            LayoutInflater.from(context).inflate(R.layout.item_best_seller, parent, false)
        )
    }

    /**
     * Returns the list size, and 0 for an empty list.
     */
    override fun getItemCount(): Int {
        return if ((list?.size ?: 0) == 0) 0 else list?.size ?: 0
    }

    /**
     * No load starts for a null image, so a recycled holder keeps its previous drawable.
     * bg_placeholder is shown while loading and on failure.
     */
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val image = list?.get(position)?.image
        if (image != null) {
            Glide.with(context!!)
                .load(image)
                .placeholder(R.drawable.bg_placeholder)
                .error(R.drawable.bg_placeholder)
                .into(holder.imgCategory)
        }

        // Opens the detail screen matching the item's type
        holder.itemView.setOnClickListener(object : View.OnClickListener{
            override fun onClick(view: View) {
                // TYPE is compared exactly: "Movie" leads to the video screen and "audio" to the
                // audio screen. Every other value, such as null or "Audio", lands on the serial
                // screen. The position is the value captured when the row was bound.
                if (list?.get(position)?.TYPE=="Movie"){
                    val intent = Intent(context, VideoDetailActivity::class.java)
                    // The ID travels as "videoid" in each branch; the movie branch alone also
                    // sends "hollywoodd" = "1".
                    intent.putExtra("videoid",list?.get(position)?.ID)
                    intent.putExtra("hollywoodd","1")
                    context!!.startActivity(intent)

                }else if (list?.get(position)?.TYPE=="audio"){
                    val intent = Intent(context, AudioDetailActivity::class.java)
                    intent.putExtra("videoid",list?.get(position)?.ID)
                    context!!.startActivity(intent)

                }else{
                    val  intent = Intent(context, SerialInformationActivity::class.java)
                    intent.putExtra("videoid",list?.get(position)?.ID)
                    context!!.startActivity(intent)
                }
            }
        })
    }

    /**
     * Returns an index in 0 until size, for example 0..2 for three items; with an empty list
     * Random.nextInt throws IllegalArgumentException.
     */
    fun getRandom(): Int {
        return Random.nextInt(0, list!!.size)
    }

    class ViewHolder(view: View): RecyclerView.ViewHolder(view) {
        val imgCategory: ImageView = view.findViewById(R.id.imgCategory)
    }

}
