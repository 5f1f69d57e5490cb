// Backend replacement for the app's API server (the one com.dalveren.network.MyApi talks to), which can't be
// had here. A small in-memory server on the JDK's com.sun.net.httpserver with Gson: every MyApi method is a
// form-encoded POST to "/<methodName>" whose fields are named as MyApi's parameters, answered with JSON keyed
// as the app's response classes (network/response/*.kt). Catalogue, plans, pages and seed accounts come from
// stubs/backend/catalogue.json; image and media URLs point at placeholders this server generates (/media/...).
// No SMS or mail gateway exists: OTPs are written to System.out, and tests read them with lastOtp().
// Start: main(port = 8089, catalogue path) or, in-process, Backend(0).start() then read port / baseUrl.
package com.dalveren.backend

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.io.File
import java.io.InputStreamReader
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.security.MessageDigest
import java.security.SecureRandom
import java.time.Instant
import java.time.ZoneId
import java.util.Base64
import java.util.Locale

class Backend(private val requestedPort: Int = 8089, catalogueFile: File? = findCatalogue()) {

    private val gson: Gson = GsonBuilder().disableHtmlEscaping().create()
    private val cat: Catalogue = (catalogueFile?.reader() ?: InputStreamReader(
        Backend::class.java.getResourceAsStream("/catalogue.json") ?: error("catalogue.json not found")
    )).use { gson.fromJson(it, Catalogue::class.java) }
    private var server: HttpServer? = null
    private val random = SecureRandom()

    /** The bound port (the ephemeral one when constructed with 0), once started. */
    val port: Int get() = server?.address?.port ?: requestedPort
    val baseUrl: String get() = "http://127.0.0.1:$port/"

    /** Time source of subscription dates; a test may move it to see a subscription expire. */
    @Volatile
    var clock: () -> Long = { System.currentTimeMillis() }

    private class Account(
        val id: String, var name: String, var phone: String, var email: String, var password: String?,
        var age: String, var country: String, val referral: String
    ) {
        var social: String? = null
        var photo: ByteArray? = null
        var photoVersion = 0
        var notifications = true
        var deviceToken = ""
        val genres = LinkedHashSet<String>()
        val watchlist = LinkedHashSet<String>()
        val recent = LinkedHashSet<String>()
        val ratings = HashMap<String, String>()
    }

    private class Subscription(val userId: String, val plan: Plan, val start: Long, val end: Long, val amount: String)
    private class Payment(val userId: String, val planId: String, val amount: String)

    private val accounts = LinkedHashMap<String, Account>()
    private var nextUserId = 1
    private val signupOtps = HashMap<String, String>()
    private val resetOtps = HashMap<String, String>()
    private val lastOtps = HashMap<String, String>()
    private val views = HashMap<String, Int>()
    private val lastSeen = HashMap<String, String>()
    private val subscriptions = ArrayList<Subscription>()
    private val payments = HashMap<String, Payment>()
    private val discounts = HashMap<String, String>()
    private var nextSubscribeId = 1

    init {
        for (u in cat.users) {
            accounts[u.id] = Account(u.id, u.name, u.phone, u.email, hash(u.password), u.age, u.country, u.referral)
            nextUserId = maxOf(nextUserId, (u.id.toIntOrNull() ?: 0) + 1)
        }
    }

    /** The last OTP made for this mobile number or e-mail (sign-up or password reset); tests read it here. */
    @Synchronized
    fun lastOtp(mobileOrEmail: String): String? = lastOtps[key(mobileOrEmail)]

    /** The ratings that user [userId] sent (title id to rating); tests read it here. */
    @Synchronized
    fun ratings(userId: String): Map<String, String> = HashMap(accounts[userId]?.ratings ?: emptyMap())

    /** The country and genre IDs that user [id] chose (onboarding after a social sign-in); tests read them here. */
    @Synchronized
    fun choices(id: String): Pair<String, Set<String>>? = accounts[id]?.let { it.country to it.genres.toSet() }

    /** The push token the app last sent for user [id] with updateDeviceToken; tests read it here. */
    @Synchronized
    fun deviceToken(id: String): String? = accounts[id]?.deviceToken

    fun start(): Backend {
        val s = HttpServer.create(InetSocketAddress(InetAddress.getByName("127.0.0.1"), requestedPort), 0)
        s.createContext("/") { serve(it) }
        s.start()
        server = s
        return this
    }

