/*
 * Lists downloaded videos from TaskModel records, showing each title, its size and an image loaded
 * by Glide. The image falls back to bg_placeholder both while loading and when the load fails. Row
 * taps and delete-icon taps go to the onClick listener registered through setClickListner,
 * together with the record and its position. If no listener is set, taps do nothing. The adapter
 * never removes items itself, so any removal and refresh has to be done by the listener's code.
 */
package com.dalveren.adapter

import android.annotation.SuppressLint
import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.dalveren.R
import com.dalveren.appdb.TaskModel

class DownloadVideosAdapter(
    private val context: Activity,
    private val chaptersList: MutableList<TaskModel>,
    val videosList: ArrayList<String>,
) : RecyclerView.Adapter<DownloadVideosAdapter.ViewHolder>() {

    var click: onClick? = null

    fun setClickListner(onClick: onClick) {
        this.click = onClick
    }

    interface onClick {
        fun clickItem(taskmodel: TaskModel, position: Int)
        fun deleteItem(taskmodel: TaskModel, position: Int)
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(context)
            .inflate(R.layout.item_download_videos, parent, false)
        return ViewHolder(view)
    }

    override fun getItemCount() = chaptersList.size

    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // downloaded_size is printed unchanged with an "MB" suffix, so a value of 12 shows as "12
        // MB", with no unit conversion.
        holder.tvSize.text = "${chaptersList[position].downloaded_size} MB"

        holder.title.text = chaptersList[position].title

        // The position handed on is the one captured at bind time. It matches chaptersList only
        // until items shift without this row being rebound.
        holder.deleteitem.setOnClickListener {
            click?.deleteItem(chaptersList[position], position)
        }

        holder.itemView.setOnClickListener {
            // The whole row is clickable, and it sends the same record and position as the delete
            // icon through clickItem.
            click?.clickItem(chaptersList[position], position)
        }


        val image_url = chaptersList[position].image_url
        Glide.with(context).load(image_url)
            .placeholder(R.drawable.bg_placeholder)
            .error(R.drawable.bg_placeholder)
            .into(holder.imgCategory)
    }

    /**
     * Caches the four row views once per inflated layout, so each rebind only updates their
     * contents.
     */
    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val imgCategory: ImageView = view.findViewById(R.id.imgCategory)
        val title: TextView = view.findViewById(R.id.title)
        val tvSize: TextView = view.findViewById(R.id.tvSize)
        val deleteitem: ImageView = view.findViewById(R.id.deleteitem)

    }

}
