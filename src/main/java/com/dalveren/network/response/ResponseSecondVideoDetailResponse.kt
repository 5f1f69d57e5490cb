/*
 * Gson model of a video detail reply, holding the main VideoDetail plus trailer, more-like and
 * trending lists, along with status, message, like, watchlist and subscription strings.
 */
package com.dalveren.network.response

import com.google.gson.annotations.SerializedName

/**
 * Every property is nullable with a null default, so a key missing from the JSON leaves that
 * property null.
 */
data class ResponseSecondVideoDetailResponse(

    @SerializedName("trailer") val trailer: List<TrailerItem>? = null,

    @SerializedName("MESSAGE") val mESSAGE: String? = null,

    @SerializedName("movie_view") val movieView: Boolean? = null,

    @SerializedName("STATUS") val sTATUS: String? = null,

    @SerializedName("view") val view: VideoDetail? = null,

    @SerializedName("return_like") val returnLike: String? = null,

    @SerializedName("more_like") val moreLike: List<MoreLikeItem>? = null,

    @SerializedName("return_watchlist") val returnWatchlist: String? = null,

    @SerializedName("tranding") val tranding: List<TrandingItem>? = null,

    @SerializedName("subscription") val subscription: String? = null,

    @SerializedName("time_count") val timeCount: Int? = null
)
