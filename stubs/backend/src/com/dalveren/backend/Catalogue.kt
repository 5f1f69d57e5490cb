// Backend replacement (stubs/backend): the data model of stubs/backend/catalogue.json, read with Gson.
// Every parameter has a default, so Gson builds these through the no-argument constructor and keys that a
// catalogue entry leaves out keep the defaults below.
package com.dalveren.backend

class Catalogue(
    val merchant_id: String = "",
    val merchant_key: String = "",
    val merchant_salt: String = "",
    val referral_discount_percent: Double = 0.0,
    val menus: List<Named> = listOf(),
    val genres: List<Named> = listOf(),
    val languages: List<Named> = listOf(),
    /** home_page row key -> language ID whose titles fill it. */
    val language_rows: Map<String, String> = mapOf(),
    val countries: List<Named> = listOf(),
    val titles: List<Title> = listOf(),
    val coming_soon: List<Title> = listOf(),
    val plans: List<Plan> = listOf(),
    val cms: List<Page> = listOf(),
    val notifications: List<Note> = listOf(),
    val users: List<SeedUser> = listOf()
)

class Named(val ID: String = "", val NAME: String = "")

class Person(val name: String = "", val description: String = "")

class Episode(val name: String = "", val description: String = "", val duration: String = "", val ads: List<String> = listOf())

class Season(val name: String = "", val episodes: List<Episode> = listOf())

/** A movie, series or audio title (type "Movie", "Series", "audio"), or a coming-soon entry. */
class Title(
    val id: String = "",
    val type: String = "Movie",
    val name: String = "",
    val about: String = "",
    val year: String = "",
    val released: String = "",
    val duration: String = "",
    val rate: String = "0",
    val size: String = "",
    val paid: Boolean = false,
    val movie_type: String = "U",
    val skip_intro: String = "0",
    /** Minutes at which mid-roll ads play (at most four). */
    val ads: List<String> = listOf(),
    val genres: List<String> = listOf(),
    val languages: List<String> = listOf(),
    val rows: List<String> = listOf(),
    val banner: Boolean = false,
    val cast: List<Person> = listOf(),
    val directors: List<Person> = listOf(),
    val seasons: List<Season> = listOf()
)

class Plan(val ID: String = "", val NAME: String = "", val PRICE: String = "0", val DAYS: Int = 30, val DESCRIPTION: String = "")

class Page(val ID: String = "", val Tittle: String = "", val Description: String = "")

class Note(val TITTLE: String = "", val MESSAGE: String = "", val DATE: String = "")

class SeedUser(
    val id: String = "",
    val name: String = "",
    val phone: String = "",
    val email: String = "",
    val password: String = "",
    val age: String = "",
    val country: String = "",
    val referral: String = ""
)
