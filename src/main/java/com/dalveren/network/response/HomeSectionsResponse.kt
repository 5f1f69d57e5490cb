/*
 * Maps one JSON response body onto Kotlin objects through Gson. The outer class holds two string
 * fields, STATUS and MESSAGE, plus one list per named section. Each section's elements are decoded
 * into their own nested data class. Every property is tied to its JSON key by @SerializedName, so
 * Kotlin names can differ from keys that are not valid identifiers or that use other casing. Gson
 * sets fields by reflection, so a key missing from the JSON is not caught by the non-null property
 * types.
 */
package com.dalveren.network.response

import com.google.gson.annotations.SerializedName

/**
 * Gson matches key names case-sensitively, and the casing varies here: "bangali" and "music" are
 * lowercase, "Banner" is capitalized, "STATUS" is uppercase. A key spelled with different case
 * leaves its property unset. The music list is typed List<Any>, so Gson decodes its elements into
 * generic values, such as LinkedTreeMap for objects, rather than into a model class.
 */
data class HomeSectionsResponse(
    @SerializedName("AwardWinningFilms")
    val awardWinningFilms: List<AwardWinningFilm>,
    @SerializedName("bangali")
    val bangali: List<Bangali>,
    @SerializedName("Banner")
    val banner: List<Banner>,
    @SerializedName("bhojpuri")
    val bhojpuri: List<Bhojpuri>,
    @SerializedName("Hollywood")
    val hollywood: List<Hollywood>,
    @SerializedName("MESSAGE")
    val mESSAGE: String,
    @SerializedName("marathi")
    val marathi: List<Marathi>,
    @SerializedName("Menu")
    val menu: List<Menu>,
    @SerializedName("MixBundles")
    val mixBundles: List<MixBundle>,
    @SerializedName("music")
    val music: List<Any>,
    @SerializedName("NewRelease")
    val newRelease: List<NewRelease>,
    @SerializedName("Originals")
    val originals: List<Original>,
    @SerializedName("panjabi")
    val panjabi: List<Panjabi>,
    @SerializedName("PocketAudio")
    val pocketAudio: List<PocketAudio>,
    @SerializedName("STATUS")
    val sTATUS: String,
    @SerializedName("TopRated")
    val topRated: List<TopRated>,
    @SerializedName("TrendingNow")
    val trendingNow: List<TrendingNow>
) {
    /**
     * Most section classes share this four-field shape. "2ndimage" starts with a digit, which no
     * Kotlin identifier may do, so it is mapped to ndimage.
     */
    data class AwardWinningFilm(
        @SerializedName("ID")
        val iD: String,
        @SerializedName("image")
        val image: String,
        @SerializedName("2ndimage")
        val ndimage: String,
        @SerializedName("TYPE")
        val tYPE: String
    )

    data class Bangali(
        @SerializedName("ID")
        val iD: String,
        @SerializedName("image")
        val image: String,
        @SerializedName("2ndimage")
        val ndimage: String,
        @SerializedName("TYPE")
        val tYPE: String
    )

    /**
     * Unlike most sections, Banner carries NAME in place of the 2ndimage key.
     */
    data class Banner(
        @SerializedName("ID")
        val iD: String,
        @SerializedName("image")
        val image: String,
        @SerializedName("NAME")
        val nAME: String,
        @SerializedName("TYPE")
        val tYPE: String
    )

    data class Bhojpuri(
        @SerializedName("ID")
        val iD: String,
        @SerializedName("image")
        val image: String,
        @SerializedName("2ndimage")
        val ndimage: String,
        @SerializedName("TYPE")
        val tYPE: String
    )

    data class Hollywood(
        @SerializedName("ID")
        val iD: String,
        @SerializedName("image")
        val image: String,
        @SerializedName("2ndimage")
        val ndimage: String,
        @SerializedName("TYPE")
        val tYPE: String
    )

    data class Marathi(
        @SerializedName("ID")
        val iD: String,
        @SerializedName("image")
        val image: String,
        @SerializedName("2ndimage")
        val ndimage: String,
        @SerializedName("TYPE")
        val tYPE: String
    )

    /**
     * Menu entries carry only an identifier and a display name, with no image or TYPE key.
     */
    data class Menu(
        @SerializedName("ID")
        val iD: String,
        @SerializedName("NAME")
        val nAME: String
    )

    /**
     * Each section has its own class even when the fields match, so data-class equality only ever
     * holds within one class. A MixBundle and a NewRelease with identical values are not equal.
     */
    data class MixBundle(
        @SerializedName("ID")
        val iD: String,
        @SerializedName("image")
        val image: String,
        @SerializedName("2ndimage")
        val ndimage: String,
        @SerializedName("TYPE")
        val tYPE: String
    )

    data class NewRelease(
        @SerializedName("ID")
        val iD: String,
        @SerializedName("image")
        val image: String,
        @SerializedName("2ndimage")
        val ndimage: String,
        @SerializedName("TYPE")
        val tYPE: String
    )

    data class Original(
        @SerializedName("ID")
        val iD: String,
        @SerializedName("image")
        val image: String,
        @SerializedName("2ndimage")
        val ndimage: String,
        @SerializedName("TYPE")
        val tYPE: String
    )

    data class Panjabi(
        @SerializedName("ID")
        val iD: String,
        @SerializedName("image")
        val image: String,
        @SerializedName("2ndimage")
        val ndimage: String,
        @SerializedName("TYPE")
        val tYPE: String
    )

    data class PocketAudio(
        @SerializedName("ID")
        val iD: String,
        @SerializedName("image")
        val image: String,
        @SerializedName("2ndimage")
        val ndimage: String,
        @SerializedName("TYPE")
        val tYPE: String
    )

    data class TopRated(
        @SerializedName("ID")
        val iD: String,
        @SerializedName("image")
        val image: String,
        @SerializedName("2ndimage")
        val ndimage: String,
        @SerializedName("TYPE")
        val tYPE: String
    )

    /**
     * All four fields are Strings, so an ID sent as a JSON number is read by Gson as text. For
     * example, 42 becomes "42".
     */
    data class TrendingNow(
        @SerializedName("ID")
        val iD: String,
        @SerializedName("image")
        val image: String,
        @SerializedName("2ndimage")
        val ndimage: String,
        @SerializedName("TYPE")
        val tYPE: String
    )
}
