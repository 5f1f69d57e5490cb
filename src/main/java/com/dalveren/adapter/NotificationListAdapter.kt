/*
 * Shows notifications in a RecyclerView, one row per list entry, with each row's title, message
 * and date text taken from that entry. onCreateViewHolder inflates the row layout, and the
 * ViewHolder looks up its three text views once, so each later bind only assigns text. The list is
 * kept as passed in and read by position on every bind.
 */
package com.dalveren.adapter

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.dalveren.R
import com.dalveren.network.response.ResNotifications

class NotificationListAdapter(private val context: Activity, private val chaptersList: List<ResNotifications.Notification>) : RecyclerView.Adapter<NotificationListAdapter.ViewHolder>() {
    var click: onClick? = null
    fun setClickListner(click: onClick) {
        this.click = click
    }
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_notification, parent, false))
    }

    override fun getItemCount(): Int {
        // An empty list gives a count of zero, so no rows are created or bound.
        return if (chaptersList.isNullOrEmpty())  0 else  chaptersList.size
    }

    override fun onBindViewHolder(holder: NotificationListAdapter.ViewHolder, position: Int) {
        // Each field goes through a string template, so a null field would be shown as the text
        // "null".
        holder.tvTitle.text = "${chaptersList[position].TITTLE}"
        holder.tvDes.text = "${chaptersList[position].MESSAGE}"
        holder.tvDate.text = "${chaptersList[position].DATE}"
    }
    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val tvTitle: TextView = view.findViewById(R.id.tvTitle)
        val tvDes: TextView = view.findViewById(R.id.tvDes)
        val tvDate: TextView = view.findViewById(R.id.tvDate)
    }
    interface onClick {
        fun clickDeleteItem(cartId:String,position:Int)
        fun updateQty(productId:String,priceId:String,position:Int,apiType:String)
    }

}
