/*
 * Holds a JSON reply that Gson fills: STATUS and MESSAGE strings plus a nested record of customer
 * details, each property bound to its exact JSON key through @SerializedName.
 */
package com.dalveren.network.response

import com.google.gson.annotations.SerializedName

data class ResponsePhotoUpdate(
    @SerializedName("CUSTOMER_PHOTO_INFO")
    val CUSTOMERPHOTOINFO: CustomerPhotoInfo,
    @SerializedName("MESSAGE")
    val MESSAGE: String,
    @SerializedName("STATUS")
    val STATUS: String
) {
    /**
     * Nested record read from the CUSTOMER_PHOTO_INFO object, with every field, image included,
     * kept as plain text.
     */
    data class CustomerPhotoInfo(
        @SerializedName("EMAIL")
        val eMAIL: String,
        @SerializedName("ID")
        val iD: String,
        @SerializedName("IMAGE")
        val IMAGE: String,
        @SerializedName("NAME")
        val nAME: String,
        @SerializedName("PHONE")
        val pHONE: String
    )
}
