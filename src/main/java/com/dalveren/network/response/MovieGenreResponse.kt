/*
 * Wraps a by-genre movie list with its message and status strings.
 */
package com.dalveren.network.response

import com.google.gson.annotations.SerializedName

/**
 * The list and each of its items may be null.
 */
data class MovieGenreResponse(

    @field:SerializedName("MESSAGE")
    val MESSAGE: String? = null,

    @field:SerializedName("STATUS")
    val STATUS: String? = null,

    @field:SerializedName("movie_by_genre_list")
    val movieByGenreList: List<MovieByGenreListItem?>? = null
)
