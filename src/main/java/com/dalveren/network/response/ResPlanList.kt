/*
 * Holds a plan-list reply that Gson fills from JSON, each SerializedName naming the key, and the
 * plan array becomes a list of nested Plan entries.
 */
package com.dalveren.network.response

import com.google.gson.annotations.SerializedName

data class ResPlanList(

    @SerializedName("MESSAGE")
    val mESSAGE: String,
    @SerializedName("plan")
    val plan: List<Plan>,
    @SerializedName("STATUS")
    val sTATUS: String
) {
    /**
     * The lowercase status key fills check_subscription, and ID and PRICE are kept as Strings.
     */
    data class Plan(
        @SerializedName("DESCRIPTION")
        val dESCRIPTION: String,
        @SerializedName("ID")
        val iD: String,
        @SerializedName("NAME")
        val NAME: String,
        @SerializedName("PRICE")
        val PRICE: String,
        @SerializedName("status")
            val check_subscription: String
    )

}
