/*
 * Lists cast entries from a video detail response, each shown as a picture loaded by Glide and a
 * name. Rows are inflated from item_best_second and filled by position in onBindViewHolder. The
 * holder looks up its two views once, so binding only sets values.
 */
package com.dalveren.adapter

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.dalveren.R
import com.dalveren.network.response.ResponseVideoDetail

/**
 * chaptersList is kept as passed, so getItemCount follows its current size, and later changes to
 * it appear only after the adapter is notified.
 */
class VideoCasteAdapter(
    private val context: Activity,
    private val chaptersList: List<ResponseVideoDetail.CASTEARRRAYItem>
) :
    RecyclerView.Adapter<VideoCasteAdapter.ViewHolder>() {
    var click: onClick? = null

    fun setClickListner(onClick: onClick) {
        this.click = onClick
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        // Inflating with attachToRoot false lets RecyclerView add the row itself while still using
        // the parent's layout params.
        val view = LayoutInflater.from(context).inflate(R.layout.item_best_second, parent, false)
        return ViewHolder(view)

    }

    override fun getItemCount(): Int {
        return chaptersList.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {

        // Image and name are set for every entry, so a recycled holder never keeps the previous
        // row's name and picture.
        chaptersList[position].image.let {
            // The placeholder shows while loading and also replaces a failed load or a null image.
            Glide.with(context)
                .load(it)
                .placeholder(R.drawable.bg_placeholder)
                .error(R.drawable.bg_placeholder)
                .into(holder.imgCategory)
            holder.name.text = chaptersList[position].name
        }

    }

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val imgCategory = view.findViewById<ImageView>(R.id.imgCategory)
        val name = view.findViewById<TextView>(R.id.name)
    }

    interface onClick {
        fun clickDeleteItem(cartId: String, position: Int)
        fun updateQty(productId: String, priceId: String, position: Int, apiType: String)
    }


}
