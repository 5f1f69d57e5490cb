/*
 * Lists subscription plans as tappable cards showing name, price and HTML description, and reports
 * the chosen plan's id and price to the listener set by setClickListner. Each bind picks a card
 * background by position, fills the texts, attaches the tap handler and shows or hides the
 * subscribed marker. The shared isSubscribed flag links these steps: binding a plan whose
 * check_subscription is "true" sets it, and each tap reads it to choose between calling clickOn
 * and showing a toast.
 */
package com.dalveren.adapter

import android.app.Activity
import android.os.Build
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.Toast

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

import com.dalveren.R
import com.dalveren.network.response.ResPlanList

class NewSubscriptionAdapter(private val context: Activity, private val chaptersList: List<ResPlanList.Plan>) :
    RecyclerView.Adapter<NewSubscriptionAdapter.ViewHolder>() {
    var click: onClick? = null
    /**
     * Starts false and is only ever set to true, by onBindViewHolder; it is one value for the
     * whole adapter, not one per row, and is read when a card is tapped.
     */
    var isSubscribed:Boolean=false
    fun setClickListner(click: onClick) {
        this.click = click
    }
    interface onClick {
        fun clickOn(planid: String,price: String)
    }

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
      val tvTitle: TextView = view.findViewById(R.id.tvTitle)
      val tvPrice: TextView = view.findViewById(R.id.tvPrice)
      val tvDes: TextView = view.findViewById(R.id.tvDes)
      val llRoot: ConstraintLayout = view.findViewById(R.id.llRoot)
      val tvSubscribed: TextView = view.findViewById(R.id.tvSubscribed)
      val tvBackgroundPrice: TextView = view.findViewById(R.id.tv_background_price)

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view: View =
            LayoutInflater.from(context).inflate(R.layout.item_new_my_subscription, parent, false)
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
        // Backgrounds cycle through five shadow styles
        var catPosi=position%5

        if (catPosi==0){
            holder.llRoot.setBackgroundResource(R.drawable.shadow1)
            holder.tvPrice.setTextColor(context.resources.getColor(R.color.colorWhite))
            holder.tvDes.setTextColor(context.resources.getColor(R.color.colorWhite))
        }else if (catPosi==1){
            holder.llRoot.setBackgroundResource(R.drawable.shadow2)
            holder.tvPrice.setTextColor(context.resources.getColor(R.color.colorWhite))
            holder.tvDes.setTextColor(context.resources.getColor(R.color.colorWhite))
        }else if (catPosi==2){
            holder.llRoot.setBackgroundResource(R.drawable.shadow3)
            holder.tvPrice.setTextColor(context.resources.getColor(R.color.colorWhite))
            holder.tvDes.setTextColor(context.resources.getColor(R.color.colorWhite))
        }else if (catPosi==3){
            holder.llRoot.setBackgroundResource(R.drawable.shadow4)
            holder.tvPrice.setTextColor(context.resources.getColor(R.color.colorWhite))
            holder.tvDes.setTextColor(context.resources.getColor(R.color.colorWhite))
        }else if (catPosi==4){
            holder.llRoot.setBackgroundResource(R.drawable.shadow5)
            holder.tvPrice.setTextColor(context.resources.getColor(R.color.colorWhite))
            holder.tvDes.setTextColor(context.resources.getColor(R.color.colorWhite))
        }
        // tvPrice and tvBackgroundPrice get the same text; a PRICE of 199 reads "₹ 199 /-".
        holder.tvPrice.text="\u20b9 ${chaptersList?.get(position)?.PRICE} /-"
        holder.tvBackgroundPrice.text="\u20b9 ${chaptersList?.get(position)?.PRICE} /-"
        holder.tvTitle.text="${chaptersList?.get(position)?.NAME}"
        // Html.fromHtml with a mode flag exists only from API 24 (N), so older devices use the
        // one-argument form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            holder.tvDes.setText(Html.fromHtml("${chaptersList?.get(position)?.dESCRIPTION}",Html.FROM_HTML_MODE_COMPACT))
        }else{
            holder.tvDes.setText(Html.fromHtml("${chaptersList?.get(position)?.dESCRIPTION}"))
        }
        // The handler captures the bind-time position; iD and PRICE are asserted non-null with !!,
        // so a plan missing either throws NullPointerException when tapped, and nothing is called
        // if no listener was set.
        holder.itemView.setOnClickListener(object : View.OnClickListener{
            override fun onClick(p0: View?) {
                if (!isSubscribed) {
                    click?.clickOn(
                        chaptersList?.get(position)?.iD!!,
                        chaptersList?.get(position)?.PRICE!!
                    )
                }else{
                    Toast.makeText(context,"You've already subscribed the plan",Toast.LENGTH_SHORT).show()
                }
            }
        })
        if (chaptersList?.get(position)?.check_subscription=="true"){
            isSubscribed=true
            // Both branches set visibility because row views are recycled; without the GONE branch
            // a row could keep the marker from an earlier subscribed plan.
            holder.tvSubscribed.visibility=View.VISIBLE
        }else{
            holder.tvSubscribed.visibility=View.GONE
        }

    }
}
