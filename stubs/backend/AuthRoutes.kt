// Part of the backend stand-in (see BackendStandIn): the own-account sign-in service. It signs in
// the accounts it holds (those in data/accounts.json and those made through its create-account
// route) and refuses others. Tokens are unsigned JWTs whose claims the app reads. It also serves a
// TV-provider sign-in page that hands back to the app the way Adobe Pass does, and the Galaxy subscribe page.
package backend

import backend.BackendStandIn.Response
import com.google.gson.Gson
import com.google.gson.JsonObject
import java.util.Base64
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap

object AuthRoutes {
    private val gson = Gson()

    /** [featureFlags]: the account's feature flags as its token carries them (Base64 of their JSON). */
    class Account(val email: String, val password: String?, val accountId: String, val country: String, val entitlements: String, val featureFlags: String = "")

    fun install(server: BackendStandIn) {
        val accounts = ConcurrentHashMap<String, Account>()
        if (server.data.exists("accounts.json")) {
            server.data.json("accounts.json").getAsJsonArray("accounts").forEach {
                val o = it.asJsonObject
                val email = o.get("email").asString.lowercase()
                accounts[email] = Account(
                    email, o.get("password")?.asString, o.get("accountId").asString,
                    o.get("country")?.asString ?: "US", o.get("entitlements")?.asString ?: "amcn-auth",
                    o.get("featureFlags")?.let { flags -> Base64.getEncoder().encodeToString(flags.toString().toByteArray()) }.orEmpty(),
                )
            }
        }
        // Short codes by code: null until a signed-in account activates the code.
        val codes = ConcurrentHashMap<String, String>()
        val activatedCodes = ConcurrentHashMap<String, Account>()

        fun body(request: BackendStandIn.Request): JsonObject = request.bodyJson()?.asJsonObject ?: JsonObject()
        fun refused() = Response.json(mapOf("error" to "invalid credentials"), 401)

        server.route("POST", "/auth-orchestration-id/api/v1/unauth") { Response.json(mapOf("data" to tokens(null))) }
        server.route("POST", "/auth-orchestration-id/api/v1/logout") { Response.json(mapOf("data" to tokens(null))) }
        server.route("POST", "/auth-orchestration-id/api/v1/login") { request ->
            val b = body(request)
            val account = accounts[b.get("email")?.asString.orEmpty().lowercase()]
            if (account == null || account.password == null || account.password != b.get("password")?.asString) refused()
            else Response.json(mapOf("data" to tokens(account, subscribed = SubscriptionRoutes.subscribed(server))))
        }
        server.route("POST", "/account-id/api/v1/account") { request ->
            val b = body(request)
            val email = b.get("email")?.asString.orEmpty().lowercase()
            val password = b.get("password")?.asString.orEmpty()
            when {
                !email.contains('@') || password.isEmpty() -> Response.json(mapOf("error" to "invalid account"), 400)
                accounts.containsKey(email) -> Response.json(mapOf("error" to "account exists"), 409)
                else -> {
                    val account = Account(email, password, UUID.randomUUID().toString(), b.get("country")?.asString ?: "US", "amcn-auth")
                    accounts[email] = account
                    Response.json(mapOf("amcn-account-id" to account.accountId))
                }
            }
        }
        server.route("POST", "/auth-orchestration-id/api/v1/account/passwordless") { request ->
            val b = body(request)
            val email = b.get("email")?.asString.orEmpty().lowercase()
            if (!email.contains('@')) return@route Response.json(mapOf("error" to "invalid e-mail"), 400)
            val account = accounts.getOrPut(email) {
                Account(email, null, UUID.randomUUID().toString(), b.get("country")?.asString ?: "US", "amcn-auth")
            }
            Response.json(mapOf("data" to mapOf("data" to tokens(account))))
        }
        server.route("POST", "/auth-orchestration-id/api/v1/login-by-code/generate") {
            val code = (1..6).map { "ABCDEFGHJKLMNPQRSTUVWXYZ23456789".random() }.joinToString("")
            codes[code] = code
            Response.json(mapOf("data" to mapOf("code" to code)))
        }
        // The web side: a signed-in account activates a code shown on the device.
        server.route("POST", "/auth-orchestration-id/api/v1/login-by-code/{code}/activate") { request ->
            val b = body(request)
            val code = request.params.getValue("code")
            val account = accounts[b.get("email")?.asString.orEmpty().lowercase()]
            when {
                !codes.containsKey(code) -> Response.notFound(request.path)
                account == null || account.password != b.get("password")?.asString -> refused()
                else -> {
                    activatedCodes[code] = account
                    Response.noContent()
                }
            }
        }
        // The Galaxy subscribe page the app opens with the device's short code: subscribing there with an
        // account activates the code, and the page tells the app through its "Android" bridge.
        server.route("GET", "/galaxy/subscribe") { request ->
            val code = request.query["code"].orEmpty().filter { it.isLetterOrDigit() }
            val page = """<html><body><h1>Subscribe</h1>
                |<form id="subscribe"><input name="email" placeholder="E-mail"/>
                |<input name="password" type="password" placeholder="Password"/><button type="submit">Subscribe</button></form>
                |<script>document.getElementById("subscribe").onsubmit = function (e) {
                |  e.preventDefault();
                |  fetch("/auth-orchestration-id/api/v1/login-by-code/$code/activate", {method: "POST",
                |    body: JSON.stringify({email: this.email.value, password: this.password.value})})
                |    .then(function (r) { if (r.ok) Android.postMessage(JSON.stringify({action: "PURCHASE_SUCCESSFUL", payload: {state: "active"}})); });
                |};</script></body></html>""".trimMargin()
            Response(200, page.toByteArray(), "text/html")
        }
        server.route("GET", "/token-ping-id/api/v1/login-by-code/{code}/ping") { request ->
            val account = activatedCodes.remove(request.params.getValue("code"))
            if (account == null) Response.json(mapOf("error" to "code not activated"), 404)
            else Response.json(mapOf("data" to tokens(account)))
        }

        // TV-provider sign-in: the page the Adobe Pass stand-in opens, and the account service's calls.
        server.route("GET", "/adobe-services/authenticate/saml") { request ->
            val mvpd = request.query["mvpd"].orEmpty()
            val redirect = request.query["redirect_url"].orEmpty()
            val page = """<html><body><h1>Sign in with $mvpd</h1>
                |<form method="get" action="$redirect"><input name="user" placeholder="User name"/>
                |<input name="password" type="password" placeholder="Password"/>
                |<button type="submit">Sign in</button></form></body></html>""".trimMargin()
            Response(200, page.toByteArray(), "text/html")
        }
        server.route("POST", "/auth-orchestration-id/api/v1/login/mvpd") { request ->
            val mvpd = body(request).get("mvpd")?.asString.orEmpty()
            val account = Account("", null, "mvpd-$mvpd", "US", "mvpd-auth")
            Response.json(mapOf("data" to tokens(account, mvpd)))
        }
        // The password-reset service: it takes any address and answers with no content.
        server.route("POST", "/forgot-password") { request ->
            if (body(request).get("email")?.asString.isNullOrEmpty()) Response.json(mapOf("error" to "email required"), 400)
            else Response.noContent()
        }
        // The account screens' pages (data/account-pages.json), under the content compiler's path.
        val pages = if (server.data.exists("account-pages.json")) server.data.json("account-pages.json") else JsonObject()
        pages.keySet().forEach { key ->
            server.route("GET", "/{tenant}/{network}/$key") { Response.json(server.withBaseUrl("{\"data\":${pages.get(key)}}")) }
        }
        // The TV providers offered for sign-in (data/mvpds.json).
        server.route("GET", "/mvpd-id/api/v1/mvpds") { Response.json(server.withBaseUrl(server.data.file("mvpds.json"))) }
        // A provider's details: whether it asks its users for their e-mail after sign-in (email_capture in mvpds.json).
        server.route("GET", "/mvpd-id/api/v1/providers/{id}") { request ->
            val id = request.params.getValue("id")
            val emailCapture = server.data.json("mvpds.json").getAsJsonArray("mvpdList").map { it.asJsonObject }
                .firstOrNull { it.get("id").asString == id }?.get("email_capture")?.asBoolean ?: false
            Response.json(mapOf("data" to listOf(mapOf("id" to id, "name" to id, "email_capture" to emailCapture))))
        }
    }

