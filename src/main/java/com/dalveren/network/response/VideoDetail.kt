/*
 * Holds one video's detail record as parsed from JSON by Gson, with each property filled from the
 * upper-case key given in its SerializedName annotation. Every property is nullable and defaults
 * to null, so a key absent from the response leaves that property null. Numeric-looking values
 * such as DURATION, SIZE and RATE are kept as strings.
 */
package com.dalveren.network.response

import com.google.gson.annotations.SerializedName

/**
 * The field annotation target puts each SerializedName on the backing field, which Gson reads by
 * reflection. List elements are nullable too, so an array may contain null entries.
 */
data class VideoDetail(

	@field:SerializedName("RATE")
	val rATE: String? = null,

	@field:SerializedName("SIZE")
	val sIZE: String? = null,

	@field:SerializedName("MOVIE_TYPE")
	val mOVIETYPE: String? = null,

	@field:SerializedName("TRAILER_DURATION")
	val tRAILERDURATION: String? = null,

	@field:SerializedName("CASTE_ARRRAY")
	val cASTEARRRAY: List<CASTEARRRAYItem?>? = null,

	@field:SerializedName("PUB_YEAR")
	val pUBYEAR: String? = null,

	@field:SerializedName("TRAILER_URL")
	val tRAILERURL: String? = null,

	@field:SerializedName("AVAILABLE_IN")
	val aVAILABLEIN: List<AVAILABLEINItem?>? = null,

	@field:SerializedName("RELEASED_DATE")
	val rELEASEDDATE: String? = null,

	@field:SerializedName("NAME")
	val nAME: String? = null,

	@field:SerializedName("THUMB_IMAGE")
	val tHUMBIMAGE: String? = null,

	@field:SerializedName("COUNTRY")
	val cOUNTRY: String? = null,

	@field:SerializedName("DIRECTOR_ARRAY")
	val dIRECTORARRAY: List<DIRECTORARRAYItem?>? = null,

	@field:SerializedName("POSTER_IMAGE")
	val pOSTERIMAGE: String? = null,

	@field:SerializedName("TRAILER_TITTLE")
	val tRAILERTITTLE: String? = null,

	@field:SerializedName("SKIP_INTRO_TIME")
	val sKIPINTROTIME: String? = null,

	@field:SerializedName("ID")
	val iD: String? = null,

	@field:SerializedName("ABOUT_US")
	val aBOUTUS: String? = null,

	@field:SerializedName("TYPE")
	val tYPE: String? = null,

	@field:SerializedName("DURATION")
	val dURATION: String? = null
)
