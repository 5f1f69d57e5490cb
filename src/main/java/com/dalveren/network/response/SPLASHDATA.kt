/*
 * Gson model holding one optional IMAGE string, which is null when the key is absent.
 */
package com.dalveren.network.response

import com.google.gson.annotations.SerializedName

data class SPLASHDATA(

	@field:SerializedName("IMAGE")
	val iMAGE: String? = null
)
