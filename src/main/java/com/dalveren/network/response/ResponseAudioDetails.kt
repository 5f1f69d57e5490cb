/*
 * Describes the JSON body of an audio details response as Kotlin data classes that Gson fills by
 * reflection. Each @SerializedName string gives the exact JSON key, case included, so a property
 * can be renamed freely but the annotation must keep matching the server key. The top-level object
 * carries status strings and several item lists, and its view field nests the detail record, whose
 * AVAILABLEIN list holds further entries.
 */
package com.dalveren.network.response

import com.google.gson.annotations.SerializedName

/**
 * Gson builds these classes without calling their constructors, as none has a no-arg form, so a
 * key missing from the JSON leaves its property null at run time even though the Kotlin type is
 * non-null.
 */
data class ResponseAudioDetails(
    @SerializedName("MESSAGE")
    val MESSAGE: String,
    @SerializedName("audio_view")
    val audio_view: Boolean,
    @SerializedName("more_like")
    val moreLike: List<MoreLike>,
    @SerializedName("NextAudio")
    val nextAudio: List<NextAudio>,
    @SerializedName("return_like")
    val returnLike: String,
    @SerializedName("return_watchlist")
    val returnWatchlist: String,
    @SerializedName("STATUS")
    val STATUS: String,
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
     * MoreLike, Trailer and Tranding declare the same four keys, but each list names its own
     * element type, so a change to one list's item shape belongs only in that list's class.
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
     * Has the same four keys as MoreLike plus URL.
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
        val URL: String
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
     * All values here except the list are Strings, and Gson's string adapter also accepts JSON
     * numbers and booleans, so a RATE sent as 4.5 parses to "4.5". The key "type" is lowercase,
     * unlike the others, and must stay as written.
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
        val TRAILERURL: String,
        @SerializedName("type")
        val type: String
    ) {
        // The trailing comma after the last parameter is legal Kotlin and adds no field.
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
            val uRL: String,
            @SerializedName("AUTO_DURATION")
            val AUTO_DURATION: String,
            @SerializedName("URL_DURATION")
            val URL_DURATION: String,

            )
    }
}
