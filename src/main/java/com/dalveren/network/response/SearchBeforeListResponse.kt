package com.dalveren.network.response

import com.google.gson.annotations.SerializedName

/**
 * What the search screen shows before anything is typed: languages, genres and titles.
 */
data class SearchBeforeListResponse(

	@field:SerializedName("MESSAGE")
	val MESSAGE: String? = null,

	@field:SerializedName("STATUS")
	val STATUS: String? = null,

	@field:SerializedName("language_list")
	val languageList: List<LanguageListItem>? = null,

	@field:SerializedName("genre_list")
	val genreList: List<GenreListItemm>? = null,

	@field:SerializedName("search_before_list")
	val searchBeforeList: List<SearchBeforeListItem>? = null
)
