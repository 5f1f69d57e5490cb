/*
 * Gson fills this record from one JSON list entry, and any missing key leaves its nullable String
 * field null.
 */
package com.dalveren.network.response

import com.google.gson.annotations.SerializedName

data class RecentListItem(

	@field:SerializedName("image")
	val image: String? = null,

	@field:SerializedName("2ndimage")
	val jsonMember2ndimage: String? = null,

	@field:SerializedName("ID")
	val iD: String? = null,

	@field:SerializedName("TYPE")
	val tYPE: String? = null
)
