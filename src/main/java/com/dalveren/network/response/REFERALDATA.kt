package com.dalveren.network.response

import com.google.gson.annotations.SerializedName

/**
 * The user's own referral code.
 */
data class REFERALDATA(

	@field:SerializedName("REFFERAL_CODE")
	val REFFERALCODE: String? = null
)
