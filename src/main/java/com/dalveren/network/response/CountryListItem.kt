/*
 * Holds one country's ID and NAME as nullable strings read by Gson.
 */
package com.dalveren.network.response

import com.google.gson.annotations.SerializedName

data class CountryListItem(

	@field:SerializedName("ID")
	val ID: String? = null,

	@field:SerializedName("NAME")
	val NAME: String? = null
)
