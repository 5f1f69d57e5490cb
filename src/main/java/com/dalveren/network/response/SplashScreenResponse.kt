package com.dalveren.network.response

import com.google.gson.annotations.SerializedName

/**
 * Splash screen answer; DATA carries the splash image.
 */
data class SplashScreenResponse(

	@field:SerializedName("MESSAGE")
	val MESSAGE: String? = null,

	@field:SerializedName("STATUS")
	val STATUS: String? = null,

	@field:SerializedName("DATA")
	val DATA: SPLASHDATA? = null
)
