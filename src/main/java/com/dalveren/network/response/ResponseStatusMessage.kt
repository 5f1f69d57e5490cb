/*
 * Gson model of a bare reply carrying only STATUS and MESSAGE strings.
 */
package com.dalveren.network.response

import com.google.gson.annotations.SerializedName

data class ResponseStatusMessage(

	@field:SerializedName("MESSAGE")
	val MESSAGE: String,

	@field:SerializedName("STATUS")
	val STATUS: String
)
