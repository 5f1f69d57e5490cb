package com.dalveren.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView

import com.dalveren.R
import com.dalveren.network.response.CountryListItem
import com.dalveren.ui.CountryActivity
import com.dalveren.ui.SignupActivity

/**
 * The country list. A tap shows the check mark and passes the name and ID to clickEvent. A null
 * list (not loaded yet) shows no rows.
 */
class CountryAdapter(
    private val context: FragmentActivity, private val list: List<CountryListItem>?
) : RecyclerView.Adapter<CountryAdapter.MyViewHolder>() {
    var clickEvent: ClickEvent? = null
    private val checked = HashSet<Int>()
    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int,
    ): MyViewHolder {
        val view =
            LayoutInflater.from(parent.context).inflate(R.layout.list_for_country, parent, false)
        return MyViewHolder(view)
    }

    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
        holder.country_name.text = list!!.get(position).NAME.toString()
        holder.img_success.visibility = if (position in checked) View.VISIBLE else View.GONE


        holder.itemView.setOnClickListener(View.OnClickListener {
            // The tapped position is kept, so a recycled view shows the mark only for the
            // countries tapped.
            holder.img_success.visibility = View.VISIBLE
            checked.add(position)

            val name = list!!.get(position).NAME
            // Items without a name are marked but never reported.
            if (name != null) {
                clickEvent?.onClickCountry(name, list!!.get(position).ID)
            }
        })
    }

    override fun getItemCount(): Int {
        return list?.size ?: 0
    }

    interface ClickEvent {
        fun onClickCountry(name: String, id: String?)
    }

    /**
     * Separate overloads limit callers to these two activities.
     */
    fun setOnClick(clickEvent: SignupActivity) {
        this.clickEvent = clickEvent
    }

    fun setOnClick(clickEvent: CountryActivity) {
        this.clickEvent = clickEvent
    }

    class MyViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val country_name: TextView = itemView.findViewById(R.id.name)
        val img_success: ImageView = itemView.findViewById(R.id.img_success)
    }
}
