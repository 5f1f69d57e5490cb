package com.dalveren.network.response

import com.google.gson.annotations.SerializedName

/**
 * A response without DATA still deserializes, leaving the DATA property null despite its non-null type.
 */
data class ResponseLogin(
    @SerializedName("DATA")
    val DATA: Data,
    @SerializedName("MESSAGE")
    val MESSAGE: String,
    @SerializedName("STATUS")
    val STATUS: String
) {
    /**
     * Keys are case-sensitive uppercase strings.
     */
    data class Data(
        @SerializedName("ID")
        val ID: String,
        @SerializedName("IMAGE")
        val IMAGE: String,
        @SerializedName("PHONE")
        val PHONE: String,
        @SerializedName("EMAIL")
        val EMAIL: String
    )
}
