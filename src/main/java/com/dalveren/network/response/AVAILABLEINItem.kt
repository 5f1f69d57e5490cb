/*
 * Gson maps a JSON object with upper-case keys onto this class through @SerializedName. Every
 * property is a nullable String defaulting to null, so even values under keys such as
 * AUTO_DURATION or SELECTED arrive as text for callers to convert.
 */
package com.dalveren.network.response

import com.google.gson.annotations.SerializedName

/**
 * Because every parameter has a default, Kotlin adds a no-argument constructor, which Gson uses,
 * so absent keys keep null.
 */
data class AVAILABLEINItem(
    @SerializedName("LANGUAGE")
    val lANGUAGE: String? = null,
    @SerializedName("AUTO_DURATION")
    val aUTODURATION: String? = null,
    @SerializedName("HIGH")
    val hIGH: String? = null,
    @SerializedName("MEDIUM")
    val mEDIUM: String? = null,
    @SerializedName("LOW_DURATION")
    val lOWDURATION: String? = null,
    @SerializedName("URL")
    val uRL: String? = null,
    @SerializedName("MEDIUM_DURATION")
    val mEDIUMDURATION: String? = null,
    @SerializedName("SELECTED")
    val sELECTED: String? = null,
    @SerializedName("AUTO")
    val aUTO: String? = null,
    @SerializedName("LOW")
    val lOW: String? = null,
    @SerializedName("HIGH_DURATION")
    val hIGHDURATION: String? = null,
    @SerializedName("ID")
    val iD: String? = null,
    @SerializedName("LANGUAGE_ID")
    val lANGUAGEID: String? = null,
    @SerializedName("URL_DURATION")
    val uRLDURATION: String? = null,
    @SerializedName("LAST_SEEN")
    val lASTSEEN: String? = null
)
