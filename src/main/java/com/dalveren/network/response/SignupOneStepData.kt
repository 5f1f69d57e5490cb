package com.dalveren.network.response

import com.google.gson.annotations.SerializedName

/**
 * Answer to the first sign-up step; DATA.signupMode says whether the code went to an "email" or a
 * "mobile".
 */
data class SignupOneStepData(

	@field:SerializedName("MESSAGE")
	val MESSAGE: String? = null,

	@field:SerializedName("STATUS")
	val STATUS: String? = null,

	@field:SerializedName("DATA")
	val DATA: Data? = null
) {
	data class Data(
		@field:SerializedName("signup_mode")
		val signupMode: String? = null
	)
}
