/*
 * Describes the JSON body of a home screen response so that Gson can turn it into a single object.
 * The body has two top-level strings, STATUS and MESSAGE, plus one list for each section, and each
 * list holds its own nested item type. Most item types carry the same three string fields: ID,
 * image and TYPE. Banner adds a NAME, Menu keeps only ID and NAME, and Trailer adds a second
 * image. Each field is bound to its JSON key through @SerializedName, so Kotlin property names can
 * change freely, but the annotation strings must match the server's keys exactly, case included.
 */
package com.dalveren.network.response

import com.google.gson.annotations.SerializedName

/**
 * The keys mix cases, such as "bangali", "Banner" and "MESSAGE", and Gson matches each one
 * exactly, so a key that differs only in case would not fill its property.
 */
data class HomeResponse(
    @SerializedName("bangali")
    val bangali: List<Bangali>,
    @SerializedName("Banner")
    val banner: List<Banner>,
    @SerializedName("bhojpuri")
    val bhojpuri: List<Bhojpuri>,
    @SerializedName("boxoffice")
    val boxoffice: List<Boxoffice>,
    @SerializedName("MESSAGE")
    val mESSAGE: String,
    @SerializedName("making")
    val making: List<Making>,
    @SerializedName("marathi")
    val marathi: List<Marathi>,
    @SerializedName("Menu")
    val menu: List<Menu>,
    @SerializedName("mixlanguage")
    val mixlanguage: List<Mixlanguage>,
    @SerializedName("music")
    val music: List<Music>,
    @SerializedName("Originals")
    val originals: List<Original>,
    @SerializedName("panjabi")
    val panjabi: List<Panjabi>,
    @SerializedName("STATUS")
    val sTATUS: String,
    @SerializedName("sunokahani")
    val sunokahani: List<Sunokahani>,
    @SerializedName("TopRated")
    val topRated: List<TopRated>,
    @SerializedName("Trailers")
    val trailers: List<Trailer>,
    @SerializedName("TrendingNow")
    val trendingNow: List<TrendingNow>
) {
    /**
     * Bangali and most of the section types below share the same three fields but are separate
     * classes, so an item from one list cannot be passed where another section's type is expected
     * without copying its fields.
     */
    data class Bangali(
        @SerializedName("ID")
        val iD: String,
        @SerializedName("image")
        val image: String,
        @SerializedName("TYPE")
        val tYPE: String
    )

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
        @SerializedName("TYPE")
        val tYPE: String
    )

    data class Boxoffice(
        @SerializedName("ID")
        val iD: String,
        @SerializedName("image")
        val image: String,
        @SerializedName("TYPE")
        val tYPE: String
    )

    data class Making(
        @SerializedName("ID")
        val iD: String,
        @SerializedName("image")
        val image: String,
        @SerializedName("TYPE")
        val tYPE: String
    )

    data class Marathi(
        @SerializedName("ID")
        val iD: String,
        @SerializedName("image")
        val image: String,
        @SerializedName("TYPE")
        val tYPE: String
    )

    /**
     * Menu items have no image key, only an ID and a NAME, so they cannot be handled through the
     * same image field as the other sections.
     */
    data class Menu(
        @SerializedName("ID")
        val iD: String,
        @SerializedName("NAME")
        val nAME: String
    )

    data class Mixlanguage(
        @SerializedName("ID")
        val iD: String,
        @SerializedName("image")
        val image: String,
        @SerializedName("TYPE")
        val tYPE: String
    )

    data class Music(
        @SerializedName("ID")
        val iD: String,
        @SerializedName("image")
        val image: String,
        @SerializedName("TYPE")
        val tYPE: String
    )

    data class Original(
        @SerializedName("ID")
        val iD: String,
        @SerializedName("image")
        val image: String,
        @SerializedName("TYPE")
        val tYPE: String
    )

    data class Panjabi(
        @SerializedName("ID")
        val iD: String,
        @SerializedName("image")
        val image: String,
        @SerializedName("TYPE")
        val tYPE: String
    )

    data class Sunokahani(
        @SerializedName("ID")
        val iD: String,
        @SerializedName("image")
        val image: String,
        @SerializedName("TYPE")
        val tYPE: String
    )

    data class TopRated(
        @SerializedName("ID")
        val iD: String,
        @SerializedName("image")
        val image: String,
        @SerializedName("TYPE")
        val tYPE: String
    )

    /**
     * The JSON key "2ndimage" starts with a digit and cannot serve as a plain Kotlin property
     * name, so the annotation maps it onto ndimage; the key string must stay exactly as written.
     */
    data class Trailer(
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
     * IDs here, as in every item type, are strings, so comparing or sorting them follows text
     * order, where "10" comes before "9".
     */
    data class TrendingNow(
        @SerializedName("ID")
        val iD: String,
        @SerializedName("image")
        val image: String,
        @SerializedName("TYPE")
        val tYPE: String
    )
}
