/*
 * Gson reads a status, a message and a REFERALDATA payload into this envelope, and any absent key
 * stays null.
 */
package com.dalveren.network.response

import com.google.gson.annotations.SerializedName

data class ReferralCodeResponse(

	@field:SerializedName("MESSAGE")
	val MESSAGE: String? = null,

	@field:SerializedName("STATUS")
	val STATUS: String? = null,

	@field:SerializedName("DATA")
	val DATA: REFERALDATA? = null
)
