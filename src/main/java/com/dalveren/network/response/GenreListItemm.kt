package com.dalveren.network.response

import com.google.gson.annotations.SerializedName

/**
 * Same shape and keys as GenreListItem; all fields null when the key is absent.
 */
data class GenreListItemm(
    @SerializedName("IMAGE")
    val iMAGE: String? = null,
    @SerializedName("ID")
    val iD: String? = null,
    @SerializedName("NAME")
    val nAME: String? = null
)