    /** Tokens for the account, or for a user who has not signed in; a subscribed account's entitlements name its plan. */
    fun tokens(account: Account?, mvpd: String? = null, subscribed: Boolean = false): Map<String, Any> {
        val claims = linkedMapOf<String, Any>(
            "entitlements" to (account?.entitlements?.plus(if (subscribed) ",ob-sub-welvator" else "") ?: "unauth"),
            "default_profiles" to if (account == null) emptyList() else listOf(mapOf("profile_id" to 1)),
            "amcn-account-id" to (account?.accountId ?: ""),
            "amcn-account-country" to (account?.country ?: "US"),
            "exp" to System.currentTimeMillis() / 1000 + 3600,
            "auth_type" to when {
                account == null -> "unauth"
                mvpd != null -> "mvpd-auth"
                else -> "amcn-auth"
            },
            "feature_flags" to (account?.featureFlags ?: ""),
        )
        if (mvpd != null) claims["mvpd"] = mvpd
        return mapOf(
            "access_token" to jwt(claims),
            "token_type" to "Bearer",
            "refresh_token" to UUID.randomUUID().toString(),
            "expires_in" to 3600,
            "refresh_expires_in" to 86400,
        )
    }

    private fun jwt(claims: Map<String, Any>): String {
        val encoder = Base64.getUrlEncoder().withoutPadding()
        val header = encoder.encodeToString("""{"alg":"none","typ":"JWT"}""".toByteArray())
        return "$header.${encoder.encodeToString(gson.toJson(claims).toByteArray())}.stand-in"
    }
}
