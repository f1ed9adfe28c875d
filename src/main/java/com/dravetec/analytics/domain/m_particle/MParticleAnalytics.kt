package com.dravetec.analytics.domain.m_particle

import com.dravetec.core.analytics.event_bus.AnalyticsEventBus
import com.dravetec.core.analytics.model.AnalyticsMetadataModel
import com.dravetec.core.analytics.model.AuthActionType
import com.dravetec.core.analytics.model.InteractionType
import com.dravetec.core.base_domain.model.config.AppConfig
import com.dravetec.core.config.LocalAppConfig
import com.dravetec.core.m15.auth.model.WelvaTorMvpdUser
import com.dravetec.core.m15.auth.model.WelvaTorNativeUser
import com.dravetec.core.m15.auth.model.TveMvpdUser
import com.dravetec.core.m15.auth.model.UnAuthUser
import com.dravetec.libraries.auth.core.data.repository.AuthRepository
import com.mparticle.MParticle
import com.mparticle.identity.IdentityApiRequest
import com.mparticle.identity.MParticleUser
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import com.dravetec.analytics.di.KoinComponent
import org.koin.core.component.inject

class MParticleAnalytics : KoinComponent {

    private val localAppConfig: LocalAppConfig by inject()
    private val appConfig: AppConfig by inject()
    private val authRepository: AuthRepository by inject()
    private val analyticsEventBus: AnalyticsEventBus by inject()
    private val dispatcher: CoroutineDispatcher by inject()
    private val scope: CoroutineScope by inject()

    // Maps the current authorization state to the user data attached to mParticle events.
    private val userState: StateFlow<UserInfo> by lazy {
        // The flow starts on first access to userState, not when this object is built. Until the
        // first authorization is mapped, value is the logged-out default with no entitlements.
        // Only the AMC+ states set welvaTorUserId, and only the MVPD states set adobeId.
        authRepository.M15AuthorizationFlow.map { authorization ->
            when (authorization) {
                is WelvaTorNativeUser -> UserInfo(
                    entitlements = authorization.token.entitlements,
                    isLoggedIn = true,
                    welvaTorUserId = authorization.userId,
                    subscriptionStatus = authorization.subscriptionStatus.toString()
                )

                is WelvaTorMvpdUser -> UserInfo(
                    entitlements = authorization.token.entitlements,
                    isLoggedIn = true,
                    adobeId = authorization.adobeId,
                    mvpdId = authorization.mvpdId,
                    welvaTorUserId = authorization.userId.toString(),
                    subscriptionStatus = authorization.subscriptionStatus.toString()
                )

                is TveMvpdUser -> UserInfo(
                    entitlements = authorization.token.entitlements,
                    isLoggedIn = true,
                    adobeId = authorization.adobeId,
                    mvpdId = authorization.mvpdId
                )

                is UnAuthUser -> UserInfo(
                    isLoggedIn = false,
                    entitlements = authorization.token.entitlements
                )
            }
        }.stateIn(scope, SharingStarted.Eagerly, UserInfo(isLoggedIn = false, entitlements = emptyList()))
    }

    fun amcnLogin(attributes: HashMap<String, String>) {
        scope.launch(dispatcher) {
            // The id is read once, when the coroutine runs. For TveMvpdUser and UnAuthUser it is
            // null, so the login request has no customer id.
            val request = IdentityApiRequest.withEmptyUser()
                .customerId(userState.value.welvaTorUserId)
                .build()
            // If the SDK instance or Identity is absent, nothing is sent and no listener runs.
            // Profile attributes are attached before the event is logged, so the event goes out
            // with the new user's login state and entitlements.
            MParticle.getInstance()?.Identity()?.login(request)?.addSuccessListener { identityResult ->
                scope.launch(dispatcher) {
                    attachProfileInfo()
                    MParticle.getInstance()?.logEvent(MParticleEventType.ACCOUNT_SIGN_IN.getMPEvent(attributes))
                    onIdentityChanged(identityResult.previousUser, identityResult.user)
                }
            }
        }
    }

    fun amcnSignUp(attributes: HashMap<String, String>, newsletterOptIn: Boolean) {
        scope.launch(dispatcher) {
            val request = IdentityApiRequest.withEmptyUser()
                .customerId(userState.value.welvaTorUserId)
                .build()
            MParticle.getInstance()?.Identity()?.login(request)?.addSuccessListener { identityResult ->
                scope.launch(dispatcher) {
                    attachProfileInfo()
                    MParticle.getInstance()?.logEvent(MParticleEventType.ACCOUNT_SIGN_UP.getMPEvent(attributes))
                    // The tag is set only on opt-in. The attribute below is written either way, so
                    // an opt-out is recorded as false.
                    if (newsletterOptIn) {
                        logNewsletterOptIn()
                    }
                    updateNewsletterAttribute(newsletterOptIn)
                    onIdentityChanged(identityResult.previousUser, identityResult.user)
                }
            }
        }
    }

