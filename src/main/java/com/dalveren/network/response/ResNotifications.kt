/*
 * Holds a parsed notification response: STATUS and MESSAGE strings plus a list of entries, each
 * with date, message, thumbnail and title strings.
 */
package com.dalveren.network.response

import com.google.gson.annotations.SerializedName

data class ResNotifications(
	@field:SerializedName("MESSAGE")
	val MESSAGE: String,
	@field:SerializedName("notification_list")
	val notificationList: List<Notification>,
	@field:SerializedName("STATUS")
	val STATUS: String
) {
	/**
	 * Each key must match the JSON exactly as spelled, including TITTLE.
	 */
	data class Notification(
		@field:SerializedName("DATE")
		val DATE: String,
		@field:SerializedName("MESSAGE")
		val MESSAGE: String,
		@field:SerializedName("THUMB_IMAGE")
		val tHUMBIMAGE: String,
		@field:SerializedName("TITTLE")
		val TITTLE: String
	)
}
