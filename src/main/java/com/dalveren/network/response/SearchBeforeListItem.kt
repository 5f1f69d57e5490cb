/*
 * Gson model of one search list entry with ID, NAME, TYPE, ABOUT_US and THUMB_IMAGE, each an
 * optional string that defaults to null.
 */
package com.dalveren.network.response

import com.google.gson.annotations.SerializedName

data class SearchBeforeListItem(

	@field:SerializedName("THUMB_IMAGE")
	val THUMBIMAGE: String? = null,

	@field:SerializedName("ID")
	val ID: String? = null,

	@field:SerializedName("ABOUT_US")
	val aBOUTUS: String? = null,

	@field:SerializedName("TYPE")
	val TYPE: String? = null,

	@field:SerializedName("NAME")
	val nAME: String? = null
)
