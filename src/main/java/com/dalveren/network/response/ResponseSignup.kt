/*
 * Gson model of a signup reply, holding STATUS and MESSAGE strings plus a nested Data record with
 * the account's email, ID, image, name and phone.
 */
package com.dalveren.network.response

import com.google.gson.annotations.SerializedName

data class ResponseSignup(

	@field:SerializedName("DATA")
	val DATA: Data,

	@field:SerializedName("MESSAGE")
	val MESSAGE: String,

	@field:SerializedName("STATUS")
	val STATUS: String
) {
	data class Data(

		@field:SerializedName("EMAIL")
		val EMAIL: String,

		@field:SerializedName("ID")
		val ID: String,

		@field:SerializedName("IMAGE")
		val IMAGE: String,

		@field:SerializedName("NAME")
		val NAME: String,

		@field:SerializedName("PHONE")
		val PHONE: String
	)
}
