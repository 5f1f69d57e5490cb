/*
 * Gson reads a JSON reply's MESSAGE and STATUS keys into nullable strings.
 */
package com.dalveren.network.response

import com.google.gson.annotations.SerializedName

data class CustomerGenreResponse(
	@SerializedName("MESSAGE")
	val mESSAGE: String? = null,
	@SerializedName("STATUS")
	val sTATUS: String? = null
)
