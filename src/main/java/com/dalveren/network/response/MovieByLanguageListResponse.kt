/*
 * Wraps a by-language movie list with the message and status strings sent with it.
 */
package com.dalveren.network.response

import com.google.gson.annotations.SerializedName

/**
 * A missing list stays null, not empty.
 */
data class MovieByLanguageListResponse(

	@field:SerializedName("MESSAGE")
	val mESSAGE: String? = null,

	@field:SerializedName("STATUS")
	val sTATUS: String? = null,

	@field:SerializedName("movie_by_language_list")
	val movieByLanguageList: List<MovieByLanguageListItem>? = null
)
