/*
 * Adapter for the home page's outer list, inflating item_home_page rows that each hold a nested
 * poster RecyclerView and a title. Its row count depends only on imageUrl_hexo, and
 * setClickListner stores a click listener in click.
 */
package com.dalveren.adapter

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.dalveren.R

class HomePageAdapter(
    private val context: Activity,
    private val imageUrl_hexo: ArrayList<Int>,
    private val imageUrl_home_poster: ArrayList<Int>,
    private val imageUrl_poster_hori: ArrayList<Int>,
    val imageUrl_home_poster1: ArrayList<Int>
) : RecyclerView.Adapter<HomePageAdapter.ViewHolder>() {
    var click: onClick? = null

    fun setClickListner(click: onClick) {
        this.click = click
    }

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val poster: RecyclerView = view.findViewById(R.id.poster)
        val title: TextView = view.findViewById(R.id.title)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val layoutInflater = LayoutInflater.from(context)
        val view: View = layoutInflater.inflate(R.layout.item_home_page, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
    }


    override fun getItemCount(): Int {
        // Fixed row count whenever there is any data
        if (imageUrl_hexo.size == 0)
            return 0;
        else
            return 13
    }

    /**
     * Callbacks a host supplies through setClickListner; each one carries the row position.
     */
    interface onClick {
        fun clickDeleteItem(cartId: String, position: Int)
        fun updateQty(productId: String,priceId: String, position: Int,apiType: String)


    }

}
