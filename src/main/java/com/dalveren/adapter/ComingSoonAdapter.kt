/*
 * Binds each coming-soon entry to an item_coming_soon row, showing its release date, duration,
 * name, description and a thumbnail loaded by Glide. Each bind also sets the row's button
 * handlers. Share passes a message naming the title to AppHelper.shareApp. Watch-now opens
 * CommingSoonVideoDetailActivity with the entry's ID. Rows are read by position straight from the
 * list passed in, so the row count always follows that list's current size.
 */
package com.dalveren.adapter

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.galnebex.utils.AppHelper
import com.dalveren.R
import com.dalveren.network.response.ResComingSoon
import com.dalveren.ui.videoInformation.CommingSoonVideoDetailActivity

class ComingSoonAdapter(
    private val context: Activity,
    private val chaptersList: MutableList<ResComingSoon.Commingsoon>,
) : RecyclerView.Adapter<ComingSoonAdapter.ViewHolder>() {

    var click: onClick? = null

    fun setClickListner(onClick: onClick) {
        this.click = onClick
    }

    interface onClick {
        fun updateQty(productId: String, priceId: String, position: Int, apiType: String)
        fun clickDeleteItem(cartId: String, position: Int)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(context)
            .inflate(R.layout.item_coming_soon, parent, false)
        return ViewHolder(view)
    }

    override fun getItemCount() = chaptersList.size

    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // RELEASEDDATE is inserted as it is, with no date formatting, after the word "Coming".
        holder.date_release.text = "Coming ${chaptersList[position].RELEASEDDATE}"
        // DURATION is printed unchanged with a "min" suffix, so a value of 95 shows as "95 min".
        holder.duration.text = "${chaptersList[position].DURATION} min"

        val thumbimage = chaptersList[position].THUMBIMAGE


        holder.title.text = chaptersList[position].NAME
        // Glide shows bg_placeholder until the thumbnail arrives. No error drawable is set, so a
        // failed load shows no placeholder.
        Glide.with(context).load(thumbimage).placeholder(R.drawable.bg_placeholder)
            .into(holder.imgPoster)

        val aboutus = chaptersList[position].ABOUTUS
        holder.detail.text = aboutus

        holder.llRemind.setOnClickListener {
            Toast.makeText(context, "Reminder set", Toast.LENGTH_SHORT).show()
        }

        holder.llShare.setOnClickListener {
            // The title is read through the position captured at bind time, so the message names
            // whichever entry sat at that index when the row was bound.
            AppHelper.shareApp(context, "Please download the app and watch ${chaptersList[position].NAME}")
        }

        holder.tvWatchNow.setOnClickListener{
            val intent = Intent(context, CommingSoonVideoDetailActivity::class.java)
            // The ID travels under the "videoid" key, and the receiving activity has to read it by
            // that same name.
            intent.putExtra("videoid", chaptersList[position].ID)
            context.startActivity(intent)

        }

    }

    /**
     * Looks up every row view once per inflated layout, so rebinding a recycled row reuses these
     * references instead of searching the view hierarchy again.
     */
    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val date_release: TextView = view.findViewById(R.id.date_release)
        val title: TextView = view.findViewById(R.id.title)
        val duration: TextView = view.findViewById(R.id.duration)
        val detail: TextView = view.findViewById(R.id.detail)
        val imgPoster: ImageView = view.findViewById(R.id.imgPoster)
        val llRemind: LinearLayout = view.findViewById(R.id.llRemind)
        val llShare: LinearLayout = view.findViewById(R.id.llShare)
        val tvWatchNow: TextView = view.findViewById(R.id.tvWatchNow)

    }

}
