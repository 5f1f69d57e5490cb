package com.dalveren.network.response

import com.google.gson.annotations.SerializedName

/**
 * One language of the search screen's language list.
 */
data class LanguageListItem(
	@SerializedName("ID")
	val ID: String? = null,
	@SerializedName("NAME")
	val NAME: String? = null
)
