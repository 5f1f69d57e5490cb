package com.dalveren.network.response

import com.google.gson.annotations.SerializedName

/**
 * All fields are nullable with null defaults, so callers must handle a missing DATA object or
 * status.
 */
data class ReferralCodeResponse(

	@field:SerializedName("MESSAGE")
	val mESSAGE: String? = null,

	@field:SerializedName("STATUS")
	val sTATUS: String? = null,

	@field:SerializedName("DATA")
	val dATA: REFERALDATA? = null
)
