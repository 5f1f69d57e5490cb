/*
 * Models one music entry with two image strings, an ID and a type.
 */
package com.dalveren.network.response

import com.google.gson.annotations.SerializedName

/**
 * The "2ndimage" key cannot be a Kotlin name, so it maps to jsonMember2ndimage.
 */
data class MusicItem(
    @SerializedName("image")
    val image: String? = null,

    @SerializedName("2ndimage")
    val jsonMember2ndimage: String? = null,

    @SerializedName("ID")
    val iD: String? = null,

    @SerializedName("TYPE")
    val tYPE: String? = null
)