    fun stop() {
        server?.stop(0)
        server = null
    }

    private fun serve(ex: HttpExchange) {
        try {
            val path = ex.requestURI.path.trim('/')
            val host = "http://" + (ex.requestHeaders.getFirst("Host") ?: "127.0.0.1:$port") + "/"
            if (path.startsWith("media/") || path.startsWith("photo/")) {
                val name = path.substringAfter('/')
                val bytes = if (path.startsWith("photo/")) photo(name) else Placeholders.bytes(name)
                if (bytes == null) send(ex, 404, "text/plain", "Not found".toByteArray())
                else send(ex, 200, Placeholders.contentType(name), bytes)
                return
            }
            val form = parseForm(ex.requestBody.readBytes().toString(Charsets.UTF_8)) + parseForm(ex.requestURI.rawQuery ?: "")
            val answer = synchronized(this) { Req(form, host).call(path) }
            val json = gson.toJson(answer ?: fail("Unknown method: $path")).toByteArray(Charsets.UTF_8)
            send(ex, if (answer == null) 404 else 200, "application/json; charset=utf-8", json)
        } catch (e: Exception) {
            e.printStackTrace()
            send(ex, 500, "application/json; charset=utf-8", gson.toJson(fail("Server error: ${e.message}")).toByteArray())
        }
    }

    private fun send(ex: HttpExchange, code: Int, type: String, body: ByteArray) {
        ex.responseHeaders.add("Content-Type", type)
        ex.sendResponseHeaders(code, body.size.toLong())
        ex.responseBody.use { it.write(body) }
    }

    @Synchronized
    private fun photo(name: String): ByteArray? = accounts[name.substringBefore('-')]?.photo

    private fun parseForm(s: String): Map<String, String> = s.split('&').filter { it.isNotEmpty() }.associate {
        URLDecoder.decode(it.substringBefore('='), "UTF-8") to URLDecoder.decode(it.substringAfter('=', ""), "UTF-8")
    }

    private fun ok(message: String, vararg pairs: Pair<String, Any?>): MutableMap<String, Any?> =
        linkedMapOf<String, Any?>("STATUS" to "SUCCESS", "MESSAGE" to message).apply { putAll(pairs) }

    private fun fail(message: String, vararg pairs: Pair<String, Any?>): MutableMap<String, Any?> =
        linkedMapOf<String, Any?>("STATUS" to "FAILURE", "MESSAGE" to message).apply { putAll(pairs) }

    private fun hash(text: String, algorithm: String = "SHA-256"): String =
        MessageDigest.getInstance(algorithm).digest(text.toByteArray()).joinToString("") { "%02x".format(it) }

    private fun key(login: String) = login.trim().lowercase(Locale.ROOT)

    private fun findLogin(login: String): Account? =
        accounts.values.find { key(login).isNotEmpty() && (it.phone == login.trim() || key(it.email) == key(login)) }

    private fun newOtp(login: String, pending: HashMap<String, String>, why: String): String {
        val otp = (1000 + random.nextInt(9000)).toString()
        pending[key(login)] = otp
        lastOtps[key(login)] = otp
        println("[backend] $why OTP for ${login.trim()}: $otp")
        return otp
    }

    private fun newReferralCode(name: String): String {
        val letters = name.filter { it.isLetter() }.uppercase(Locale.ROOT).take(4).ifEmpty { "USER" }
        var code: String
        do { code = letters + (100 + random.nextInt(900)) } while (accounts.values.any { it.referral == code })
        return code
    }

    private fun newAccount(name: String, phone: String, email: String, password: String?, age: String): Account {
        val id = (nextUserId++).toString()
        return Account(id, name, phone, email, password?.let { hash(it) }, age, "", newReferralCode(name.ifEmpty { email }))
            .also { accounts[id] = it }
    }

    private fun activeSubscription(user: Account?): Subscription? =
        subscriptions.lastOrNull { it.userId == user?.id && clock() in it.start until it.end }

    private fun day(millis: Long) = Instant.ofEpochMilli(millis).atZone(ZoneId.systemDefault()).toLocalDate().toString()

    private fun money(value: Double) = String.format(Locale.ROOT, "%.1f", value)

