/*
 * Carries only the MESSAGE and STATUS strings of a country update reply, each nullable.
 */
package com.dalveren.network.response

import com.google.gson.annotations.SerializedName

data class CountryUpdateResponse(

	@field:SerializedName("MESSAGE")
	val mESSAGE: String? = null,

	@field:SerializedName("STATUS")
	val sTATUS: String? = null
)
