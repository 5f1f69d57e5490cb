/*
 * Shows genre items as rows with a name and a remote image, and reports row taps to a listener.
 * SearchFragment registers itself through setOnClick into clickEvent, and each bound row's tap
 * reads that field when it fires, so taps before registration do nothing.
 */
package com.dalveren.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.dalveren.CustomImageView
import com.dalveren.R
import com.dalveren.network.response.GenreListItemm
import com.dalveren.ui.fragment.SearchFragment

class GenreSecondAdapter(private val context: FragmentActivity, private val list: List<GenreListItemm>?) : RecyclerView.Adapter<GenreSecondAdapter.MyViewHolder>() {
    var clickEvent: ClickEvent? = null
    var clickEventt: ClickEventt? = null
    class MyViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val rl_first: RelativeLayout = itemView.findViewById(R.id.rl_first)
        val image: CustomImageView = itemView.findViewById(R.id.image)
        val text_first: TextView = itemView.findViewById(R.id.text_first)

    }

    interface ClickEvent {
        fun onClickItemm(name: String, id:Int)
    }
    interface ClickEventt {
        fun onClickItemmf(name: String, id:Int)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        val v = LayoutInflater.from(parent.context).inflate(R.layout.list_for_genre_second, parent, false)
        return MyViewHolder(v)
    }

    override fun getItemCount(): Int {
        // The list must be non-null here, because a null list makes !! throw when RecyclerView
        // asks for the count.
        return list!!.size
    }

    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
        holder.text_first.text = list!![position].NAME.toString()
        Glide.with(context)
                .load(list.get(position).IMAGE)
                .placeholder(R.drawable.genrefirst)
                .into(holder.image);
        holder.rl_first.setOnClickListener {
            // A row whose ID is null sends nothing; otherwise the ID goes out as name and the row
            // position as the id argument, so the third row sends 2.
            list[position].ID?.let { it1 -> clickEvent?.onClickItemm(it1,position) }

        }


}

    /**
     * Only a SearchFragment can be registered, and it must implement ClickEvent for this
     * assignment to compile.
     */
    fun setOnClick(clickEvent: SearchFragment){
        this.clickEvent = clickEvent
    }
}
