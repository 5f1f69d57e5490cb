package com.dalveren.network.response

import com.google.gson.annotations.SerializedName

/**
 * Answer to a referral-code payment; AMOUNTPAYABLE is what is left to pay after the referral.
 */
data class PaymentMediumResponse(

	@field:SerializedName("MESSAGE")
	val MESSAGE: String? = null,

	@field:SerializedName("STATUS")
	val STATUS: String? = null,

	@field:SerializedName("AMOUNT_PAYABLE")
	val AMOUNTPAYABLE: String? = null
)
