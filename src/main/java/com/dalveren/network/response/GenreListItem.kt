package com.dalveren.network.response

import com.google.gson.annotations.SerializedName

/**
 * Same shape and keys as GenreListItemm; all fields null when the key is absent.
 */
data class GenreListItem(
    @SerializedName("IMAGE")
    val iMAGE: String? = null,
    @SerializedName("ID")
    val iD: String? = null,
    @SerializedName("NAME")
    val nAME: String? = null
)
