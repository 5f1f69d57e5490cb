/*
 * Holds a search reply that Gson fills from JSON, matching keys by SerializedName, and the
 * search_list array becomes a list of nested Search entries.
 */
package com.dalveren.network.response

import com.google.gson.annotations.SerializedName

data class ResSearch(

    @SerializedName("MESSAGE")
    val MESSAGE: String,
    @SerializedName("STATUS")
    val STATUS: String,
    @SerializedName("search_list")
    val searchList: List<Search>
) {
    /**
     * Every field here, ID and TYPE included, stays a String as read from JSON.
     */
    data class Search(
        @SerializedName("ABOUT_US")
        val aBOUTUS: String,
            @SerializedName("ID")
        val ID: String,
        @SerializedName("NAME")
        val nAME: String,
        @SerializedName("THUMB_IMAGE")
        val THUMBIMAGE: String,
        @SerializedName("TYPE")
        val TYPE: String
    )



}
