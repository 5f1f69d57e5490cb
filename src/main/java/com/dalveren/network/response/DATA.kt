/*
 * Holds one account record that Gson decodes from upper-case JSON keys. Every field defaults to
 * null, so a missing key leaves that field empty.
 */
package com.dalveren.network.response

import com.google.gson.annotations.SerializedName

/**
 * ISEXIST is the only field typed as a number; every other field is read as a string.
 */
data class DATA(
	@SerializedName("STATUS")
	val sTATUS: String? = null,
	@SerializedName("ISEXIST")
	val iSEXIST: Int? = null,
	@SerializedName("PHONE")
	val pHONE: String? = null,
	@SerializedName("LOGIN_KEY")
	val lOGINKEY: String? = null,
	@SerializedName("ID")
	val ID: String? = null,
	@SerializedName("LAST_NAME")
	val lASTNAME: String? = null,
	@SerializedName("EMAIL")
	val EMAIL: String? = null,
	@SerializedName("NAME")
	val nAME: String? = null,
	@SerializedName("AGE")
	val aGE: String? = null,
	@SerializedName("ISCOUNTRY")
	val ISCOUNTRY: String? = null
)
