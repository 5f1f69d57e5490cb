/*
 * Gson decodes this reply into a status, a message and a list of Commingsoon entries, one per
 * element of the JSON array.
 */
package com.dalveren.network.response

import com.google.gson.annotations.SerializedName

/**
 * The list keeps the order of the commingsoon_list array.
 */
data class ResComingSoon(
    @SerializedName("commingsoon_list")
    val commingsoonList: List<Commingsoon>,
    @SerializedName("MESSAGE")
    val MESSAGE: String,
    @SerializedName("STATUS")
    val STATUS: String
){
    /**
     * Every detail, including duration, rate, size and release date, is kept as a String, so
     * callers parse any numbers or dates themselves.
     */
    data class Commingsoon(
        @SerializedName("ID")
        val ID: String,
        @SerializedName("ABOUT_US")
        val ABOUTUS: String,
        @SerializedName("DURATION")
        val DURATION: String,
        @SerializedName("NAME")
        val NAME: String,
        @SerializedName("PUB_YEAR")
        val pUBYEAR: String,
        @SerializedName("RATE")
        val rATE: String,
        @SerializedName("RELEASED_DATE")
        val RELEASEDDATE: String,
        @SerializedName("SIZE")
        val sIZE: String,
        @SerializedName("THUMB_IMAGE")
        val THUMBIMAGE: String,
        @SerializedName("TYPE")
        val tYPE: String
    )
}
