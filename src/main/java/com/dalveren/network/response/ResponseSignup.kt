package com.dalveren.network.response

import com.google.gson.annotations.SerializedName

/**
 * Non-null types are not enforced here: Gson fills fields reflectively, so a missing key still
 * leaves null.
 */
data class ResponseSignup(

	@field:SerializedName("DATA")
	val dATA: DATA,

	@field:SerializedName("MESSAGE")
	val mESSAGE: String,

	@field:SerializedName("STATUS")
	val sTATUS: String
) {
	/**
	 * Same rule applies: each field can be null despite its type.
	 */
	data class DATA(

		@field:SerializedName("EMAIL")
		val eMAIL: String,

		@field:SerializedName("ID")
		val iD: String,

		@field:SerializedName("IMAGE")
		val iMAGE: String,

		@field:SerializedName("NAME")
		val nAME: String,

		@field:SerializedName("PHONE")
		val pHONE: String
	)
}
