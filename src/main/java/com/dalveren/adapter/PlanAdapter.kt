/*
 * Supplies plan entries to a card slider, one card per plan, showing the plan name and a monthly
 * price label. The slider library calls onCreateViewHolder to inflate each card and bindVH to fill
 * it. A click listener of the nested onClick type can be stored with setClickListner.
 */
package com.dalveren.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.github.islamkhsh.CardSliderAdapter
import com.dalveren.R
import com.dalveren.network.response.ResPlanList

class PlanAdapter(val context: Context, private val movies: List<ResPlanList.Plan>) : CardSliderAdapter<PlanAdapter.MovieViewHolder>() {
     var click: PlanAdapter.onClick? = null
    override fun getItemCount (): Int {
       return movies.size
    }

    override fun onCreateViewHolder(parent:  ViewGroup, viewType: Int): PlanAdapter.MovieViewHolder {
        return MovieViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_plan, parent, false))
    }

    override fun bindVH(holder: PlanAdapter.MovieViewHolder, position: Int) {
        holder.type.text = movies[position].NAME
        // With a PRICE of 499 the label reads "Rs. 499/" on the first line and "Month" on the
        // second, because of the embedded newline.
        holder.price.text ="Rs. " + movies[position].PRICE +"/\nMonth"
    }
    fun setClickListner(click: onClick) {
        this.click = click
    }
    class MovieViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val price:TextView = view.findViewById(R.id.price)
        val type:TextView = view.findViewById(R.id.type)

    }
    interface onClick {
        fun clickPay(amount:String,position:Int)
    }
}
