package com.dalveren.network.response

import com.google.gson.annotations.SerializedName

data class ResponseVideoDetail(
    @SerializedName("MESSAGE")
    val mESSAGE: String,
    @SerializedName("movie_view")
    val movie_view: Boolean,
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
    val view: View,
) {
    /**
     * Identical fields to Trailer and Tranding; the three stay separate types, so one cannot be
     * passed where another is expected.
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
     * Every field is nullable with a default, so a cast entry missing any key still parses;
     * callers must handle null image, name, description and id.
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
     * Same shape as the cast item but kept as its own type, so the cast and director lists can
     * change apart.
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
     * Detail record of the title itself. CAST and DIRECTOR arrays are the only nullable fields
     * with defaults; every other field is non-null in Kotlin, but Gson can still leave one null
     * when its key is absent, so reads may throw despite the declared type.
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
        @SerializedName("CASTE_ARRRAY")
        val cASTEARRRAY: List<CASTEARRRAYItem>? = null,
        @SerializedName("DIRECTOR_ARRAY")
        val dIRECTORARRAY: List<DIRECTORARRAYItem>? = null,
        @SerializedName("TRAILER_TITTLE")
        val tRAILERTITTLE: String,
        @SerializedName("TRAILER_URL")
        val tRAILERURL: String,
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
        // One language variant of the title. Quality links, the selection flag and last-seen are
        // all kept as strings exactly as sent, so any numeric or boolean meaning must be parsed by
        // the caller.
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
            @SerializedName("DOWNLOAD_URL")
            val DOWNLOAD_URL: String,
        )
    }
}
