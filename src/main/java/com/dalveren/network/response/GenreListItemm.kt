/*
 * Has the same three nullable fields and JSON keys as GenreListItem, so either class can decode
 * the same object.
 */
package com.dalveren.network.response

import com.google.gson.annotations.SerializedName

data class GenreListItemm(
    @SerializedName("IMAGE")
    val IMAGE: String? = null,
    @SerializedName("ID")
    val ID: String? = null,
    @SerializedName("NAME")
    val NAME: String? = null
)
