/*
 * Holds one list entry that Gson decodes from lower-case JSON keys: image, name, description and
 * id, all nullable strings.
 */
package com.dalveren.network.response

import com.google.gson.annotations.SerializedName

data class DIRECTORARRAYItem(
    @SerializedName("image")
    val image: String? = null,
    @SerializedName("name")
    val name: String? = null,
    @SerializedName("description")
    val description: String? = null,
    @SerializedName("id")
    val id: String? = null
)
