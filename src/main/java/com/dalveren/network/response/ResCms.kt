/*
 * Gson maps a CMS reply into a status, a message and one nested Cmsview record, all typed as
 * non-null.
 */
package com.dalveren.network.response

import com.google.gson.annotations.SerializedName

data class ResCms(
    @SerializedName("Cmsview")
    val cmsview: Cmsview,
    @SerializedName("MESSAGE")
    val MESSAGE: String,
    @SerializedName("STATUS")
    val STATUS: String
){
    /**
     * Holds one content entry: its ID, a description, and the title read from the key Tittle.
     */
    data class Cmsview(
        @SerializedName("Description")
        val description: String,
        @SerializedName("ID")
        val iD: String,
        @SerializedName("Tittle")
        val tittle: String
    )
}
