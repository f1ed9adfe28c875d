// Part of the backend stand-in (see BackendStandIn): the subscription services (products, plans,
// purchase, subscription info) and the content pages of the plans, sign-up and subscription
// screens. The store behind it is a stand-in that answers unpaid: a purchase is accepted only for a
// billing token a test's own call marked as paid, and an account has no subscription unless a
// test's own call (or such a purchase) gives it one.
package backend

import backend.BackendStandIn.Response
import com.google.gson.JsonObject
import java.util.Collections
import java.util.WeakHashMap

object SubscriptionRoutes {

    private class State {
        val paidTokens: MutableSet<String> = Collections.synchronizedSet(mutableSetOf())

        @Volatile
        var subscription: JsonObject? = null
    }

    private val states = Collections.synchronizedMap(WeakHashMap<BackendStandIn, State>())

    private fun state(server: BackendStandIn): State = states.getOrPut(server) { State() }

    /** A test's own call: the store reports this billing token as paid. */
    fun markPaid(server: BackendStandIn, billingToken: String) {
        state(server).paidTokens += billingToken
    }

    /**
     * A test's own call: the account has this subscription (attributeData of subscription-info); what it leaves out,
     * subscription-info takes from its plan (the product its planId names, else the first).
     */
    fun subscribe(server: BackendStandIn, attributeData: JsonObject) {
        state(server).subscription = attributeData
    }

    /** Whether the account has an active subscription (a test's own call or a paid purchase gave it one); a paused one is not. */
    fun subscribed(server: BackendStandIn): Boolean = state(server).subscription?.get("billingCycle")?.asString == "active"

    fun install(server: BackendStandIn) {
        val file = server.data.json("subscriptions.json")
        server.route("GET", "/subs-orchestration-sp/api/{version}/products") {
            Response.json(mapOf("data" to file.getAsJsonArray("products")))
        }
        server.route("GET", "/subs-orchestration-sp/api/v1/plans") {
            Response.json(mapOf("data" to file.getAsJsonArray("plans")))
        }
        server.route("POST", "/subs-orchestration-sp/api/v1/subscription") { request ->
            val body = request.bodyJson()?.asJsonObject ?: JsonObject()
            val token = body.get("billingToken")?.asString
            val product = file.getAsJsonArray("products").map { it.asJsonObject }
                .firstOrNull { it.get("productId").asString == body.get("productId")?.asString }
            when {
                product == null -> Response.json(mapOf("success" to false, "status" to 400, "error" to "unknown product"), 400)
                token == null || token !in state(server).paidTokens ->
                    Response.json(mapOf("success" to false, "status" to 402, "error" to "purchase not paid"), 402)
                else -> {
                    subscribe(server, plan(product, request.headers["x-amcn-store"] ?: "google").apply { addProperty("billingCycle", "active") })
                    val active = mapOf("state" to "active")
                    Response.json(mapOf("success" to true, "status" to 200, "details" to mapOf("persona" to active, "entitlement" to active)))
                }
            }
        }
        // Content pages of the plans, sign-up and subscription screens.
        file.getAsJsonObject("pages").entrySet().forEach { (contentUrl, page) ->
            server.route("GET", "/{tenant}/{network}/$contentUrl") { Response.json(mapOf("data" to page)) }
        }
        server.route("GET", "/persona-ub/api/v1/attributes/subscription-info") { request ->
            val given = state(server).subscription
                ?: return@route Response.json(mapOf("success" to false, "status" to 404, "error" to "no subscription"), 404)
            val products = file.getAsJsonArray("products").map { it.asJsonObject }
            val subscription = plan(products.firstOrNull { it.get("productId").asString == given.get("planId")?.asString } ?: products.first(), "google")
                .apply { given.entrySet().forEach { (key, value) -> add(key, value) } }
            Response.json(
                mapOf(
                    "success" to true,
                    "status" to 200,
                    "data" to mapOf(
                        "accountId" to (request.headers["x-amcn-device-id"] ?: "account"),
                        "attributeType" to "subscription",
                        "attributeData" to subscription,
                    ),
                ),
            )
        }
    }

    /** The subscription to [product] bought through [store]: its plan, renewing at the end of its billing period. */
    private fun plan(product: JsonObject, store: String) = JsonObject().apply {
        addProperty("accountId", store)
        addProperty("planName", product.get("productDisplayName").asString)
        addProperty("planId", product.get("productId").asString)
        addProperty("renewalDate", "auto_renew")
        addProperty("paymentMethod", product.get("productDisplayName").asString)
        addProperty("expiresAt", System.currentTimeMillis() + product.get("billingFrequencyDays").asLong * 24 * 3600 * 1000)
    }
}
