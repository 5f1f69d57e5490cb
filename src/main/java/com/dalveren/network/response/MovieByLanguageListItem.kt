/*
 * Models one movie entry, read by Gson from upper-case JSON keys.
 */
package com.dalveren.network.response

import com.google.gson.annotations.SerializedName

/**
 * Each field defaults to null when its key is absent.
 */
data class MovieByLanguageListItem(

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
