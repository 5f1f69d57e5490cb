/*
 * Holds one item with two image strings, an ID and a TYPE, all nullable.
 */
package com.dalveren.network.response

import com.google.gson.annotations.SerializedName

/**
 * The key 2ndimage begins with a digit, which a Kotlin name cannot, so SerializedName binds it to
 * a renamed property.
 */
data class HollywoodItem(

	@SerializedName("image")
	val image: String? = null,

	@SerializedName("2ndimage")
	val jsonMember2ndimage: String? = null,

	@SerializedName("ID")
	val iD: String? = null,

	@SerializedName("TYPE")
	val tYPE: String? = null,
)
