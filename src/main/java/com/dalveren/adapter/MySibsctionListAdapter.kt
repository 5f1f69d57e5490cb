/*
 * Lists the user's subscriptions, one row per entry, showing plan name and amount, an
 * HTML-formatted description, an Expired or Active status and the date range. onCreateViewHolder
 * inflates the row layout and onBindViewHolder builds all four texts from the entry at that
 * position.
 */
package com.dalveren.adapter

import android.app.Activity
import android.os.Build
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.dalveren.R
import com.dalveren.network.response.MySubscribedPlanList

class MySibsctionListAdapter(private val context: Activity, private val chaptersList: List<MySubscribedPlanList.Subscription>) :
    RecyclerView.Adapter<MySibsctionListAdapter.ViewHolder>() {
    var click: onClick? = null
    fun setClickListner(click: onClick) {
        this.click = click
    }
    interface onClick {
        fun clickDeleteItem(cartId: String,position: Int)
        fun updateQty(
            productId: String,
            priceId: String,
            position: Int,
            apiType: String

        )
    }

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
      val tv1: TextView = view.findViewById(R.id.tv1)
      val tv2: TextView = view.findViewById(R.id.tv2)
      val tv3: TextView = view.findViewById(R.id.tv3)
      val tv4: TextView = view.findViewById(R.id.tv4)

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view: View =
            LayoutInflater.from(context).inflate(R.layout.item_my_subscription, parent, false)
        return ViewHolder(view)
    }

    override fun getItemCount(): Int {

        if (chaptersList?.size == 0) {
            return 0
        } else {
            if (chaptersList == null) {
                return 0
            }

            return chaptersList.size
        }
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {

        // Each field is read into a local first; a null field appears in the texts below as the
        // word null, because Kotlin string templates and concatenation print null that way, e.g.
        // "From: null To: null ".
        val Amount = chaptersList?.get(position)?.amount
        val Description = "Description : "+chaptersList?.get(position)?.description
        val Expire = chaptersList?.get(position)?.expire
        val PlanName = chaptersList?.get(position)?.plan_name
        val StartDate = "From: "+chaptersList?.get(position)?.startDate+" To: "+chaptersList?.get(position)?.endDate+" "

        // Html.fromHtml with a mode flag exists only from API 24 (N), so older devices fall back
        // to the one-argument form; the description is trimmed before it is parsed as HTML.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            holder.tv2.setText(Html.fromHtml(Description?.trim()?.toString(), Html.FROM_HTML_MODE_COMPACT))
        } else {
            holder.tv2.setText(Html.fromHtml(Description?.trim()?.toString()))
        }
        // tv1 holds two lines, the plan name and then the amount after the rupee sign.
        holder.tv1.text="Plan name : $PlanName\nPaid : \u20b9 $Amount"
        holder.tv4.text="$StartDate"
        // status is built as HTML so the font tag can color the word red or green; it is parsed
        // with the same API-level split as the description.
        var status:String=""
        // Expire is compared as the string "true"; that value shows Expired, and any other value,
        // null included, shows Active.
        if (Expire=="true"){
            status="Status : <font color='red'>Expired</font>"
        }else{
            status="Status : <font color='green'>Active</font>"
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            holder.tv3.setText(Html.fromHtml(status,Html.FROM_HTML_MODE_COMPACT))
        }else{
            holder.tv3.setText(Html.fromHtml(status))
        }
    }
}
