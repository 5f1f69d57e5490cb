/*
 * Models the JSON body of an audio detail response so Gson can turn it into typed Kotlin objects.
 * Each @SerializedName gives the exact, case-sensitive JSON key, and the nested classes mirror the
 * response's nested arrays and its single "view" object. Gson fills these classes by reflection
 * without running the Kotlin constructor, so a key missing from the JSON leaves its property null
 * despite the non-null type.
 */
package com.dalveren.network.response

import com.google.gson.annotations.SerializedName

/**
 * Holds the top level of the response. The four lists map JSON arrays of item entries, and view
 * maps one nested object. MESSAGE, STATUS, subscription and the two return_ values are all kept as
 * strings.
 */
data class AudioDetailResponse(
    @SerializedName("MESSAGE")
    val mESSAGE: String,
    @SerializedName("more_like")
    val moreLike: List<MoreLike>,
    @SerializedName("NextAudio")
    val nextAudio: List<NextAudio>,
    @SerializedName("return_like")
    val returnLike: String,
    @SerializedName("return_watchlist")
    val returnWatchlist: String,
    @SerializedName("STATUS")
    val sTATUS: String,
    @SerializedName("subscription")
    val subscription: String,
    @SerializedName("trailer")
    val trailer: List<Trailer>,
    @SerializedName("tranding")
    val tranding: List<Tranding>,
    @SerializedName("view")
    val view: View
) {
    /**
     * Shares its four keys with Trailer and Tranding, so one JSON entry shape fits all three. They
     * stay separate types, each tied to its own array in the parent.
     */
    data class MoreLike(
        @SerializedName("ID")
        val iD: String,
        @SerializedName("NAME")
        val nAME: String,
        @SerializedName("THUMB_IMAGE")
        val tHUMBIMAGE: String,
        @SerializedName("TYPE")
        val tYPE: String
    )

    /**
     * Uses the same four keys as MoreLike, plus URL, and is read from the NextAudio array.
     */
    data class NextAudio(
        @SerializedName("ID")
        val iD: String,
        @SerializedName("NAME")
        val nAME: String,
        @SerializedName("THUMB_IMAGE")
        val tHUMBIMAGE: String,
        @SerializedName("TYPE")
        val tYPE: String,
        @SerializedName("URL")
        val uRL: String
    )

    data class Trailer(
        @SerializedName("ID")
        val iD: String,
        @SerializedName("NAME")
        val nAME: String,
        @SerializedName("THUMB_IMAGE")
        val tHUMBIMAGE: String,
        @SerializedName("TYPE")
        val tYPE: String
    )

    data class Tranding(
        @SerializedName("ID")
        val iD: String,
        @SerializedName("NAME")
        val nAME: String,
        @SerializedName("THUMB_IMAGE")
        val tHUMBIMAGE: String,
        @SerializedName("TYPE")
        val tYPE: String
    )

    /**
     * Mixes upper-case keys with a lower-case "type". Because Gson matches keys exactly, that
     * annotation must keep its case.
     */
    data class View(
        @SerializedName("ABOUT_US")
        val aBOUTUS: String,
        @SerializedName("AVAILABLE_IN")
        val aVAILABLEIN: List<AVAILABLEIN>,
        @SerializedName("DURATION")
        val dURATION: String,
        @SerializedName("ID")
        val iD: String,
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
        @SerializedName("TRAILER_DURATION")
        val tRAILERDURATION: String,
        @SerializedName("TRAILER_TITTLE")
        val tRAILERTITTLE: String,
        @SerializedName("TRAILER_URL")
        val tRAILERURL: String,
        @SerializedName("type")
        val type: String
    ) {
        // Gson creates one instance for each element of View's AVAILABLE_IN array. Every field,
        // including URL and SELECTED, is read as a string.
        data class AVAILABLEIN(
            @SerializedName("AUTO")
            val aUTO: String,
            @SerializedName("HIGH")
            val hIGH: String,
            @SerializedName("ID")
            val iD: String,
            @SerializedName("LANGUAGE")
            val lANGUAGE: String,
            @SerializedName("LANGUAGE_ID")
            val lANGUAGEID: String,
            @SerializedName("LAST_SEEN")
            val lASTSEEN: String,
            @SerializedName("LOW")
            val lOW: String,
            @SerializedName("MEDIUM")
            val mEDIUM: String,
            @SerializedName("SELECTED")
            val sELECTED: String,
            @SerializedName("URL")
            val uRL: String
        )
    }
}
