/*
 * Models the subscribed-plan response: a message, a status and a nested list of subscription rows.
 */
package com.dalveren.network.response

import com.google.gson.annotations.SerializedName

/**
 * Every field here is non-null and has no default.
 */
data class MySubscribedPlanList(

	@field:SerializedName("MESSAGE")
	val MESSAGE: String,

	@field:SerializedName("STATUS")
	val STATUS: String,

	@field:SerializedName("Subscription_list")
	val subscriptionList: List<Subscription>
){
	/**
	 * One subscription row; amount, dates and expiry stay raw strings, so this type does no
	 * parsing of them.
	 */
	data class Subscription(

		@field:SerializedName("amount")
		val amount: String,

		@field:SerializedName("end_date")
		val endDate: String,

		@field:SerializedName("start_date")
		val startDate: String,

		@field:SerializedName("plan_name")
		val plan_name: String,

		@field:SerializedName("description")
		val description: String,

		@field:SerializedName("expire")
		val expire: String
	)
}
