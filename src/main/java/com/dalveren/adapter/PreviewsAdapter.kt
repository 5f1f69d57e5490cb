/*
 * Shows preview tiles for new-release items, each with a circular main image and a second image,
 * both loaded with Glide. Tapping a tile opens a detail screen chosen by the item's TYPE and
 * passes the item ID under the "videoid" extra. The screens and the Glide requests use the
 * Activity given to the constructor as their context.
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

import de.hdodenhof.circleimageview.CircleImageView

class PreviewsAdapter(private val context: Activity, private val chaptersList: List<ResHomeListData.NewRelease>,val type:String="movies") :RecyclerView.Adapter<PreviewsAdapter.ViewHolder>() {
    var click: onClick? = null
    fun setClickListner(click: onClick) {
        this.click = click
    }
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_preview_layout, parent, false))
    }
    override fun getItemCount(): Int {
        return if (chaptersList.isNullOrEmpty()) 0 else chaptersList.size
    }

    override fun onBindViewHolder(holder: PreviewsAdapter.ViewHolder, position: Int) {
        val logo = chaptersList[position].image
        val nbglogo = chaptersList[position].ndimage
        // The main image loads only when it is non-null, and the placeholder drawable is shown
        // while it loads and again if the load fails.
        logo?.run {
            Glide.with(context).load(this).placeholder(R.drawable.bg_placeholder).error(R.drawable.bg_placeholder).into(holder.imgCategory)
        }
        // Only an empty string skips this load, so any other value, including null, is handed to
        // Glide as it is.
        if (nbglogo != ""){
            Glide.with(context).load(nbglogo).into(holder.img_name)
        }

        // The listener finds the item by the position captured at bind time and compares TYPE
        // case-sensitively. Only an exact "Movie" or "audio" selects the first two screens.
        holder.itemView.setOnClickListener(View.OnClickListener {
            if (chaptersList[position].TYPE == "Movie") {
                var intent = Intent(context, VideoDetailActivity::class.java)
                intent.putExtra("videoid", chaptersList[position].ID)
                // Only the movie branch adds this extra, with the value "1".
                intent.putExtra("hollywoodd","1")
                context.startActivity(intent)
            } else if (chaptersList[position].TYPE == "audio") {
                var intent = Intent(context, AudioDetailActivity::class.java)
                intent.putExtra("videoid", chaptersList[position].ID)
                context.startActivity(intent)
            }else{
                // Any other TYPE, including null, opens the serial information screen.
                var intent = Intent(context, SerialInformationActivity::class.java)
                intent.putExtra("videoid", chaptersList[position].ID)
                context.startActivity(intent)
            }
        })
    }
    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val imgCategory: CircleImageView = view.findViewById(R.id.imgCategory)
        val img_name: ImageView = view.findViewById(R.id.img_name)
    }

    interface onClick {
        fun clickDeleteItem(cartId:String,position:Int)
        fun updateQty(productId:String,priceId:String,position:Int,apiType:String)
    }

}
