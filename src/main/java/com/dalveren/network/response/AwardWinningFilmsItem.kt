/*
 * Gson model for one JSON object with image, second image, ID and TYPE, each an optional string.
 */
package com.dalveren.network.response

import com.google.gson.annotations.SerializedName

/**
 * The key 2ndimage starts with a digit, so it cannot be a plain Kotlin identifier and maps to
 * jsonMember2ndimage instead.
 */
data class AwardWinningFilmsItem(
	@SerializedName("image")
	val image: String? = null,
	@SerializedName("2ndimage")
	val jsonMember2ndimage: String? = null,
	@SerializedName("ID")
	val iD: String? = null,
	@SerializedName("TYPE")
	val tYPE: String? = null
)
