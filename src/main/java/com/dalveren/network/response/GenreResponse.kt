/*
 * Wraps a genre list reply, with status and message strings beside the list.
 */
package com.dalveren.network.response

import com.google.gson.annotations.SerializedName

/**
 * Both the list and its entries are nullable, so callers must handle a missing genre_list and null
 * elements.
 */
data class GenreResponse(

	@SerializedName("genre_list")
	val genreList: List<GenreListItem?>? = null,

	@SerializedName("MESSAGE")
	val mESSAGE: String? = null,

	@SerializedName("STATUS")
	val sTATUS: String? = null
)
