/*
 * Models a JSON watch-list reply that Gson fills by key: STATUS and MESSAGE strings plus a list of
 * entries.
 */
package com.dalveren.network.response

import com.google.gson.annotations.SerializedName

/**
 * Gson sets each property from its annotated key, so a missing key leaves a non-null property
 * null.
 */
data class ResWatchList(
    @SerializedName("list")
    val list: List<watchlist>,
    @SerializedName("MESSAGE")
    val MESSAGE: String,
    @SerializedName("STATUS")
    val STATUS: String
) {
    /**
     * Each entry field, ID included, is a string, so numeric use of RATE or SIZE needs parsing.
     */
    data class watchlist(
        @SerializedName("ABOUT_US")
        val aBOUTUS: String,
        @SerializedName("DURATION")
        val dURATION: String,
        @SerializedName("NAME")
        val nAME: String,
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
        @SerializedName("ID")
        val id: String
    )
}
