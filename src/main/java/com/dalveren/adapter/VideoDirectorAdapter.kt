/*
 * Lists the directors of a video detail response, each row showing a picture, a name and a
 * description. RecyclerView inflates rows from item_director and onBindViewHolder fills the three
 * views from the entry at that position. Rows have no tap handler, so they only display data from
 * the list given at construction.
 */
package com.dalveren.adapter

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.dalveren.CustomImageView
import com.dalveren.R
import com.dalveren.network.response.ResponseVideoDetail

class VideoDirectorAdapter(private val context: Activity, private val chaptersList: List<ResponseVideoDetail.DIRECTORARRAYItem>) : RecyclerView.Adapter<VideoDirectorAdapter.ViewHolder>() {

    var click: onClick? = null
    fun setClickListner(click: onClick) {
        this.click = click
    }

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {

        /**
         * Glide loads into this view in onBindViewHolder, so it is looked up once here rather than
         * on every bind.
         */
        val imgCategory = view.findViewById<CustomImageView>(R.id.imgCategory)

        val name = view.findViewById<TextView>(R.id.name)
        val description = view.findViewById<TextView>(R.id.description)


    }


    /**
     * Returns how many director entries there are; zero rows for an empty list.
     */
    override fun getItemCount(): Int {
        return if (chaptersList?.size == 0) {
            0
        } else {
            chaptersList?.size ?: 0
        }
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
               // A null image means no request is made and the row keeps its previous picture;
               // otherwise bg_placeholder covers loading and failure.
               chaptersList?.get(position)?.image?.let {
                   Glide.with(context).load(it)
                .placeholder(R.drawable.bg_placeholder).error(R.drawable.bg_placeholder)
                .into(holder.imgCategory)
        }

        // Name and description are set on every bind, so a recycled row never keeps text from an
        // earlier entry.
        holder.name.text = chaptersList[position].name
        holder.description.text = chaptersList[position].description


    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view =
            LayoutInflater.from(context).inflate(R.layout.item_director, parent, false)
        return ViewHolder(view)
    }

    interface onClick {
        fun clickDeleteItem(cartId: String, position: Int)
        fun updateQty(productId: String, priceId: String, position: Int, apiType: String)
    }
}
