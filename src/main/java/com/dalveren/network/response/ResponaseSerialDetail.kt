/*
 * Describes the JSON body of a serial detail response as a tree of immutable data classes that
 * Gson fills. The top level holds status strings, one Boolean, three lists of short items and one
 * view object. The view nests availability entries, which hold seasons, which in turn hold
 * episodes. Gson matches each field by its @SerializedName key, so a Kotlin property can be
 * renamed freely, but the annotation string must keep matching the server key. Beyond what data
 * classes generate, no methods or shared state exist.
 */
package com.dalveren.network.response

import com.google.gson.annotations.SerializedName

/**
 * series_view is the only Boolean at this level; the other fields are strings, lists or the nested
 * View. The non-null types are not enforced by Gson, which fills fields reflectively, so a key
 * missing from the JSON can leave one of these properties null at runtime.
 */
data class ResponaseSerialDetail(
    @SerializedName("MESSAGE")
    val MESSAGE: String,
    @SerializedName("series_view")
    val series_view: Boolean,
    @SerializedName("more_like")
    val moreLike: List<MoreLike>,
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
     * MoreLike, Trailer and Tranding have identical fields but stay separate types, so an item
     * from one list cannot be passed where another type is expected without copying it.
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
     * Trailer has the same four keys as MoreLike and Tranding, so a change to the shape of one of
     * these items must be repeated in the other two types.
     */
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
     * Available is the only list inside View, and it is the sole path from a serial's details down
     * to its seasons and episodes.
     */
    data class View(
        @SerializedName("ABOUT_US")
        val aboutus: String,
        @SerializedName("AUTO")
        val aUTO: String,
        @SerializedName("available")
        val available: List<Available>,
        @SerializedName("HIGH")
        val hIGH: String,
        @SerializedName("ID")
        val id: String,
        @SerializedName("LOW")
        val lOW: String,
        @SerializedName("MEDIUM")
        val mEDIUM: String,
        @SerializedName("NAME")
        val name: String,
        @SerializedName("POSTER_IMAGE")
        val posterimage: String,
        @SerializedName("PUB_YEAR")
        val pubyear: String,
        @SerializedName("RATE")
        val rate: String,
        @SerializedName("RELEASED_DATE")
        val rELEASEDDATE: String,
        @SerializedName("THUMB_IMAGE")
        val tHUMBIMAGE: String,
        @SerializedName("URL")
        val url: String
    ) {
        // selected is a String rather than a Boolean, so any check on it must compare against the
        // exact text the server sends.
        data class Available(
            @SerializedName("season")
            val season: List<SeriesSeasonItem>,
            @SerializedName("language")
            val language: String,
            @SerializedName("language_id")
            val languageId: String,
            @SerializedName("selected")
            val selected: String
        ){
            /**
             * Every parameter is nullable and defaults to null, so Kotlin emits a no-arg
             * constructor for Gson to use. Absent keys therefore stay null: a season with no
             * "episode" key gives episode == null, while "episode": [] gives an empty list, and
             * callers must handle both.
             */
            data class SeriesSeasonItem(
                @SerializedName("name")
                val name: String? = null,
                @SerializedName("episode")
                val episode: List<Episode>? = null,
                @SerializedName("id")
                val id: String? = null
            ){

                /**
                 * Every field is a String, so numeric-looking values such as DURATION or EXP_NO
                 * arrive as text that callers must parse. The advert data comes as four fixed URL
                 * and time pairs, so a fifth pair would need new fields here.
                 */
                data class Episode(
                    @SerializedName("AUTO")
                    val aUTO: String,
                    @SerializedName("DESCRIPTION")
                    val DESCRIPTION: String,
                    @SerializedName("EXP_NO")
                    val eXPNO: String,
                    @SerializedName("HIGH")
                    val HIGH: String,
                    @SerializedName("ID")
                    val iD: String,
                    @SerializedName("LANGUAGE")
                    val lANGUAGE: String,
                    @SerializedName("LANGUAGE_ID")
                    val lANGUAGEID: String,
                    @SerializedName("LOW")
                    val LOW: String,
                    @SerializedName("MEDIUM")
                    val MEDIUM: String,
                    @SerializedName("NAME")
                    val NAME: String,
                    @SerializedName("SELECTED")
                    val sELECTED: String,
                    @SerializedName("THUMB_IMAGE")
                    val THUMBIMAGE: String,
                    @SerializedName("URL")
                    val URL: String,
                    @SerializedName("WEB")
                    val wEB: String,
                    @SerializedName("DURATION")
                    val DURATION: String,
                    @SerializedName("DOWNLOAD_URL")
                    val download_URL: String,
                    @SerializedName("ADV_URL1")
                    val ADV_URL1: String,
                    @SerializedName("ADV_TIME1")
                    val ADV_TIME1: String,
                    @SerializedName("ADV_URL2")
                    val ADV_URL2: String,
                    @SerializedName("ADV_TIME2")
                    val ADV_TIME2: String,
                    @SerializedName("ADV_URL3")
                    val ADV_URL3: String,
                    @SerializedName("ADV_TIME3")
                    val ADV_TIME3: String,
                    @SerializedName("ADV_URL4")
                    val ADV_URL4: String,
                    @SerializedName("ADV_TIME4")
                    val ADV_TIME4: String
                )
            }
        }
    }
}
