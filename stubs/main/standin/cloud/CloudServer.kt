// Stands in for the mower cloud's REST APIs (identity, user, app info and API v2): a plain in-memory server on 127.0.0.1.
package standin.cloud

import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.io.File
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.net.URLEncoder
import java.security.MessageDigest
import java.security.SecureRandom
import java.time.Instant
import java.time.LocalDate
import java.time.ZoneOffset
import java.time.format.DateTimeFormatter
import java.util.Base64
import javax.crypto.Mac
import javax.crypto.spec.SecretKeySpec
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.int
import kotlinx.serialization.json.intOrNull
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.long
import kotlinx.serialization.json.put

/**
 * Serves every API of the app from one loopback port: `oauth/...` (identity), `v1/...` (user API),
 * `api/info` (app API) and `api/v2/...`. It starts empty and answers only from what it was given
 * (accounts, products, mowers, heads, base stations, maps) and what the app sent since.
 * Verbs follow the app's request helpers: reads are GET, actions POST, updates PUT, removals DELETE.
 * Paths under `__standin/` let a separate process (a run script) seed and steer it.
 */
class CloudServer(port: Int = 0) {
    private val server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0)
    private val json = Json { ignoreUnknownKeys = true }
    private val random = SecureRandom()
    private val secret = ByteArray(32).also { random.nextBytes(it) }
    private val time = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss").withZone(ZoneOffset.UTC)

    class Account(
        val id: Int, var email: String, var password: String,
        var profile: JsonObject,
    )

    class Mower(
        val serial: String, var record: JsonObject,
        val otp: String?, val mac: String?,
        var owner: Int? = null,
        var lastStatus: JsonObject? = null,
        var lastGpsStatus: JsonObject? = null,
    ) {
        val activityLog = mutableListOf<JsonObject>()
        val stats = mutableListOf<JsonObject>()
        val positions = mutableListOf<JsonObject>()
        var lawnMap: String? = null
    }

    private class Code(
        val account: Int, val clientId: String, val redirect: String, val scope: String,
        val challenge: String, val expires: Instant,
    )

    private class Grant(val account: Int, val clientId: String, val scope: String, val expires: Instant)

    private val accounts = mutableListOf<Account>()
    private val codes = mutableMapOf<String, Code>()
    private val accessTokens = mutableMapOf<String, Grant>()
    private val refreshTokens = mutableMapOf<String, Grant>()
    private val mail = mutableMapOf<String, MutableList<String>>()
    private val products = mutableListOf<JsonObject>()
    private val firmware = mutableMapOf<Int, JsonObject>()
    private val headProducts = mutableListOf<JsonObject>()
    private val baseStations = mutableListOf<JsonObject>()
    private val mowers = linkedMapOf<String, Mower>()
    private val heads = mutableMapOf<Int, MutableList<JsonObject>>()
    private val maps = mutableMapOf<Int, MutableList<JsonObject>>()
    private val coverage = mutableMapOf<String, MutableList<Pair<Instant, JsonObject>>>()
    private val dealers = mutableMapOf<Int, JsonObject>()
    private val devices = mutableMapOf<String, JsonObject>()

    /** Every request received, as "METHOD /path", oldest first. */
    val requests = mutableListOf<String>()

    /** Lifetime of the access tokens issued from now on. */
    var accessTokenSeconds = 3600L

    /** Lifetime of the dealer tokens issued from now on. */
    var dealerTokenSeconds = 900L

    /** When set, every call is answered 503 with X-Maintenance-Until. */
    var maintenanceUntil: Instant? = null

    /** While set, every call is answered 429 with X-Ratelimit-Throttle. */
    var throttled = false

    /** App builds below this one are told to upgrade by `info`. */
    var minimumBuild: Int? = null

    val url: String get() = "http://127.0.0.1:${server.address.port}"

    init {
        server.createContext("/") { exchange ->
            try {
                synchronized(this) { handle(exchange) }
            } catch (e: Exception) {
                reply(exchange, 500, error(e.toString()))
            }
        }
    }

    fun start() = apply { server.start() }

    fun stop() = server.stop(0)

    // region What the server is given

    @Synchronized
    fun addAccount(email: String, password: String, name: String = "", surname: String = "", verified: Boolean = true, terms: Boolean? = true): Account {
        val id = accounts.size + 1
        val profile = buildJsonObject {
            put("id", id); put("email", email); put("email_verified", verified)
            put("name", name); put("surname", surname); put("locale", "en"); put("country", "GB")
            put("consents", buildJsonObject { if (terms != null) put("terms_of_use", terms) })
        }
        return Account(id, email, password, profile).also { accounts += it }
    }

    /** A mower the cloud knows; owned by [ownerEmail] when given, else waiting to be registered. */
    @Synchronized
    fun addMower(record: JsonObject, ownerEmail: String? = null, otp: String? = null, mac: String? = null): Mower {
        val serial = record.getValue("serial_number").jsonPrimitive.content
        return Mower(serial, record, otp, mac, ownerEmail?.let { account(it).id }).also { mowers[serial] = it }
    }

    @Synchronized
    fun addProduct(product: JsonObject) { products += product }

    /** The firmware the cloud offers a product's mowers: a firmware upgrade ({mandatory, head, product}). */
    @Synchronized
    fun addFirmware(productId: Int, upgrade: JsonObject) { firmware[productId] = upgrade }

    @Synchronized
    fun addHeadProduct(product: JsonObject) { headProducts += product }

    @Synchronized
    fun addBaseStation(station: JsonObject) { baseStations += station }

    @Synchronized
    fun addHead(ownerEmail: String, head: JsonObject) { heads.getOrPut(account(ownerEmail).id) { mutableListOf() } += head }

    @Synchronized
    fun addMap(ownerEmail: String, map: JsonObject) { maps.getOrPut(account(ownerEmail).id) { mutableListOf() } += map }

    /** A line the mowers covered on the map with id [mapId] at [at]: a contour, `{points: [[lat, lon], ...], children}`. */
    @Synchronized
    fun addCoverage(mapId: String, at: Instant, contour: JsonObject) { coverage.getOrPut(mapId) { mutableListOf() } += at to contour }

    @Synchronized
    fun setDealer(ownerEmail: String, dealer: JsonObject?) {
        val id = account(ownerEmail).id
        if (dealer == null) dealers.remove(id) else dealers[id] = dealer
    }

    /**
     * Reads a seed file: {"accounts":[{email,password,name,surname,consents}], "products":[...],
     * "mowers":[{owner,otp,mac,record,last_status,activity_log,stats}], ...}; a day of the stats may
     * be given as `days_ago` in place of its `date`.
     */
    @Synchronized
    fun seed(seed: JsonObject) {
        seed["accounts"]?.jsonArray?.forEach {
            val o = it.jsonObject
            val account = addAccount(o.str("email")!!, o.str("password")!!, o.str("name") ?: "", o.str("surname") ?: "")
            (o["consents"] as? JsonObject)?.let { account.profile = JsonObject(account.profile + ("consents" to it)) }
        }
        seed["products"]?.jsonArray?.forEach { addProduct(it.jsonObject) }
        seed["head_products"]?.jsonArray?.forEach { addHeadProduct(it.jsonObject) }
        seed["firmware"]?.jsonArray?.forEach { addFirmware(it.jsonObject.getValue("product_id").jsonPrimitive.int, JsonObject(it.jsonObject - "product_id")) }
        seed["base_stations"]?.jsonArray?.forEach { addBaseStation(it.jsonObject) }
        seed["mowers"]?.jsonArray?.forEach {
            val o = it.jsonObject
            val mower = addMower(o.getValue("record").jsonObject, o.str("owner"), o.str("otp"), o.str("mac"))
            mower.lastStatus = o["last_status"] as? JsonObject
            o["activity_log"]?.jsonArray?.forEach { entry -> mower.activityLog += entry.jsonObject }
            o["positions"]?.jsonArray?.forEach { entry -> mower.positions += entry.jsonObject }
            o["stats"]?.jsonArray?.map { it.jsonObject }?.forEach { day ->
                mower.stats += day["days_ago"]?.let { JsonObject(day - "days_ago" + ("date" to JsonPrimitive(LocalDate.now().minusDays(it.jsonPrimitive.long).toString()))) } ?: day
            }
        }
    }

    /** The links e-mailed to [email] (one-time sign-in links), oldest first. */
    @Synchronized
    fun mailbox(email: String): List<String> = mail[email].orEmpty().toList()

    fun mower(serial: String): Mower? = synchronized(this) { mowers[serial] }

    fun account(email: String): Account = synchronized(this) { accounts.first { it.email.equals(email, true) } }

    /** Ends every access token now, as if their lifetime had passed; refresh tokens stay valid. */
    @Synchronized
    fun expireAccessTokens() {
        accessTokens.replaceAll { _, g -> Grant(g.account, g.clientId, g.scope, Instant.EPOCH) }
    }

    /** Revokes every token of [email], so its session can neither be used nor refreshed. */
    @Synchronized
    fun revokeTokens(email: String) {
        val id = account(email).id
        accessTokens.values.removeIf { it.account == id }
        refreshTokens.values.removeIf { it.account == id }
    }

    /**
     * The browser's part of a sign-in: [authorizeUrl] is the app's oauth/authorize link. Returns the
     * redirect, with code and state, that the browser would open after the user signed in.
     */
    @Synchronized
    fun authorize(authorizeUrl: String, email: String, password: String): String {
        val q = query(authorizeUrl.substringAfter('?', ""))
        val account = accounts.firstOrNull { it.email.equals(email, true) && it.password == password }
            ?: throw IllegalArgumentException("Wrong e-mail or password")
        return issueCode(account, q.getValue("client_id"), q.getValue("redirect_uri"), q["scope"] ?: "", q["state"] ?: "", q.getValue("code_challenge"))
    }

    /**
     * The browser's part of creating an account: [authorizeUrl] is the app's oauth/authorize link,
     * whose page offers registration. The account is created with the terms of use accepted on
     * that page; returns the redirect, with code and state, that the browser would then open.
     */
    @Synchronized
    fun register(authorizeUrl: String, email: String, password: String, name: String): String {
        val q = query(authorizeUrl.substringAfter('?', ""))
        require(accounts.none { it.email.equals(email, true) }) { "The e-mail is taken" }
        val account = addAccount(email, password, name)
        return issueCode(account, q.getValue("client_id"), q.getValue("redirect_uri"), q["scope"] ?: "", q["state"] ?: "", q.getValue("code_challenge"))
    }

    // endregion

    private fun handle(x: HttpExchange) {
        val method = x.requestMethod
        // __standin/as/EMAIL/PATH: PATH as EMAIL's app calls it, to read what the cloud holds for them.
        val user = x.requestURI.rawPath.trimStart('/').split('/', limit = 4).takeIf { it.size == 4 && it[0] == "__standin" && it[1] == "as" }
        val path = user?.get(3) ?: x.requestURI.rawPath.trimStart('/')
        val asUser = user?.let { account(URLDecoder.decode(it[2], "UTF-8")) }
        val q = query(x.requestURI.rawQuery ?: "")
        val body = x.requestBody.readBytes().decodeToString()
        requests += "$method ${x.requestURI.rawPath}"
        if (path.startsWith("__standin/")) return admin(x, path.removePrefix("__standin/"), q, body)
        maintenanceUntil?.takeIf { asUser == null }?.let {
            x.responseHeaders.add("X-Maintenance-Until", it.toString())
            return reply(x, 503, error("Maintenance"))
        }
        if (throttled && asUser == null) {
            x.responseHeaders.add("X-Ratelimit-Throttle", "1")
            return reply(x, 429, error("Too many requests"))
        }
        val bearer = x.requestHeaders.getFirst("Authorization")?.removePrefix("Bearer ")
        val grant = bearer?.let { accessTokens[it] }?.takeIf { it.expires.isAfter(Instant.now()) }
        val me = asUser ?: grant?.let { g -> accounts.first { it.id == g.account } }
        fun authorized(block: (Account) -> Unit) = if (me == null) reply(x, 401, error("Unauthenticated.")) else block(me)
        val seg = path.split('/').map { URLDecoder.decode(it, "UTF-8") }
        when {
            path == "oauth/token" && method == "POST" -> token(x, obj(body))
            path == "oauth/token" && method == "DELETE" -> authorized {
                accessTokens.remove(bearer); reply(x, 204, null)
            }
            path == "v1/user/check" && method == "POST" -> {
                val email = obj(body).str("email")
                reply(x, if (accounts.any { it.email.equals(email, true) }) 200 else 404, if (email == null) error("Missing email") else JsonObject(emptyMap()))
            }
            path == "v1/user/profile" && method == "GET" -> authorized { reply(x, 200, buildJsonObject { put("data", it.profile) }) }
            path == "v1/user/profile" && method == "PUT" -> authorized { a ->
                val changes = obj(body)
                changes.str("email")?.let { a.email = it }
                a.profile = JsonObject(a.profile + changes.filterKeys { it in setOf("name", "surname", "email") } +
                    (changes["consents"]?.let { mapOf("consents" to JsonObject(a.profile.getValue("consents").jsonObject + it.jsonObject)) } ?: emptyMap()))
                reply(x, 204, null)
            }
            path == "v1/user/password" && method == "PUT" -> authorized { a ->
                val b = obj(body)
                when {
                    b.str("old_password") != a.password -> reply(x, 403, error("The old password is wrong", 1))
                    b.str("password") != b.str("password_confirmation") -> reply(x, 422, error("The passwords differ", 2))
                    else -> { a.password = b.str("password")!!; reply(x, 204, null) }
                }
            }
            path == "api/info" && method == "POST" -> {
                val build = obj(body)["app"]?.jsonObject?.get("build")?.jsonPrimitive?.intOrNull
                reply(x, 200, buildJsonObject { put("upgrade_required", minimumBuild != null && (build == null || build < minimumBuild!!)) })
            }
            path.startsWith("api/v2/") -> v2(x, method, seg.drop(2), q, body, me)
            else -> reply(x, 404, error("No route for $method /$path"))
        }
    }

    private fun token(x: HttpExchange, b: JsonObject) {
        val clientId = b.str("client_id") ?: return reply(x, 400, grantError("invalid_request", "Missing client_id"))
        when (b.str("grant_type")) {
            "otp" -> {
                val account = accounts.firstOrNull { it.email.equals(b.str("username"), true) }
                    ?: return reply(x, 400, grantError("invalid_grant", "Unknown user"))
                val link = issueCode(account, clientId, b.str("redirect_uri") ?: "", b.str("scope") ?: "", b.str("state") ?: "", b.str("code_challenge") ?: "")
                mail.getOrPut(account.email) { mutableListOf() } += link
                reply(x, 204, null)
            }
            "authorization_code" -> {
                val code = codes.remove(b.str("code"))
                val verifier = b.str("code_verifier") ?: ""
                if (code == null || code.expires.isBefore(Instant.now()) || code.clientId != clientId ||
                    code.redirect != b.str("redirect_uri") || code.challenge != base64Url(sha256(verifier))
                ) return reply(x, 400, grantError("invalid_grant", "The authorization code is invalid"))
                reply(x, 200, issueTokens(code.account, clientId, code.scope))
            }
            "refresh_token" -> {
                val grant = refreshTokens.remove(b.str("refresh_token"))
                if (grant == null || grant.clientId != clientId) return reply(x, 400, grantError("invalid_grant", "The refresh token is invalid"))
                reply(x, 200, issueTokens(grant.account, clientId, b.str("scope") ?: grant.scope))
            }
            else -> reply(x, 400, grantError("unsupported_grant_type", "Unsupported grant type"))
        }
    }

    private fun v2(x: HttpExchange, method: String, seg: List<String>, q: Map<String, String>, body: String, me: Account?) {
        fun authorized(block: (Account) -> Unit) = if (me == null) reply(x, 401, error("Unauthenticated.")) else block(me)
        fun owned(a: Account, block: (Mower) -> Unit) {
            val m = mowers[seg[1]]
            if (m == null || m.owner != a.id) reply(x, 404, error("Product item not found", 1)) else block(m)
        }
        val route = when (seg.firstOrNull()) {
            "mobile-devices" -> "mobile-devices"
            "product-items", "maps" -> seg.mapIndexed { i, s -> if (i == 1 || (i == 3 && seg[2] == "sim")) "*" else s }.joinToString("/")
            else -> seg.joinToString("/")
        }
        when ("$method $route") {
            "GET products" -> reply(x, 200, JsonArray(products))
            "GET heads" -> reply(x, 200, JsonArray(headProducts))
            "GET base-stations" -> reply(x, 200, JsonArray(baseStations))
            "GET head-items" -> authorized { reply(x, 200, JsonArray(heads[it.id].orEmpty())) }
            "GET product-items" -> authorized { a ->
                reply(x, 200, JsonArray(mowers.values.filter { it.owner == a.id }.map { m ->
                    JsonObject(m.record + mapOf(
                        "last_status" to (m.lastStatus ?: JsonNull),
                        "last_gps_status" to (m.lastGpsStatus ?: JsonNull),
                    ))
                }))
            }
            "GET product-items/*" -> authorized { a ->
                val m = mowers[seg[1]]
                when {
                    m == null -> reply(x, 404, error("Product item not found", 1))
                    m.owner != null && m.owner != a.id -> reply(x, 400, error("Product item already registered", 1))
                    else -> reply(x, 200, m.record)
                }
            }
            "POST product-items/*", "POST product-items/*/bluetooth", "POST product-items/*/sim", "POST product-items/*/radio-link" ->
                authorized { a -> register(x, a, seg, obj(body)) }
            "PUT product-items/*" -> authorized { a ->
                owned(a) { m ->
                    val b = obj(body)
                    val location = if (b["latitude"] != null && b["longitude"] != null)
                        mapOf("setup_location" to buildJsonObject { put("latitude", b.getValue("latitude")); put("longitude", b.getValue("longitude")) })
                    else emptyMap()
                    m.record = JsonObject(m.record + b.filterKeys { it != "latitude" && it != "longitude" } + location + stamp())
                    reply(x, 204, null)
                }
            }
            "DELETE product-items/*" -> authorized { a ->
                owned(a) { m -> m.owner = null; m.record = JsonObject(m.record + mapOf("user_id" to JsonNull)); reply(x, 204, null) }
            }
            "POST product-items/*/status" -> authorized { a ->
                owned(a) { m ->
                    m.lastStatus = buildJsonObject { put("payload", obj(body).getValue("status")); put("timestamp", time.format(Instant.now())) }
                    reply(x, 204, null)
                }
            }
            "POST product-items/*/lawn-maps" -> authorized { a -> owned(a) { m -> m.lawnMap = obj(body).str("json_payload"); reply(x, 204, null) } }
            "POST product-items/*/counters/blade/reset", "POST product-items/*/counters/battery/reset" -> authorized { a ->
                owned(a) { m ->
                    val key = if (seg[3] == "blade") "blade_work_time_reset_at" else "battery_charge_cycles_reset_at"
                    m.record = JsonObject(m.record + mapOf(key to JsonPrimitive(time.format(Instant.now()))))
                    reply(x, 204, null)
                }
            }
            "GET product-items/*/firmware-upgrade" -> authorized { a -> owned(a) { m -> newerFirmware(m)?.let { reply(x, 200, it) } ?: reply(x, 404, error("No upgrade")) } }
            "POST product-items/*/firmware-upgrade" -> authorized { a ->
                owned(a) { m ->
                    val upgrade = newerFirmware(m) ?: return@owned reply(x, 409, error("No upgrade"))
                    m.record = JsonObject(m.record + ("firmware_upgrade" to buildJsonObject {
                        put("version", upgrade.getValue("product").jsonObject.getValue("version")); put("requested_at", time.format(Instant.now()))
                    }))
                    reply(x, 204, null)
                }
            }
            "GET product-items/*/sim/*" -> authorized { a ->
                // Also asked before the mower is registered to anyone, when its SIM is about to be.
                val m = mowers[seg[1]]
                val sim = m?.record?.get("sim") as? JsonObject
                when {
                    m == null || (m.owner != null && m.owner != a.id) -> reply(x, 404, error("Product item not found", 1))
                    sim == null -> reply(x, 404, error("No SIM"))
                    sim.str("iccid") != seg[3] -> reply(x, 409, error("Another SIM"))
                    else -> reply(x, 204, null)
                }
            }
            "GET product-items/*/activity-log" -> authorized { a -> owned(a) { m -> reply(x, 200, JsonArray(m.activityLog)) } }
            "GET product-items/*/stats" -> authorized { a ->
                owned(a) { m -> reply(x, 200, JsonArray(m.stats.filter { s -> s.str("date").let { it != null && it >= (q["from"] ?: "") && it <= (q["to"] ?: "9") } })) }
            }
            "GET product-items/*/positions" -> authorized { a -> owned(a) { m -> reply(x, 200, JsonArray(m.positions)) } }
            "GET maps" -> authorized { reply(x, 200, JsonArray(maps[it.id].orEmpty())) }
            "GET maps/*" -> authorized { a ->
                maps[a.id].orEmpty().firstOrNull { it.str("id") == seg[1] }?.let { reply(x, 200, it) } ?: reply(x, 404, error("Map not found"))
            }
            "GET maps/*/coverage" -> authorized { a ->
                if (maps[a.id].orEmpty().none { it.str("id") == seg[1] }) reply(x, 404, error("Map not found"))
                else {
                    val from = Instant.from(time.parse(q.getValue("from")))
                    val to = q["to"]?.let { Instant.from(time.parse(it)) } ?: Instant.now()
                    val covered = coverage[seg[1]].orEmpty().filter { !it.first.isBefore(from) && !it.first.isAfter(to) }.map { it.second }
                    reply(x, 200, buildJsonObject { put("from", time.format(from)); put("to", time.format(to)); put("contours", JsonArray(covered)) })
                }
            }
            "GET dealer" -> authorized { a -> dealers[a.id]?.let { reply(x, 200, it) } ?: reply(x, 404, error("No dealer")) }
            "DELETE dealer" -> authorized { a -> dealers.remove(a.id); reply(x, 204, null) }
            "POST dealer/token" -> authorized {
                reply(x, 200, buildJsonObject { put("token", randomString(6).uppercase()); put("expired_at", time.format(Instant.now().plusSeconds(dealerTokenSeconds))) })
            }
            "DELETE users/me" -> authorized { a ->
                accounts.remove(a); mowers.values.filter { it.owner == a.id }.forEach { it.owner = null }
                accessTokens.values.removeIf { it.account == a.id }; refreshTokens.values.removeIf { it.account == a.id }
                reply(x, 204, null)
            }
            "PUT mobile-devices" -> authorized { devices[seg.drop(1).joinToString("/")] = obj(body); reply(x, 204, null) }
            "DELETE mobile-devices" -> authorized { devices.remove(seg.drop(1).joinToString("/")); reply(x, 204, null) }
            else -> reply(x, 404, error("No route for $method /api/v2/${seg.joinToString("/")}"))
        }
    }

    /** The firmware offered for the mower's product when it is newer than the mower's (versions compared number by number). */
    private fun newerFirmware(m: Mower): JsonObject? {
        val upgrade = firmware[m.record["product_id"]?.jsonPrimitive?.intOrNull] ?: return null
        val offered = upgrade.getValue("product").jsonObject.str("version")!!.split('.').map { it.toInt() }
        val current = m.record.str("firmware_version").orEmpty().split('.').map { it.toIntOrNull() ?: 0 }
        val first = offered.indices.firstOrNull { offered[it] != current.getOrElse(it) { 0 } } ?: return null
        return upgrade.takeIf { offered[first] > current.getOrElse(first) { 0 } }
    }

    /** Registers a mower to [a]; the error codes are those the app's pairing maps. */
    private fun register(x: HttpExchange, a: Account, seg: List<String>, b: JsonObject) {
        val m = mowers[seg[1]] ?: return reply(x, 404, error("Product item not found", 1))
        val mac = b.str("mac_address")
        when {
            m.owner != null && m.owner != a.id -> return reply(x, 400, error("Product item already registered", 1))
            seg.size == 2 && mac == null -> return reply(x, 400, error("Missing MAC address", 4))
            mac != null && m.mac != null && !mac.equals(m.mac, true) -> return reply(x, 400, error("MAC address mismatch", 4))
            m.otp != null && b.str("otp") != m.otp -> return reply(x, 403, error("Invalid OTP", 10))
        }
        val extra = mutableMapOf<String, JsonElement>()
        if (seg.getOrNull(2) == "sim") {
            val iccid = b.str("iccid") ?: return reply(x, 400, error("Missing ICCID", 5))
            val sim = m.record["sim"] as? JsonObject
            if (sim != null && sim.str("iccid") != iccid) return reply(x, 400, error("Another SIM registered", 6))
            extra["sim"] = sim ?: buildJsonObject {
                put("id", 1); put("iccid", iccid); put("sim_status", "pending_provision"); put("pending_activation", true)
                put("contract_starts_at", JsonNull); put("contract_ends_at", JsonNull)
                put("created_at", time.format(Instant.now())); put("updated_at", time.format(Instant.now()))
            }
        }
        if (seg.getOrNull(2) == "radio-link") extra["pending_radio_link_validation"] = JsonPrimitive(true)
        if (b["latitude"] != null && b["longitude"] != null)
            extra["setup_location"] = buildJsonObject { put("latitude", b.getValue("latitude")); put("longitude", b.getValue("longitude")) }
        b["time_zone"]?.let { extra["time_zone"] = it }
        mac?.let { extra["mac_address"] = JsonPrimitive(it) }
        m.owner = a.id
        m.record = JsonObject(m.record + extra + mapOf("user_id" to JsonPrimitive(a.id), "registered_at" to JsonPrimitive(time.format(Instant.now()))) + stamp())
        reply(x, 204, null)
    }

    private fun admin(x: HttpExchange, path: String, q: Map<String, String>, body: String) {
        when (path) {
            "seed" -> seed(obj(body))
            "mail" -> return reply(x, 200, JsonArray(mailbox(q.getValue("email")).map { JsonPrimitive(it) }))
            "requests" -> return reply(x, 200, JsonArray(requests.filterNot { "/__standin/" in it }.map { JsonPrimitive(it) }))
            "authorize" -> return reply(x, 200, JsonPrimitive(authorize(q.getValue("url"), q.getValue("email"), q.getValue("password"))))
            "register" -> return reply(x, 200, JsonPrimitive(register(q.getValue("url"), q.getValue("email"), q.getValue("password"), q["name"] ?: "")))
            "maintenance" -> maintenanceUntil = q["until"]?.let { Instant.parse(it) }
            "throttle" -> throttled = q["on"] == "true"
            "minimum-build" -> minimumBuild = q["build"]?.toInt()
            "expire-tokens" -> expireAccessTokens()
            "dealer" -> setDealer(q.getValue("email"), obj(body).takeIf { it.isNotEmpty() })
            else -> return reply(x, 404, error("No such control"))
        }
        reply(x, 204, null)
    }

    private fun issueCode(account: Account, clientId: String, redirect: String, scope: String, state: String, challenge: String): String {
        val code = randomString(32)
        codes[code] = Code(account.id, clientId, redirect, scope, challenge, Instant.now().plusSeconds(600))
        val separator = if ('?' in redirect) '&' else '?'
        return "$redirect${separator}code=$code&state=${URLEncoder.encode(state, "UTF-8")}"
    }

    private fun issueTokens(account: Int, clientId: String, scope: String): JsonObject {
        val expires = Instant.now().plusSeconds(accessTokenSeconds)
        val access = jwt(account, expires, scope)
        val refresh = randomString(48)
        accessTokens[access] = Grant(account, clientId, scope, expires)
        refreshTokens[refresh] = Grant(account, clientId, scope, Instant.MAX)
        return buildJsonObject {
            put("token_type", "Bearer"); put("expires_in", accessTokenSeconds)
            put("access_token", access); put("refresh_token", refresh)
        }
    }

    /** A signed JWT (HS256) whose subject is the account id. */
    private fun jwt(account: Int, expires: Instant, scope: String): String {
        val header = base64Url("""{"alg":"HS256","typ":"JWT"}""".toByteArray())
        val payload = base64Url(buildJsonObject {
            put("sub", account.toString()); put("exp", expires.epochSecond); put("scope", scope); put("jti", randomString(16))
        }.toString().toByteArray())
        val mac = Mac.getInstance("HmacSHA256").apply { init(SecretKeySpec(secret, "HmacSHA256")) }
        return "$header.$payload.${base64Url(mac.doFinal("$header.$payload".toByteArray()))}"
    }

    private fun stamp() = mapOf("updated_at" to JsonPrimitive(time.format(Instant.now())))

    private fun reply(x: HttpExchange, status: Int, body: JsonElement?) {
        val bytes = body?.toString()?.toByteArray() ?: ByteArray(0)
        if (body != null) x.responseHeaders.add("Content-Type", "application/json")
        x.sendResponseHeaders(status, if (bytes.isEmpty()) -1 else bytes.size.toLong())
        if (bytes.isNotEmpty()) x.responseBody.use { it.write(bytes) }
        x.close()
    }

    private fun error(message: String, code: Int? = null) = buildJsonObject { put("message", message); put("code", code?.toString()) }

    private fun grantError(error: String, description: String) = buildJsonObject { put("error", error); put("error_description", description) }

    private fun obj(body: String): JsonObject = if (body.isBlank()) JsonObject(emptyMap()) else json.parseToJsonElement(body).jsonObject

    private fun JsonObject.str(key: String): String? = (this[key] as? JsonPrimitive)?.contentOrNull

    private fun query(raw: String): Map<String, String> = raw.split('&').filter { '=' in it }
        .associate { URLDecoder.decode(it.substringBefore('='), "UTF-8") to URLDecoder.decode(it.substringAfter('='), "UTF-8") }

    private fun randomString(length: Int) = base64Url(ByteArray(length).also { random.nextBytes(it) }).take(length)

    private fun sha256(text: String) = MessageDigest.getInstance("SHA-256").digest(text.toByteArray())

    private fun base64Url(bytes: ByteArray) = Base64.getUrlEncoder().withoutPadding().encodeToString(bytes)

    companion object {
        /** Starts the server: `CloudServer [port] [seed.json]`; prints its URL and serves until stopped. */
        @JvmStatic
        fun main(args: Array<String>) {
            val server = CloudServer(args.getOrNull(0)?.toInt() ?: 0)
            args.getOrNull(1)?.let { server.seed(Json.parseToJsonElement(File(it).readText()).jsonObject) }
            server.start()
            println(server.url)
        }
    }
}