    fun mvpdLogin(action: AuthActionType) {
        scope.launch(dispatcher) {
            val request = IdentityApiRequest.withEmptyUser()
                .userIdentity(MParticle.IdentityType.Other, userState.value.adobeId)
                .build()
            MParticle.getInstance()?.Identity()?.login(request)?.addSuccessListener { identityResult ->
                scope.launch(dispatcher) {
                    attachProfileInfo()
                    val attributes = getCommonAttributes()
                    attributes["adobe_id"] = userState.value.adobeId
                    attributes["label"] = action.actionName
                    MParticle.getInstance()?.logEvent(MParticleEventType.MVPD_LOGIN.getMPEvent(attributes))
                    // Attributes are carried over only when an AMC+ user id exists. A TveMvpdUser
                    // login keeps the new user's attributes as they are.
                    if (hasWelvaTorAccount()) {
                        onIdentityChanged(identityResult.previousUser, identityResult.user)
                    }
                }
            }
        }
    }

    fun sendAmcnModifyEvent() {
        scope.launch(dispatcher) {
            // If the SDK is not started, the modify is skipped without any callback.
            val identity = MParticle.getInstance()?.Identity() ?: return@launch
            // Built from the current user, so its other identities stay and only the customer id
            // is replaced.
            val request = IdentityApiRequest.withUser(identity.currentUser)
                .customerId(userState.value.welvaTorUserId)
                .build()
            identity.modify(request).addSuccessListener {
                scope.launch(dispatcher) {
                    attachProfileInfo()
                }
            }
        }
    }

    fun sendMvpdModifyEvent() {
        scope.launch(dispatcher) {
            val identity = MParticle.getInstance()?.Identity() ?: return@launch
            val request = IdentityApiRequest.withUser(identity.currentUser)
                .userIdentity(MParticle.IdentityType.Other, userState.value.adobeId)
                .build()
            identity.modify(request).addSuccessListener {
                scope.launch(dispatcher) {
                    attachProfileInfo()
                }
            }
        }
    }

    fun focusStayDelay(sendFocusStay: Boolean, model: AnalyticsMetadataModel, row: Int?, column: Int?) {
        scope.launch(dispatcher) {
            if (sendFocusStay) {
                sendFocusStayEvent(model, row, column)
            }
            // trackFocus is nullable, and only an explicit true sends the interaction. Both events
            // can fire from one call.
            if (model.trackFocus == true) {
                sendInteractionEvent(model, InteractionType.FOCUS)
            }
        }
    }

    private fun attachProfileInfo() {
        // Without a current user, nothing is attached. Values come from the latest userState,
        // which may still be the logged-out default.
        val user = MParticle.getInstance()?.Identity()?.currentUser ?: return
        val info = userState.value
        user.setUserAttribute("is_logged_in", info.isLoggedIn)
        user.setUserAttributeList("entitlements", info.entitlements)
    }

    // Carries the attributes of the previous mParticle user over to the identified one.
    private fun onIdentityChanged(previousUser: MParticleUser?, user: MParticleUser) {
        // This runs after attachProfileInfo. For a key held by both users, the previous user's
        // value replaces the one just set. With no previous user, nothing changes.
        previousUser?.userAttributes?.forEach { (key, value) ->
            user.setUserAttribute(key, value)
        }
    }

    private fun logNewsletterOptIn() {
        MParticle.getInstance()?.Identity()?.currentUser?.setUserTag("newsletter_opt_in")
    }

    private fun updateNewsletterAttribute(optedIn: Boolean) {
        MParticle.getInstance()?.Identity()?.currentUser?.setUserAttribute("newsletter_opt_in", optedIn)
    }

    /**
     * Null arguments are left out instead of stored as null keys. The map is returned mutable so
     * callers can add event-specific attributes.
     */
    private fun getCommonAttributes(screenName: String? = null, pageType: String? = null): HashMap<String, String?> =
        hashMapOf<String, String?>().apply {
            screenName?.let { put("screen_name", it) }
            pageType?.let { put("page_type", it) }
        }

    /**
     * True for WelvaTorNativeUser and WelvaTorMvpdUser only. It reflects the state when called, not
     * when the login started.
     */
    private fun hasWelvaTorAccount(): Boolean = userState.value.welvaTorUserId != null

    private fun sendFocusStayEvent(model: AnalyticsMetadataModel, row: Int?, column: Int?) {
        val attributes = getCommonAttributes()
        row?.let { attributes["row"] = it.toString() }
        column?.let { attributes["column"] = it.toString() }
        MParticle.getInstance()?.logEvent(MParticleEventType.FOCUS_STAY.getMPEvent(attributes))
    }

    private fun sendInteractionEvent(model: AnalyticsMetadataModel, type: InteractionType) {
        val attributes = getCommonAttributes()
        attributes["interaction_type"] = type.name
        MParticle.getInstance()?.logEvent(MParticleEventType.INTERACTION.getMPEvent(attributes))
    }

    data class UserInfo(
        val isLoggedIn: Boolean,
        val adobeId: String? = null,
        val displayName: String? = null,
        val mvpdId: String? = null,
        val welvaTorUserId: String? = null,
        val subscriptionStatus: String? = null,
        val entitlements: List<String>
    )
}