    private fun title(id: String) = cat.titles.find { it.id == id }
    private fun anyItem(id: String) = title(id) ?: cat.coming_soon.find { it.id == id }
    private fun language(id: String) = cat.languages.find { it.ID == id }?.NAME ?: id
    private fun trending(except: Title? = null) =
        cat.titles.filter { it.id != except?.id && (except == null || it.type == except.type) }.sortedWith(compareByDescending<Title> { views[it.id] ?: 0 }
            .thenByDescending { it.rate.toDoubleOrNull() ?: 0.0 }).take(6)

    /** One request: its form fields and the scheme+host its URLs are built on. */
    private inner class Req(val form: Map<String, String>, val host: String) {

        /** A form field, named as MyApi's parameter. */
        fun arg(name: String): String = form[name]?.trim() ?: ""

        /** MyApi names the user's ID "user_id" in some methods and "userId" in others. */
        val userId get() = form["user_id"]?.trim() ?: arg("userId")
        val user get() = accounts[userId]

        fun media(name: String) = "${host}media/$name"
        fun image(kind: String, t: Title) = media("$kind-${t.id}.png")
        fun trailer(t: Title) = media("trailer-${t.id}.mp4")
        fun stream(t: Title, part: String) = media("${t.id}-$part." + if (t.type == "audio") "mp3" else "mp4")

        fun tile(t: Title) = linkedMapOf("ID" to t.id, "image" to image("thumb", t), "2ndimage" to image("wide", t), "TYPE" to t.type)
        fun brief(t: Title) = linkedMapOf("ID" to t.id, "NAME" to t.name, "THUMB_IMAGE" to image("thumb", t), "TYPE" to t.type)
        fun listing(t: Title) = brief(t).apply { put("ABOUT_US", t.about) }
        fun row(t: Title) = listing(t).apply {
            putAll(listOf("DURATION" to t.duration, "PUB_YEAR" to t.year, "RATE" to t.rate, "RELEASED_DATE" to t.released, "SIZE" to t.size))
        }
        fun person(p: Person) = linkedMapOf("image" to media("person-${p.name.lowercase(Locale.ROOT).replace(' ', '-')}.png"),
            "name" to p.name, "description" to p.description, "id" to p.name)
        fun genre(g: Named) = linkedMapOf("ID" to g.ID, "NAME" to g.NAME, "IMAGE" to media("genre-${g.ID}.png"))

        fun ads(minutes: List<String>) = (1..4).flatMap { i ->
            listOf("ADV_URL$i" to (if (i <= minutes.size) media("ad-$i.mp4") else ""), "ADV_TIME$i" to minutes.getOrElse(i - 1) { "" })
        }

        /** AVAILABLE_IN of a movie or audio title: one entry per language, the first one selected. */
        fun availableIn(t: Title) = t.languages.mapIndexed { i, l ->
            linkedMapOf("ID" to "${t.id}-$l", "LANGUAGE" to language(l), "LANGUAGE_ID" to l, "SELECTED" to (i == 0).toString(),
                "AUTO" to stream(t, "$l-auto"), "LOW" to stream(t, "$l-low"), "MEDIUM" to stream(t, "$l-medium"),
                "HIGH" to stream(t, "$l-high"), "URL" to stream(t, "$l-auto"), "LAST_SEEN" to (lastSeen["$userId:${t.id}:$l"] ?: "0")).apply {
                if (t.type == "audio") putAll(listOf("AUTO_DURATION" to t.duration, "URL_DURATION" to t.duration))
                else put("DOWNLOAD_URL", stream(t, "$l-download"))
            }
        }

        /** The members every detail response shares: per-user state and the suggestion rails (same type: the app opens them as such). */
        fun detail(t: Title, viewKey: String, view: Map<String, Any?>): Map<String, Any?> = ok(
            "Details found",
            "view" to view,
            viewKey to t.paid,
            "subscription" to (activeSubscription(user) != null).toString(),
            "return_watchlist" to (user?.watchlist?.contains(t.id) == true).toString(),
            "return_like" to (user?.ratings?.get(t.id).let { it != null && it != "0" }).toString(),
            "more_like" to cat.titles.filter { it.id != t.id && it.type == t.type && it.genres.any { g -> g in t.genres } }.map { brief(it) },
            "trailer" to cat.titles.filter { it.id != t.id && it.type == t.type }.map { brief(it) },
            "tranding" to trending(t).map { brief(it) }
        )

        fun titleView(t: Title) = linkedMapOf<String, Any?>(
            "ID" to t.id, "NAME" to t.name, "ABOUT_US" to t.about, "PUB_YEAR" to t.year, "RELEASED_DATE" to t.released,
            "RATE" to t.rate, "POSTER_IMAGE" to image("poster", t), "THUMB_IMAGE" to image("thumb", t)
        )

        fun call(method: String): Map<String, Any?>? = when (method) {
            "splash_screen" -> ok("Welcome", "DATA" to mapOf("IMAGE" to media("splash-screen.png")))
            "reqSignupOTPSend" -> signupOtp()
            "reqResendOtp" -> {
                val login = arg("mobile")
                if (signupOtps[key(login)] == null) fail("Please sign up first")
                else { newOtp(login, signupOtps, "Sign-up"); ok("OTP sent again") }
            }
            "reqSignup" -> signup()
            "reqLogin" -> {
                val login = arg("mobile")
                val account = findLogin(login)
                when {
                    account == null -> fail("No account found with this mobile number or e-mail")
                    account.password != hash(arg("password")) -> fail("Incorrect password")
                    else -> ok("Login successful", "DATA" to accountData(account))
                }
            }
            "signupforsocial" -> social()
            "reqForgotPassward" -> {
                val login = arg("mobile")
                if (findLogin(login) == null) fail("No account found with this mobile number or e-mail")
                else { newOtp(login, resetOtps, "Password reset"); ok("OTP sent to $login") }
            }
            "reqForgotPassChangeWithOtp" -> {
                val login = arg("mobile")
                val account = findLogin(login)
                val password = arg("password")
                when {
                    account == null -> fail("No account found with this mobile number or e-mail")
                    resetOtps[key(login)] == null -> fail("Please request an OTP first")
                    resetOtps[key(login)] != arg("otp") -> fail("Invalid OTP")
                    password.isEmpty() -> fail("Please enter a new password")
                    password != arg("confirm_password") -> fail("Password and confirm password do not match")
                    else -> { account.password = hash(password); resetOtps.remove(key(login)); ok("Password changed successfully") }
                }
            }
            "countryList" -> ok("Countries found", "country_list" to cat.countries)
            "updateCountry" -> {
                val account = user
                val country = cat.countries.find { it.NAME.equals(arg("country"), true) || it.ID == arg("country") }
                when {
                    account == null -> fail("User not found")
                    country == null -> fail("Unknown country")
                    else -> { account.country = country.NAME; ok("Country updated") }
                }
            }
            "genreList" -> ok("Genres found", "genre_list" to cat.genres.map { genre(it) })
            "customerGenre" -> {
                val account = user
                val ids = arg("genre_id").split(',').map { it.trim() }.filter { it.isNotEmpty() }
                when {
                    account == null -> fail("User not found")
                    ids.isEmpty() || ids.any { id -> cat.genres.none { it.ID == id } } -> fail("Please choose a genre")
                    else -> { account.genres.addAll(ids); ok("Genres saved") }
                }
            }
            "updateDeviceToken" -> user?.let { it.deviceToken = arg("device_token"); ok("Device token updated") } ?: fail("User not found")
            "requestUserDetail" -> user?.let { ok("Profile found", "Profileview" to profile(it)) } ?: fail("User not found")
            "reqEditProfile" -> {
                val account = user
                when {
                    account == null -> fail("User not found")
                    arg("name").isEmpty() -> fail("Please enter your name")
                    else -> { account.name = arg("name"); account.age = arg("age"); ok("Profile updated successfully") }
                }
            }
            "requestUpdateProfilePhoto" -> updatePhoto()
            "allowOrDisallowNotification" -> user?.let {
                it.notifications = arg("allow") == "1"
                ok(if (it.notifications) "Notification allowed" else "Notification not allowed")
            } ?: fail("User not found")
            "home_page" -> home()
            "requestComingsoon" ->
                if (cat.coming_soon.isEmpty()) fail("Nothing is coming soon")
                else ok("Coming soon", "commingsoon_list" to cat.coming_soon.map { row(it) })
            "coming_soon_details" -> {
                val t = cat.coming_soon.find { it.id == arg("videoid") } ?: title(arg("videoid"))
                if (t == null) fail("Not found", "commingsoon_list_details" to listOf<Any>())
                else ok("Details found", "commingsoon_list_details" to listOf(row(t).apply {
                    putAll(listOf("CATEGORY" to t.genres.mapNotNull { g -> cat.genres.find { it.ID == g }?.NAME }.joinToString(", "),
                        "POSTER_IMAGE" to image("poster", t), "trailer_duretion" to "2", "trailer_tittle" to "${t.name} - Trailer",
                        "trailer_url" to trailer(t)))
                }))
            }
            "requestSearch" -> {
                val query = arg("search")
                val found = cat.titles.filter { query.isNotEmpty() && it.name.contains(query, true) }
                if (found.isEmpty()) fail("No result found for \"$query\"")
                else ok("${found.size} result(s) found", "search_list" to found.map { listing(it) })
            }
            "search1" -> ok("Browse", "language_list" to cat.languages, "genre_list" to cat.genres.map { genre(it) },
                "search_before_list" to trending().map { listing(it) })
            "movieByGenre" -> byList(cat.titles.filter { arg("genre_id") in it.genres }, "movie_by_genre_list", "No titles in this genre yet")
            "movieByLanguage" -> byList(cat.titles.filter { arg("language_id") in it.languages }, "movie_by_language_list", "No titles in this language yet")
            "reqVideoDetail" -> {
                // The player also asks here for the trailer of a banner or coming-soon title (any type): only a
                // released movie has streams to play; the others answer with their page and trailer.
                val t = anyItem(arg("movieId"))
                if (t == null) fail("Movie not found")
                else detail(t, "movie_view", titleView(t).apply {
                    putAll(listOf("DURATION" to t.duration, "SIZE" to t.size, "MOVIE_TYPE" to t.movie_type,
                        "SKIP_INTRO_TIME" to t.skip_intro, "TRAILER_URL" to trailer(t), "TRAILER_TITTLE" to "${t.name} - Trailer",
                        "TRAILER_DURATION" to "2", "CASTE_ARRRAY" to t.cast.map { person(it) },
                        "DIRECTOR_ARRAY" to t.directors.map { person(it) }, "AVAILABLE_IN" to if (t.type == "Movie" && title(t.id) != null) availableIn(t) else listOf()))
                    putAll(ads(t.ads))
                })
            }
            "reqSerialDetails" -> {
                val t = title(arg("videoId"))?.takeIf { it.type == "Series" }
                if (t == null) fail("Series not found") else detail(t, "series_view", seriesView(t))
            }
            "audio_details" -> {
                val t = title(arg("video_id"))?.takeIf { it.type == "audio" }
                if (t == null) fail("Audio not found")
                else detail(t, "audio_view", titleView(t).apply {
                    putAll(listOf("DURATION" to t.duration, "SIZE" to t.size, "type" to t.type, "TRAILER_URL" to media("trailer-${t.id}.mp3"),
                        "TRAILER_TITTLE" to "${t.name} - Trailer", "TRAILER_DURATION" to "1", "AVAILABLE_IN" to availableIn(t)))
                }) + ("NextAudio" to cat.titles.filter { it.type == "audio" && it.id != t.id }.map { a ->
                    brief(a).apply { put("URL", stream(a, "${a.languages.firstOrNull() ?: "1"}-auto")) }
                })
            }
            "addMoviewatchlists" -> {
                val t = title(arg("video_id"))
                val account = user
                if (t == null || account == null) fail("Title or user not found")
                else {
                    views[t.id] = (views[t.id] ?: 0) + 1
                    account.recent.remove(t.id); account.recent.add(t.id)
                    ok("View counted")
                }
            }
            "updateLastSeenVideoTime" -> {
                val t = title(arg("video_id"))
                when {
                    t == null || user == null -> fail("Title or user not found")
                    arg("language_id") !in t.languages || arg("last_seen").toLongOrNull() == null -> fail("Invalid position")
                    else -> { lastSeen["$userId:${t.id}:${arg("language_id")}"] = arg("last_seen"); ok("Position saved") }
                }
            }
            "reqAddToWatchlist" -> {
                val t = anyItem(arg("videoid"))
                val account = user
                when {
                    t == null || account == null -> fail("Title or user not found")
                    arg("action") == "add" -> { account.watchlist.add(t.id); ok("Added to your watchlist") }
                    arg("action") == "remove" -> { account.watchlist.remove(t.id); ok("Removed from your watchlist") }
                    else -> fail("Unknown action")
                }
            }
            "resWatchList" -> user?.let { u ->
                val items = u.watchlist.reversed().mapNotNull { anyItem(it) }
                if (items.isEmpty()) fail("Your watchlist is empty") else ok("Watchlist", "list" to items.map { row(it) })
            } ?: fail("User not found")
            "addrating" -> {
                val t = anyItem(arg("watchid"))
                val account = user
                if (t == null || account == null) fail("Title or user not found")
                else { account.ratings[t.id] = arg("rating"); ok("Thanks for rating") }
            }
            "cms" -> cat.cms.find { it.ID == arg("id") }?.let { ok("Page found", "Cmsview" to it) } ?: fail("Page not found")
            "notificationlist" ->
                if (cat.notifications.isEmpty()) fail("No notifications")
                else ok("Notifications", "notification_list" to cat.notifications.map {
                    linkedMapOf("TITTLE" to it.TITTLE, "MESSAGE" to it.MESSAGE, "DATE" to it.DATE, "THUMB_IMAGE" to media("notification.png"))
                })
            "requestSubscriptionplanlist" -> {
                val active = activeSubscription(user)
                ok("Plans", "plan" to cat.plans.map {
                    linkedMapOf("ID" to it.ID, "NAME" to it.NAME, "PRICE" to it.PRICE, "DESCRIPTION" to it.DESCRIPTION,
                        "status" to (active?.plan?.ID == it.ID).toString())
                })
            }
            "payment_medium" -> paymentMedium()
            "checkSum" -> checkSum()
            "take_subscribe" -> takeSubscribe()
            "customer_subscription_plan_list" -> user?.let { u ->
                val mine = subscriptions.filter { it.userId == u.id }.reversed()
                if (mine.isEmpty()) fail("You have not subscribed to any plan yet")
                else ok("Subscriptions", "Subscription_list" to mine.map {
                    linkedMapOf("plan_name" to it.plan.NAME, "amount" to it.amount, "description" to it.plan.DESCRIPTION,
                        "start_date" to day(it.start), "end_date" to day(it.end),
                        // The app shows "Expired" for "true" and "Active" for anything else.
                        "expire" to (clock() !in it.start until it.end).toString())
                })
            } ?: fail("User not found")
            "my_referral_code" -> user?.let { ok("Referral code", "DATA" to mapOf("REFFERAL_CODE" to it.referral)) } ?: fail("User not found")
            else -> null
        }

        fun byList(titles: List<Title>, listKey: String, empty: String) =
            if (titles.isEmpty()) fail(empty, listKey to listOf<Any>()) else ok("Titles found", listKey to titles.map { listing(it) })

        fun accountData(a: Account) = linkedMapOf(
            "ID" to a.id, "NAME" to a.name, "EMAIL" to a.email, "PHONE" to a.phone, "AGE" to a.age,
            "IMAGE" to (a.photo?.let { "${host}photo/${a.id}-${a.photoVersion}.${if (it.firstOrNull() == 0xFF.toByte()) "jpg" else "png"}" } ?: ""),
            // Social sign-in: "0" sends the app straight to the dashboard, anything else to the country choice first.
            "ISCOUNTRY" to if (a.country.isNotEmpty()) "0" else "1"
        )

        fun profile(a: Account) = linkedMapOf(
            "ID" to a.id, "NAME" to a.name, "AGE" to a.age, "MOBILE" to a.phone, "IMAGE" to accountData(a)["IMAGE"],
            "LANGUAGE" to "", "NOTIFICATION_ALLOWED" to if (a.notifications) "Allowed" else "Not Allowed"
        )

        fun signupOtp(): Map<String, Any?> {
            val login = arg("mobile")
            val email = '@' in login
            return when {
                login.isEmpty() -> fail("Please enter your mobile number or e-mail")
                email && !Regex("[^@\\s]+@[^@\\s]+\\.[^@\\s]+").matches(login) -> fail("Please enter a valid e-mail")
                !email && !Regex("\\+?[0-9]{7,15}").matches(login) -> fail("Please enter a valid mobile number")
                findLogin(login) != null -> fail("This mobile number or e-mail is already registered")
                else -> {
                    newOtp(login, signupOtps, "Sign-up")
                    ok(if (email) "OTP sent to your e-mail" else "OTP sent to your mobile",
                        "DATA" to mapOf("signup_mode" to if (email) "email" else "mobile"))
                }
            }
        }

        fun signup(): Map<String, Any?> {
            val login = arg("mobile")
            val otp = signupOtps[key(login)]
            val password = arg("password")
            return when {
                otp == null -> fail("Please request an OTP first")
                findLogin(login) != null -> fail("This mobile number or e-mail is already registered")
                // The app hides the OTP field for an e-mail sign-up and sends "": only a sent OTP is checked then.
                (arg("otp").isNotEmpty() || '@' !in login) && arg("otp") != otp -> fail("Invalid OTP")
                password.isEmpty() -> fail("Please enter a password")
                password != arg("confirm_password") -> fail("Password and confirm password do not match")
                else -> {
                    signupOtps.remove(key(login))
                    val email = '@' in login
                    val a = newAccount("", if (email) "" else login, if (email) login else "", password, arg("age"))
                    ok("Sign-up successful", "DATA" to accountData(a))
                }
            }
        }

        fun social(): Map<String, Any?> {
            val socialId = arg("socialMediaKey")
            val kind = arg("socialType")
            val email = arg("email")
            if (socialId.isEmpty() || kind.isEmpty()) return fail("Social sign-in failed")
            val a = accounts.values.find { it.social == "$kind:$socialId" }
                ?: email.takeIf { it.isNotEmpty() }?.let { findLogin(it) }
                ?: newAccount(arg("userName"), "", email, null, "")
            a.social = "$kind:$socialId"
            if (a.name.isEmpty()) a.name = arg("userName")
            return ok("Login successful", "DATA" to accountData(a))
        }

        fun updatePhoto(): Map<String, Any?> {
            val account = user ?: return fail("User not found")
            val bytes = try {
                Base64.getMimeDecoder().decode(arg("image").substringAfter("base64,"))
            } catch (e: IllegalArgumentException) {
                null
            }
            if (bytes == null || bytes.isEmpty()) return fail("Invalid image")
            account.photo = bytes
            account.photoVersion++
            val data = accountData(account)
            return ok("Profile photo updated", "CUSTOMER_PHOTO_INFO" to mapOf(
                "ID" to account.id, "NAME" to account.name, "EMAIL" to account.email, "PHONE" to account.phone, "IMAGE" to data["IMAGE"]))
        }

        fun home(): Map<String, Any?> {
            if (user == null) return fail("User not found")
            val menu = arg("menuId")
            val pool = cat.titles.filter {
                when (menu) { "2" -> it.type == "Movie"; "3" -> it.type == "Series"; "4" -> it.type == "audio"; else -> true }
            }
            val answer = ok("Home", "Menu" to cat.menus,
                "Banner" to pool.filter { it.banner }.map { linkedMapOf("ID" to it.id, "image" to image("poster", it), "NAME" to it.name, "TYPE" to it.type) },
                "Series" to pool.filter { it.type == "Series" }.map { tile(it).apply { put("trailer_url", trailer(it)) } },
                "RecentList" to (user?.recent?.reversed() ?: listOf()).mapNotNull { id -> pool.find { it.id == id } }.map { tile(it) })
            for (row in listOf("AwardWinningFilms", "NewRelease", "Originals", "TopRated", "TrendingNow", "MixBundles", "music", "PocketAudio"))
                answer[row] = pool.filter { row in it.rows }.map { tile(it) }
            for ((row, languageId) in cat.language_rows) answer[row] = pool.filter { languageId in it.languages }.map { tile(it) }
            return answer
        }

        fun seriesView(t: Title) = titleView(t).apply {
            putAll(listOf("URL" to trailer(t), "AUTO" to trailer(t), "LOW" to trailer(t), "MEDIUM" to trailer(t), "HIGH" to trailer(t)))
            put("available", t.languages.mapIndexed { i, l ->
                linkedMapOf("language" to language(l), "language_id" to l, "selected" to (i == 0).toString(),
                    "season" to t.seasons.mapIndexed { s, season ->
                        linkedMapOf("id" to "${t.id}s${s + 1}", "name" to season.name, "episode" to season.episodes.mapIndexed { e, ep ->
                            val part = "$l-s${s + 1}e${e + 1}"
                            linkedMapOf<String, Any?>("ID" to "${t.id}s${s + 1}e${e + 1}", "EXP_NO" to (e + 1).toString(),
                                "NAME" to ep.name, "DESCRIPTION" to ep.description, "DURATION" to ep.duration,
                                "LANGUAGE" to language(l), "LANGUAGE_ID" to l, "SELECTED" to (i == 0).toString(),
                                "THUMB_IMAGE" to media("episode-${t.id}s${s + 1}e${e + 1}.png"), "URL" to stream(t, "$part-auto"),
                                "AUTO" to stream(t, "$part-auto"), "LOW" to stream(t, "$part-low"), "MEDIUM" to stream(t, "$part-medium"),
                                "HIGH" to stream(t, "$part-high"), "WEB" to stream(t, "$part-auto"), "DOWNLOAD_URL" to stream(t, "$part-download")
                            ).apply { putAll(ads(ep.ads)) }
                        })
                    })
            })
        }

        fun expectedAmount(u: Account, plan: Plan): String = discounts["${u.id}:${plan.ID}"] ?: money(plan.PRICE.toDouble())

        fun paymentMedium(): Map<String, Any?> {
            val account = user ?: return fail("User not found")
            val plan = cat.plans.find { it.ID == arg("plan_id") } ?: return fail("Plan not found")
            val owner = accounts.values.find { it.referral.equals(arg("referral_code"), true) }
            return when {
                arg("referral_code").isEmpty() -> fail("Please enter a referral code")
                owner == null -> fail("Invalid referral code")
                owner.id == account.id -> fail("You cannot use your own referral code")
                else -> {
                    val payable = money(plan.PRICE.toDouble() * (100 - cat.referral_discount_percent) / 100)
                    discounts["${account.id}:${plan.ID}"] = payable
                    ok("Referral code applied", "AMOUNT_PAYABLE" to payable)
                }
            }
        }

        fun checkSum(): Map<String, Any?> {
            val account = user ?: return fail("User not found")
            val plan = cat.plans.find { it.ID == arg("plan_id") } ?: return fail("Plan not found")
            val amount = expectedAmount(account, plan)
            return when {
                arg("hash_string").isEmpty() -> fail("Nothing to sign")
                arg("amount").toDoubleOrNull() != amount.toDouble() -> fail("Amount does not match the plan")
                else -> {
                    val subscribeId = "SUB${nextSubscribeId++}"
                    payments[subscribeId] = Payment(account.id, plan.ID, amount)
                    linkedMapOf("STATUS" to "Success", "MESSAGE" to "Checksum generated",
                        "checksum" to hash(arg("hash_string") + cat.merchant_salt, "SHA-512"), "subscribe_id" to subscribeId,
                        "pay_amount" to amount, "payment_id" to arg("txnid"), "key" to cat.merchant_key, "merchant_id" to cat.merchant_id,
                        "salt" to "", "productInfo" to "products", "title" to plan.NAME, "user_id" to account.id,
                        "firstname" to account.name, "email" to account.email, "mobile" to account.phone)
                }
            }
        }

        fun takeSubscribe(): Map<String, Any?> {
            val account = user ?: return fail("User not found")
            val plan = cat.plans.find { it.ID == arg("plan_id") } ?: return fail("Plan not found")
            val payment = payments[arg("subscribe_id")]?.takeIf { it.userId == account.id && it.planId == plan.ID }
            println("[backend] payment ${arg("status")} for user ${account.id}, plan ${plan.ID}: ${arg("response")}")
            if (arg("status") != "success") return fail("Payment failed, no subscription was made")
            val now = clock()
            subscriptions += Subscription(account.id, plan, now, now + plan.DAYS * 86_400_000L, payment?.amount ?: expectedAmount(account, plan))
            payments.remove(arg("subscribe_id"))
            discounts.remove("${account.id}:${plan.ID}")
            return ok("Subscription activated")
        }
    }

    companion object {
        /** stubs/backend/catalogue.json, looked up from the working directory upwards (or -Dbackend.catalogue). */
        fun findCatalogue(): File? {
            System.getProperty("backend.catalogue")?.let { return File(it) }
            var dir: File? = File(System.getProperty("user.dir")).absoluteFile
            while (dir != null) {
                listOf(File(dir, "stubs/backend/catalogue.json"), File(dir, "catalogue.json")).firstOrNull { it.isFile }?.let { return it }
                dir = dir.parentFile
            }
            return null
        }
    }
}

/** Starts the backend replacement on 127.0.0.1: args = [port (default 8089)] [catalogue.json path]. */
fun main(args: Array<String>) {
    val backend = Backend(args.getOrNull(0)?.toInt() ?: 8089, args.getOrNull(1)?.let { File(it) } ?: Backend.findCatalogue()).start()
    println("[backend] listening on ${backend.baseUrl}")
}
