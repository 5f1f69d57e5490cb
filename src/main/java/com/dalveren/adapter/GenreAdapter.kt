/*
 * Lists genres with a name and a Glide-loaded image, and lets the user mark or unmark each one.
 * Tapping the row layout shows a marker image, records the position in the marked set and reports
 * to clickEvent. Tapping the marker hides it, drops the position and reports to clickEventt. The
 * set lasts as long as the adapter and is read on every bind, so marks survive scrolling.
 */
package com.dalveren.adapter

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.dalveren.CustomImageView
import com.dalveren.R
import com.dalveren.network.response.GenreListItem
import com.dalveren.ui.GenreActivity

class GenreAdapter(
    private val context: FragmentActivity,
    val list: List<GenreListItem>?

) :
    RecyclerView.Adapter<GenreAdapter.MyViewHolder>() {

    interface ClickEvent {
        fun onClickItemm(name: String, id: Int)

    }

    interface ClickEventt {
        fun onClickItemmf(name: String, id: Int)
    }


    var clickEvent: ClickEvent? = null
    var clickEventt: ClickEventt? = null
    /**
     * Holds adapter positions, not genre IDs; because it is a set, tapping an already marked row
     * again leaves it unchanged.
     */
    private val marked = HashSet<Int>()

    class MyViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        val rl_first: RelativeLayout = itemView.findViewById(R.id.rl_first)
        val image: CustomImageView = itemView.findViewById(R.id.image)

        val text_first: TextView = itemView.findViewById(R.id.text_first)
        val image_first: ImageView = itemView.findViewById(R.id.image_first)


    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val view: View = inflater.inflate(R.layout.list_for_genre, parent, false)
        return MyViewHolder(view)
    }


    override fun onBindViewHolder(holder: MyViewHolder, @SuppressLint("RecyclerView") position: Int) {

        holder.text_first.text = list!![position].NAME.toString()
        // The genrefirst drawable shows while the image loads; no error drawable is set.
        Glide.with(context).load(list!![position].IMAGE).placeholder(R.drawable.genrefirst)
            .into(holder.image)
        // Both states must be set here because holders are reused: if the holder last showed
        // marked position 1 and is now bound to position 4, the marker is hidden unless 4 is also
        // in the set.
        holder.image_first.visibility = if (position in marked) View.VISIBLE else View.GONE


        holder.rl_first.setOnClickListener {
            // The marked positions are kept, so a recycled holder shows the marker only for the
            // genres marked.
            holder.image_first.visibility = View.VISIBLE
            marked.add(position)


            val id = list[position].ID
            // When ID is null the callback is skipped, but the marker and the set entry have
            // already changed.
            if (id != null) {
                // The genre ID goes into the first parameter and the position into the second.
                clickEvent?.onClickItemm(id, position)
            }

        }
        // The marker image is also the unmark control, and it can only be tapped while it is
        // visible.
        holder.image_first.setOnClickListener {
            holder.image_first.visibility = View.GONE
            marked.remove(position)
            val id = list[position].ID
            if (id != null) {
                clickEventt?.onClickItemmf(id, position)
            }

        }


    }

    override fun getItemCount(): Int {
        return list!!.size
    }

    /**
     * The parameter is typed as GenreActivity, which must therefore implement ClickEvent;
     * setOnClickk relies on the same for ClickEventt.
     */
    fun setOnClick(clickEvent: GenreActivity) {
        this.clickEvent = clickEvent

    }

    fun setOnClickk(clickEventt: GenreActivity) {
        this.clickEventt = clickEventt

    }


}
