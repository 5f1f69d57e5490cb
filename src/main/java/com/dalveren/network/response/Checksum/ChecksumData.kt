/*
 * Holds the fields of a checksum payload, such as payment and subscription ids, amount, customer
 * contact details, key, salt, status and title. Gson maps each property through @SerializedName,
 * so the JSON key governs binding, not the Kotlin property name.
 */
package com.dalveren.network.response.Checksum

import com.google.gson.annotations.SerializedName

/**
 * Every property is a non-null String, and the upper-case JSON key "STATUS" binds to sTATUS.
 */
data class ChecksumData(
    @SerializedName("checksum")
    val checksum: String,
    @SerializedName("email")
    val email: String,
    @SerializedName("firstname")
    val firstname: String,
    @SerializedName("key")
    val key: String,
    @SerializedName("merchant_id")
    val merchantId: String,
    @SerializedName("subscribe_id")
    val subscribe_id: String,
    @SerializedName("mobile")
    val mobile: String,
    @SerializedName("pay_amount")
    val payAmount: String,
    @SerializedName("payment_id")
    val paymentId: String,
    @SerializedName("productInfo")
    val productInfo: String,
    @SerializedName("STATUS")
    val sTATUS: String,
    @SerializedName("salt")
    val salt: String,
    @SerializedName("title")
    val title: String,
    @SerializedName("user_id")
    val userId: String
)
