/*
 * Describes the JSON body of a detail response as nested data classes that Gson fills by matching
 * each property to the key in its @SerializedName, not to the Kotlin name. The top level holds
 * status and message strings, three lists of short item entries, and one View. View nests
 * per-language Available entries, and each of those holds its own Episode list. Every scalar
 * value, including IDs, years and rates, is a String, so callers convert values themselves.
 */
package com.dalveren.network.response

import com.google.gson.annotations.SerializedName

/**
 * Keys mix upper case (MESSAGE, STATUS) with lower snake case (more_like, return_like). Renaming a
 * property is harmless, but editing an annotation string changes which JSON key is read.
 */
data class DetailResponse(
    @SerializedName("MESSAGE")
    val mESSAGE: String,
    @SerializedName("more_like")
    val moreLike: List<MoreLike>,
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
     * MoreLike, Trailer and Tranding read the same four keys but are separate types, so a list of
     * one cannot stand in for another without mapping.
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

    /**
     * The annotation must keep the key exactly as the JSON spells it, tranding, or this list is
     * not read.
     */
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
     * Gson matches by key, so the order of these fields does not matter to parsing.
     */
    data class View(
        @SerializedName("ABOUT_US")
        val aBOUTUS: String,
        @SerializedName("AUTO")
        val aUTO: String,
        @SerializedName("available")
        val available: List<Available>,
        @SerializedName("HIGH")
        val hIGH: String,
        @SerializedName("ID")
        val iD: String,
        @SerializedName("LOW")
        val lOW: String,
        @SerializedName("MEDIUM")
        val mEDIUM: String,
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
        @SerializedName("THUMB_IMAGE")
        val tHUMBIMAGE: String,
        @SerializedName("URL")
        val uRL: String
    ) {
        // The language name and language_id arrive as separate strings, and callers pick entries
        // by them.
        data class Available(
            @SerializedName("episode")
            val episode: List<Episode>,
            @SerializedName("language")
            val language: String,
            @SerializedName("language_id")
            val languageId: String
        ) {
            /**
             * Each episode repeats LANGUAGE and LANGUAGE_ID, so it carries its language even when
             * read outside its Available entry.
             */
            data class Episode(
                @SerializedName("AUTO")
                val aUTO: String,
                @SerializedName("DESCRIPTION")
                val dESCRIPTION: String,
                @SerializedName("EXP_NO")
                val eXPNO: String,
                @SerializedName("HIGH")
                val hIGH: String,
                @SerializedName("ID")
                val iD: String,
                @SerializedName("LANGUAGE")
                val lANGUAGE: String,
                @SerializedName("LANGUAGE_ID")
                val lANGUAGEID: String,
                @SerializedName("LOW")
                val lOW: String,
                @SerializedName("MEDIUM")
                val mEDIUM: String,
                @SerializedName("NAME")
                val nAME: String,
                @SerializedName("SELECTED")
                val sELECTED: String,
                @SerializedName("THUMB_IMAGE")
                val tHUMBIMAGE: String,
                @SerializedName("URL")
                val uRL: String,
                @SerializedName("WEB")
                val wEB: String
            )
        }
    }
}
