/*
 * Models a country list reply: MESSAGE, STATUS and a list of CountryListItem, each null when its
 * key is absent.
 */
package com.dalveren.network.response

import com.google.gson.annotations.SerializedName

data class CountryResponse(

	@field:SerializedName("MESSAGE")
	val MESSAGE: String? = null,

	@field:SerializedName("STATUS")
	val STATUS: String? = null,

	@field:SerializedName("country_list")
	val countryList: List<CountryListItem>? = null
)
