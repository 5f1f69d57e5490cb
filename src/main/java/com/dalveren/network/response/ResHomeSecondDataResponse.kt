/*
 * Holds one parsed response that groups many content lists, each under its own JSON key, next to
 * STATUS and MESSAGE strings; Gson fills the fields by reflection using the field-level key names.
 */
package com.dalveren.network.response

import com.google.gson.annotations.SerializedName

/**
 * Every parameter is nullable with a null default, so Kotlin also emits a no-argument constructor,
 * and a key missing from the JSON leaves its list null rather than empty; list elements may be
 * null too. Keys match case-sensitively, so "bangali" and "Banner" keep their exact spelling.
 * MixBundles and GenreList elements are untyped, so Gson yields generic maps, lists, strings or
 * doubles there.
 */
data class ResHomeSecondDataResponse(

	@field:SerializedName("MixBundles")
	val mixBundles: List<Any?>? = null,

	@field:SerializedName("bangali")
	val bangali: List<BangaliItem?>? = null,

	@field:SerializedName("NewRelease")
	val newRelease: List<NewReleaseItem?>? = null,

	@field:SerializedName("SunoKahani")
	val sunoKahani: List<SunoKahaniItem?>? = null,

	@field:SerializedName("AwardWinningFilms")
	val awardWinningFilms: List<AwardWinningFilmsItem?>? = null,

	@field:SerializedName("panjabi")
	val panjabi: List<PanjabiItem?>? = null,

	@field:SerializedName("Banner")
	val banner: List<BannerItem?>? = null,

	@field:SerializedName("TopRated")
	val topRated: List<TopRatedItem?>? = null,

	@field:SerializedName("TrendingNow")
	val trendingNow: List<TrendingNowItem?>? = null,

	@field:SerializedName("Hollywood")
	val hollywood: List<HollywoodItem?>? = null,

	@field:SerializedName("Series")
	val series: List<SeriesItem?>? = null,

	@field:SerializedName("MESSAGE")
	val mESSAGE: String? = null,

	@field:SerializedName("STATUS")
	val sTATUS: String? = null,

	@field:SerializedName("Originals")
	val originals: List<OriginalsItem?>? = null,

	@field:SerializedName("bhojpuri")
	val bhojpuri: List<BhojpuriItem?>? = null,

	@field:SerializedName("RecentList")
	val recentList: List<RecentListItem?>? = null,

	@field:SerializedName("marathi")
	val marathi: List<MarathiItem?>? = null,

	@field:SerializedName("music")
	val music: List<MusicItem?>? = null,

	@field:SerializedName("PocketAudio")
	val pocketAudio: List<PocketAudioItem?>? = null,

	@field:SerializedName("Menu")
	val menu: List<MenuItem?>? = null,

	@field:SerializedName("GenreList")
	val genreList: List<Any?>? = null
)
