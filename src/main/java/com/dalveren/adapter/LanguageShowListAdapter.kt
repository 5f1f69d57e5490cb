/*
 * Shows language names as tappable rows, reusing the genre row layout without loading any image,
 * and forwards taps to the ClickEvent that setOnClick stores. Taps reach a listener only after
 * setOnClick has run, since the handler calls clickEvent only when it is non-null.
 */
package com.dalveren.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.dalveren.CustomImageView
import com.dalveren.R
import com.dalveren.network.response.LanguageListItem
import com.dalveren.ui.fragment.SearchFragment

class LanguageShowListAdapter(private val context: FragmentActivity, private val list: List<LanguageListItem>?) : RecyclerView.Adapter<LanguageShowListAdapter.MyViewHolder>() {
    var clickEvent: ClickEvent? = null
    class MyViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val rl_first: RelativeLayout = itemView.findViewById(R.id.rl_first)
        val image: CustomImageView = itemView.findViewById(R.id.image)
        val text_first: TextView = itemView.findViewById(R.id.text_first)

    }

    interface ClickEvent {
        fun onClickItemmm(name: String, id:Int)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        // The shared list_for_genre_second layout still contains the image view, which this
        // adapter never binds.
        val v = LayoutInflater.from(parent.context).inflate(R.layout.list_for_genre_second, parent, false)
        return MyViewHolder(v)
    }

    override fun getItemCount(): Int {
        return list!!.size
    }

    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
        holder.text_first.text = list!![position].NAME.toString()

        holder.rl_first.setOnClickListener {

            // Null IDs are dropped; otherwise the ID and the row position reach onClickItemmm, so
            // the first row sends 0.
            list[position].ID?.let { it1 -> clickEvent?.onClickItemmm(it1,position) }

        }


}

    fun setOnClick(clickEvent: SearchFragment){
        this.clickEvent = clickEvent
    }
}
