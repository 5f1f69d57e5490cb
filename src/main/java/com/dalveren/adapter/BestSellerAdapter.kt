/*
 * Shows a list of best-seller images from drawable resource ids and opens a detail screen when one
 * is tapped. The type argument picks the target. "movies", the default, opens VideoDetailActivity
 * with a video id chosen by slot position, and any other value opens SerialInformationActivity
 * with no extras. getRandom gives a random valid index into the same list.
 */
package com.dalveren.adapter

import android.app.Activity
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.annotation.NonNull
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.dalveren.R
import com.dalveren.ui.videoInformation.SerialInformationActivity
import com.dalveren.ui.videoInformation.VideoDetailActivity
import kotlin.random.Random

class BestSellerAdapter(
    private val context: Activity,
    private val chaptersList: ArrayList<Int>,
    val type: String = "movies"
) : RecyclerView.Adapter<BestSellerAdapter.ViewHolder>() {
    var click: onClick? = null
    fun setClickListner(click: onClick) {
        this.click = click
    }

    @NonNull
    override fun onCreateViewHolder(@NonNull parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(
            LayoutInflater.from(context).inflate(R.layout.item_best_seller, parent, false)
        )
    }

    override fun getItemCount(): Int {
        return chaptersList.size
    }

    override fun onBindViewHolder(@NonNull holder: ViewHolder, position: Int) {
        // Glide loads each Int as a drawable resource, falling back to bg_placeholder while
        // loading and on failure.
        val url=chaptersList.get(position)
        Glide.with(context)
            .load(url)
            .placeholder(R.drawable.bg_placeholder)
            .error(R.drawable.bg_placeholder)
            .into(holder.imgCategory)
        holder.itemView.setOnClickListener {
            if (type == "movies") {
                // Each slot opens a fixed video id
                val productId = when (position) {
                    // Position 0 maps to 56, 1 to 57, and 2 or any higher position to 55, so every
                    // slot from the third on opens the same video.
                    0 -> 56
                    1 -> 57
                    else -> 55
                }
                val intent = Intent(context, VideoDetailActivity::class.java)
                // The id is sent as a String extra, alongside the fixed "1" extra below.
                intent.putExtra("videoid", productId.toString())
                intent.putExtra("hollywoodd", "1")
                context.startActivity(intent)
            }else{
                // No extras are added, so every tile of a non-movies adapter starts the same
                // screen in the same way.
                val intent = Intent(context, SerialInformationActivity::class.java)
                context.startActivity(intent)
            }
        }
    }

    /**
     * Returns an index from 0 up to size minus one, for example 0 to 4 for five items; on an empty
     * list, Random.nextInt(0, 0) throws IllegalArgumentException because the range is empty.
     */
    fun getRandom(): Int {
        return Random.nextInt(0,chaptersList.size)
    }

    interface onClick {
        fun clickDeleteItem(cartId: String?, position: Int)
        fun updateQty(productId: String?, priceId: String?, position: Int, apiType: String)
    }

    /**
     * Finds imgCategory once per holder, and every bind reuses that reference.
     */
    class ViewHolder(@NonNull view: View) : RecyclerView.ViewHolder(view) {
        val imgCategory : ImageView
        init {
            imgCategory = view.findViewById(R.id.imgCategory)
        }
    }
}
