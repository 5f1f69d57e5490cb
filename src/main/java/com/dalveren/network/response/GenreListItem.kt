/*
 * Gson fills one genre entry from the IMAGE, ID and NAME keys; GenreResponse holds a list of
 * these.
 */
package com.dalveren.network.response

import com.google.gson.annotations.SerializedName

data class GenreListItem(
    @SerializedName("IMAGE")
    val IMAGE: String? = null,
    @SerializedName("ID")
    val ID: String? = null,
    @SerializedName("NAME")
    val NAME: String? = null
)
