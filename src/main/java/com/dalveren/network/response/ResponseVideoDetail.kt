/*
 * Gson data model for a video detail reply, where each @SerializedName string, not the Kotlin
 * property name, picks the JSON key, so properties can be renamed freely but the annotation
 * strings must match the server exactly. Gson fills ResponseVideoDetail and, through its lists and
 * its view field, the nested classes in one pass. No methods run; the classes only hold parsed
 * data. Gson sets fields by reflection and does not check Kotlin nullability, so a key missing
 * from the JSON leaves null even in a String-typed property.
 */
package com.dalveren.network.response

import com.google.gson.annotations.SerializedName

/**
 * Root of the reply; movie_view is the only Boolean here, so the JSON must give a boolean there,
 * while returnLike, returnWatchlist, STATUS and subscription arrive as plain strings.
 */
data class ResponseVideoDetail(
    @SerializedName("MESSAGE")
    val MESSAGE: String,
    @SerializedName("movie_view")
    val movie_view: Boolean,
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
    val view: View,
) {
    /**
     * Item of the more_like array; its four keys are the same as those of Trailer and Tranding,
     * but its properties are named differently, so code reading one type cannot reuse field names
     * from the others.
     */
    data class MoreLike(
        @SerializedName("ID")
        val iD: String,
        @SerializedName("NAME")
        val NAME: String,
        @SerializedName("THUMB_IMAGE")
        val THUMBIMAGE: String,
        @SerializedName("TYPE")
        val tYPE: String
    )

    /**
     * Item of the trailer array, with ID, NAME, THUMB_IMAGE and TYPE all kept as strings.
     */
    data class Trailer(
        @SerializedName("ID")
        val ID: String,
        @SerializedName("NAME")
        val NAME: String,
        @SerializedName("THUMB_IMAGE")
        val thumbimage: String,
        @SerializedName("TYPE")
        val tYPE: String
    )

    /**
     * Every parameter has a default, so Kotlin also generates a no-argument constructor; Gson can
     * build the object through it, and any key absent from a cast entry stays null.
     */
    data class CASTEARRRAYItem(
        @SerializedName("image")
        val image: String? = null,
        @SerializedName("name")
        val name: String? = null,
        @SerializedName("description")
        val description: String? = null,
        @SerializedName("id")
        val id: String? = null
    )

    /**
     * Same shape and defaults as CASTEARRRAYItem, filled from DIRECTOR_ARRAY entries.
     */
    data class DIRECTORARRAYItem(
        @SerializedName("image")
        val image: String? = null,
        @SerializedName("name")
        val name: String? = null,
        @SerializedName("description")
        val description: String? = null,
        @SerializedName("id")
        val id: String? = null
    )

    /**
     * Item of the tranding array; keys match Trailer exactly.
     */
    data class Tranding(
        @SerializedName("ID")
        val ID: String,
        @SerializedName("NAME")
        val NAME: String,
        @SerializedName("THUMB_IMAGE")
        val thumbimage: String,
        @SerializedName("TYPE")
        val tYPE: String
    )

    /**
     * The view object; CASTEARRRAY and DIRECTORARRAY are nullable lists, and since other
     * parameters lack defaults their null defaults hold only for direct construction. The ADV_URL
     * and ADV_TIME keys come in numbered pairs one through four, all as strings.
     */
    data class View(
        @SerializedName("ABOUT_US")
        val ABOUTUS: String,
        @SerializedName("AVAILABLE_IN")
        val AVAILABLEIN: List<AvailableIn>,
        @SerializedName("DURATION")
        val DURATION: String,
        @SerializedName("ID")
        val iD: String,
        @SerializedName("NAME")
        val NAME: String,
        @SerializedName("POSTER_IMAGE")
        val POSTERIMAGE: String,
        @SerializedName("PUB_YEAR")
        val PUBYEAR: String,
        @SerializedName("RATE")
        val RATE: String,
        @SerializedName("RELEASED_DATE")
        val rELEASEDDATE: String,
        @SerializedName("SIZE")
        val SIZE: String,
        @SerializedName("THUMB_IMAGE")
        val tHUMBIMAGE: String,
        @SerializedName("TRAILER_DURATION")
        val tRAILERDURATION: String,
        @SerializedName("CASTE_ARRRAY")
        val CASTEARRRAY: List<CASTEARRRAYItem>? = null,
        @SerializedName("DIRECTOR_ARRAY")
        val DIRECTORARRAY: List<DIRECTORARRAYItem>? = null,
        @SerializedName("TRAILER_TITTLE")
        val TRAILERTITTLE: String,
        @SerializedName("TRAILER_URL")
        val TRAILERURL: String,
        @SerializedName("MOVIE_TYPE")
        val MOVIE_TYPE: String,
        @SerializedName("SKIP_INTRO_TIME")
        val SKIP_INTRO_TIME: String,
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
        val ADV_TIME4: String,
    ) {
        // One entry of AVAILABLE_IN; every value, including IDs and SELECTED, is read as a string,
        // so callers must parse any numbers themselves.
        data class AvailableIn(
            @SerializedName("AUTO")
            val aUTO: String,
            @SerializedName("HIGH")
            val HIGH: String,
            @SerializedName("ID")
            val iD: String,
            @SerializedName("LANGUAGE")
            val LANGUAGE: String,
            @SerializedName("LANGUAGE_ID")
            val LANGUAGEID: String,
            @SerializedName("LAST_SEEN")
            val lASTSEEN: String,
            @SerializedName("LOW")
            val LOW: String,
            @SerializedName("MEDIUM")
            val MEDIUM: String,
            @SerializedName("SELECTED")
            val SELECTED: String,
            @SerializedName("URL")
            val URL: String,
            @SerializedName("DOWNLOAD_URL")
            val DOWNLOAD_URL: String,
        )
    }
}
