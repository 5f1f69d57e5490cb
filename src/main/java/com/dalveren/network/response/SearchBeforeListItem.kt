package com.dalveren.network.response

import com.google.gson.annotations.SerializedName

/**
 * Every field is nullable with a default, so items with missing keys still parse, leaving those
 * fields null.
 */
data class SearchBeforeListItem(

	@field:SerializedName("THUMB_IMAGE")
	val tHUMBIMAGE: String? = null,

	@field:SerializedName("ID")
	val iD: String? = null,

	@field:SerializedName("ABOUT_US")
	val aBOUTUS: String? = null,

	@field:SerializedName("TYPE")
	val tYPE: String? = null,

	@field:SerializedName("NAME")
	val nAME: String? = null
)
