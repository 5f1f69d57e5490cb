/*
 * Models a JSON reply that Gson reads into top-level MESSAGE and STATUS strings plus a nested
 * profile record, with each property tied to its JSON key by @SerializedName.
 */
package com.dalveren.network.response

import com.google.gson.annotations.SerializedName

data class ResponseProfileView(
    @SerializedName("MESSAGE")
    val MESSAGE: String,
    @SerializedName("Profileview")
    val profileview: Profileview,
    @SerializedName("STATUS")
    val STATUS: String
) {
    data class Profileview(
        @SerializedName("AGE")
        val AGE: String,
        @SerializedName("ID")
        val iD: String,
        @SerializedName("IMAGE")
        val IMAGE: String,
        @SerializedName("LANGUAGE")
        val lANGUAGE: String,
        @SerializedName("MOBILE")
        val mOBILE: String,
        @SerializedName("NAME")
        val NAME: String,
        @SerializedName("NOTIFICATION_ALLOWED")
        val NOTIFICATION_ALLOWED: String
    )
}
