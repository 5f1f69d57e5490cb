package com.dalveren.network.response

import com.google.gson.annotations.SerializedName

/**
 * Gson fills these fields by reflection, so a key absent from the JSON leaves a non-null property
 * holding null anyway.
 */
data class ResponsePhotoUpdate(
    @SerializedName("CUSTOMER_PHOTO_INFO")
    val cUSTOMERPHOTOINFO: CUSTOMERPHOTOINFO,
    @SerializedName("MESSAGE")
    val mESSAGE: String,
    @SerializedName("STATUS")
    val sTATUS: String
) {
    /**
     * Each field keeps the server's raw string.
     */
    data class CUSTOMERPHOTOINFO(
        @SerializedName("EMAIL")
        val eMAIL: String,
        @SerializedName("ID")
        val iD: String,
        @SerializedName("IMAGE")
        val iMAGE: String,
        @SerializedName("NAME")
        val nAME: String,
        @SerializedName("PHONE")
        val pHONE: String
    )
}
