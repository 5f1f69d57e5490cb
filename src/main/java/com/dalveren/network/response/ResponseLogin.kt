package com.dalveren.network.response

import com.google.gson.annotations.SerializedName

/**
 * A response without DATA still deserializes, leaving dATA null despite its non-null type.
 */
data class ResponseLogin(
    @SerializedName("DATA")
    val dATA: DATA,
    @SerializedName("MESSAGE")
    val mESSAGE: String,
    @SerializedName("STATUS")
    val sTATUS: String
) {
    /**
     * Keys are case-sensitive uppercase strings.
     */
    data class DATA(
        @SerializedName("ID")
        val iD: String,
        @SerializedName("IMAGE")
        val iMAGE: String,
        @SerializedName("PHONE")
        val pHONE: String,
        @SerializedName("EMAIL")
        val EMAIL: String
    )
}
