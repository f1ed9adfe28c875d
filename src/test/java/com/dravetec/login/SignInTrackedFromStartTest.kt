package com.dravetec.login

import backend.SubscriptionRoutes
import com.dravetec.libraries.auth.core.di.AuthKoinSetup
import com.google.gson.JsonObject
import com.mparticle.BaseEvent
import com.mparticle.MPEvent
import com.mparticle.MParticle
import com.mparticle.identity.AliasRequest
import com.mparticle.identity.BaseIdentityTask
import com.mparticle.identity.IdentityApi
import com.mparticle.identity.IdentityApiRequest
import com.mparticle.identity.IdentityApiResult
import com.mparticle.identity.MParticleUser
import com.welvator.mobile.ProgramStart
import java.lang.reflect.Proxy
import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

/**
 * From the program's start: a subscriber signs in on the sign-in form; the sign-in goes down the app's tracker chain to
 * mParticle, which logs the user in by e-mail and, once its identity answers, logs the account sign-in event.
 */
class SignInTrackedFromStartTest : ProgramStart() {

    private val logins = CopyOnWriteArrayList<Pair<IdentityApiRequest, BaseIdentityTask>>()
    private val events = CopyOnWriteArrayList<MPEvent>()

    /** The user mParticle's identity answers a login with (id 1). */
    private val user = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(MParticleUser::class.java)) { _, m, _ ->
        when (m.returnType) { Long::class.java -> 1L; Boolean::class.java -> true; Map::class.java -> HashMap<String, Any>(); else -> null }
    } as MParticleUser

    @Test
    fun aSubscribersSignInReachesMParticle() {
        MParticle.setInstance(object : MParticle() {
            override fun logEvent(event: BaseEvent) { events += event as MPEvent }
            override fun logScreen(screenName: String, eventData: MutableMap<String, String>?) {}
            override fun Identity() = object : IdentityApi() {
                override fun getCurrentUser(): MParticleUser? = null
                override fun aliasUsers(request: AliasRequest) = true
                override fun login(request: IdentityApiRequest?) = BaseIdentityTask().also { logins += request!! to it }
            }
        })
        SubscriptionRoutes.subscribe(server, JsonObject().apply { addProperty("billingCycle", "active") })
        val host = startProgram()
        val (email, password) = host.openSignInForm()
        email.setText("viewer@example.com")
        password.setText("secret123")
        host.requireView().button("Sign in").performClick()
        assertTrue(waitFor { runBlocking { AuthKoinSetup.getAuthRepository().isLoggedIn().getOrNull() } == true })

        assertTrue(waitFor { logins.isNotEmpty() })
        val (request, login) = logins.single()
        assertEquals("viewer@example.com", request.userIdentities[MParticle.IdentityType.Email])
        // The login answers once the link listens for it (the task tells only the listeners it has by then).
        val listeners = BaseIdentityTask::class.java.getDeclaredField("successListeners").apply { isAccessible = true }
        assertTrue(waitFor { (listeners.get(login) as Set<*>).isNotEmpty() })
        login.setSuccessful(IdentityApiResult(user, null))
        assertTrue(waitFor { events.any { it.eventName == "account_sign_in" } })
        val signIn = events.first { it.eventName == "account_sign_in" }.customAttributes!!
        assertEquals(listOf("login", "viewer@example.com", "mobile", "welvator"), listOf("label", "account_email", "platform", "network").map { signIn[it] })
    }

}
