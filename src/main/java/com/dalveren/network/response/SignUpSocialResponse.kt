package com.dalveren.network.response

import com.google.gson.annotations.SerializedName

/**
 * Social (Google/Facebook) sign-up answer; DATA carries the user's ID, EMAIL and ISCOUNTRY.
 */
data class SignUpSocialResponse(

	@field:SerializedName("MESSAGE")
	val MESSAGE: String? = null,

	@field:SerializedName("STATUS")
	val STATUS: String? = null,

	@field:SerializedName("DATA")
	val DATA: DATA? = null
)
