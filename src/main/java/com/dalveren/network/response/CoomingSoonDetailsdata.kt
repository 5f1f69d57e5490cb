/*
 * Describes the JSON of a coming-soon details reply for Gson: a STATUS string and a list of
 * entries, each holding text, image, release and trailer fields as plain strings. Gson matches
 * each property to the key in its SerializedName annotation, so Kotlin names can change freely but
 * key strings must stay exactly as sent.
 */
package com.dalveren.network.response

import com.google.gson.annotations.SerializedName

/**
 * Both properties are non-null types with no defaults, so building one in Kotlin needs a list and
 * a status.
 */
data class CoomingSoonDetailsdata(
    @SerializedName("commingsoon_list_details")
    val commingsoonListDetails: List<CommingsoonDetails>,
    @SerializedName("STATUS")
    val sTATUS: String
) {
    /**
     * One item; RATE, DURATION, SIZE and PUB_YEAR are typed as String, so any arithmetic needs
     * parsing first.
     */
    data class CommingsoonDetails(
        @SerializedName("ABOUT_US")
        val aBOUTUS: String,
        @SerializedName("CATEGORY")
        val cATEGORY: String,
        @SerializedName("DURATION")
        val dURATION: String,
        @SerializedName("NAME")
        val nAME: String,
        @SerializedName("POSTER_IMAGE")
        val pOSTERIMAGE: String,
        @SerializedName("PUB_YEAR")
        val pUBYEAR: String,
        @SerializedName("RATE")
        val rATE: String,
        @SerializedName("RELEASED_DATE")
        val rELEASEDDATE: String,
        @SerializedName("SIZE")
        val sIZE: String,
        @SerializedName("THUMB_IMAGE")
        val tHUMBIMAGE: String,
        @SerializedName("TYPE")
        val tYPE: String,
        @SerializedName("trailer_duretion")
        val trailerDuretion: String,
        @SerializedName("trailer_tittle")
        val trailerTittle: String,
        @SerializedName("trailer_url")
        val trailerUrl: String
    )
}
