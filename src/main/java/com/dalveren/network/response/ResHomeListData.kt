/*
 * Describes the JSON body of a home-screen list response as Kotlin data classes that Gson fills
 * when parsing. The top-level class holds STATUS and MESSAGE strings plus one list per home row,
 * and each row's element type is nested inside it. Each @SerializedName ties a property to its
 * exact JSON key, so property names may differ from the keys in case or spelling. Most element
 * types share the keys ID, image, 2ndimage and TYPE; Banner swaps 2ndimage for NAME, Menu carries
 * only ID and NAME, and SeriesItem adds trailer_url. No logic runs here.
 */
package com.dalveren.network.response

import com.google.gson.annotations.SerializedName

/**
 * Keys are matched exactly as written, so mixed forms such as "bangali", "Banner" and "MESSAGE"
 * must keep their case. Only recentList is declared nullable. The other parameters have no
 * defaults, so the class has no no-argument constructor. As a result, a response without
 * "RecentList" leaves that field null.
 */
data class ResHomeListData(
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
    val MESSAGE: String,
    @SerializedName("marathi")
    val marathi: List<Marathi>,
    @SerializedName("Series")
    val series: List<SeriesItem>,
    @SerializedName("Menu")
    val menu: List<Menu>,
    @SerializedName("MixBundles")
    val mixBundles: List<MixBundle>,
    @SerializedName("music")
    val music: List<Music>,
    @SerializedName("NewRelease")
    val newRelease: List<NewRelease>,
    @SerializedName("Originals")
    val originals: List<Original>,
    @SerializedName("panjabi")
    val panjabi: List<Panjabi>,
    @SerializedName("PocketAudio")
    val pocketAudio: List<PocketAudio>,
    @SerializedName("STATUS")
    val STATUS: String,
    @SerializedName("TopRated")
    val topRated: List<TopRated>,
    @SerializedName("RecentList")
    val recentList: List<RecentListItem>? = null,
    @SerializedName("TrendingNow")
    val trendingNow: List<TrendingNow>
) {
    /**
     * The JSON key "2ndimage" starts with a digit and cannot be a Kotlin identifier, so it is
     * bound to ndimage here and in the sibling row types.
     */
    data class AwardWinningFilm(
        @SerializedName("ID")
        val ID: String,
        @SerializedName("image")
        val Image: String,
        @SerializedName("2ndimage")
        val ndimage: String,
        @SerializedName("TYPE")
        val TYPE: String
    )

    data class Music(
        @SerializedName("ID")
        val ID: String,
        @SerializedName("image")
        val image: String,
        @SerializedName("2ndimage")
        val ndimage: String,
        @SerializedName("TYPE")
        val TYPE: String
    )

    data class Bangali(
        @SerializedName("ID")
        val ID: String,
        @SerializedName("image")
        val image: String,
        @SerializedName("2ndimage")
        val ndimage: String,
        @SerializedName("TYPE")
        val TYPE: String
    )

    /**
     * Banner differs from the row items because it has a NAME key where they have 2ndimage, so it
     * has no ndimage counterpart.
     */
    data class Banner(
        @SerializedName("ID")
        val ID: String,
        @SerializedName("image")
        val image: String,
        @SerializedName("NAME")
        val NAME: String,
        @SerializedName("TYPE")
        val TYPE: String
    )

    data class Bhojpuri(
        @SerializedName("ID")
        val ID: String,
        @SerializedName("image")
        val image: String,
        @SerializedName("2ndimage")
        val ndimage: String,
        @SerializedName("TYPE")
        val TYPE: String
    )

    data class Hollywood(
        @SerializedName("ID")
        val ID: String,
        @SerializedName("image")
        val image: String,
        @SerializedName("2ndimage")
        val ndimage: String,
        @SerializedName("TYPE")
        val TYPE: String
    )

    data class Marathi(
        @SerializedName("ID")
        val ID: String,
        @SerializedName("image")
        val image: String,
        @SerializedName("2ndimage")
        val ndimage: String,
        @SerializedName("TYPE")
        val TYPE: String
    )

    /**
     * Field order differs from the row items, which Gson ignores. The second image is named
     * jsonMember2ndimage instead of ndimage, so code handling several row types must use each
     * type's own property name. trailer_url appears only on this type.
     */
    data class SeriesItem(
        @SerializedName("image")
        val image: String,
        @SerializedName("2ndimage")
        val jsonMember2ndimage: String,
        @SerializedName("ID")
        val ID: String,
        @SerializedName("TYPE")
        val TYPE: String,
        @SerializedName("trailer_url")
        val trailerUrl: String
    )

    /**
     * Menu carries just an ID and a NAME, with no image or TYPE keys.
     */
    data class Menu(
        @SerializedName("ID")
        val ID: String,
        @SerializedName("NAME")
        val NAME: String
    )

    data class MixBundle(
        @SerializedName("ID")
        val ID: String,
        @SerializedName("image")
        val image: String,
        @SerializedName("2ndimage")
        val ndimage: String,
        @SerializedName("TYPE")
        val TYPE: String
    )

    data class NewRelease(
        @SerializedName("ID")
        val ID: String,
        @SerializedName("image")
        val image: String,
        @SerializedName("2ndimage")
        val ndimage: String,
        @SerializedName("TYPE")
        val TYPE: String
    )

    /**
     * Original, Panjabi, TrendingNow and AwardWinningFilm expose the picture as Image, while the
     * other types use image. Both spellings read the same JSON key "image".
     */
    data class Original(
        @SerializedName("ID")
        val ID: String,
        @SerializedName("image")
        val Image: String,
        @SerializedName("2ndimage")
        val ndimage: String,
        @SerializedName("TYPE")
        val TYPE: String
    )

    data class Panjabi(
        @SerializedName("ID")
        val ID: String,
        @SerializedName("image")
        val Image: String,
        @SerializedName("2ndimage")
        val ndimage: String,
        @SerializedName("TYPE")
        val TYPE: String
    )

    data class PocketAudio(
        @SerializedName("ID")
        val ID: String,
        @SerializedName("image")
        val image: String,
        @SerializedName("2ndimage")
        val ndimage: String,
        @SerializedName("TYPE")
        val TYPE: String
    )

    data class TopRated(
        @SerializedName("ID")
        val ID: String,
        @SerializedName("image")
        val image: String,
        @SerializedName("2ndimage")
        val ndimage: String,
        @SerializedName("TYPE")
        val TYPE: String
    )

    data class TrendingNow(
        @SerializedName("ID")
        val ID: String,
        @SerializedName("image")
        val Image: String,
        @SerializedName("2ndimage")
        val ndimage: String,
        @SerializedName("TYPE")
        val TYPE: String
    )
    /**
     * Every field here has a null default, so Kotlin generates a no-argument constructor for this
     * type alone. Gson calls that constructor, so any key missing from a recent-list entry stays
     * null, and callers must handle null on each field.
     */
    data class RecentListItem(
        @SerializedName("image")
        val image: String? = null,
        @SerializedName("2ndimage")
        val jsonMember2ndimage: String? = null,
        @SerializedName("ID")
        val ID: String? = null,
        @SerializedName("TYPE")
        val TYPE: String? = null
    )
}
