/*
 * Forwards the app's analytics calls into the mParticle SDK as events, screen views, user
 * attributes and identity changes. Each overridden track method first passes the call to the
 * parent link through super, then launches on the injected scope and dispatcher, builds a fresh
 * attribute map with buildEventAttributes and logs an MParticleEventType event. User data comes
 * from a StateFlow built on the auth repository's auth state, and its current value feeds ids, the
 * MVPD name and entitlements into attributes and identity requests. Every SDK call goes through
 * MParticle.getInstance() with safe calls, so nothing reaches mParticle while it returns null.
 * syncLoginState only does work after both the initial identify task has succeeded and
 * trackAppLaunched has run, in either order.
 */
package com.dravetec.analytics.domain.m_particle

import android.content.Context
import com.dravetec.analytics.di.AnalyticsKoinComponent
import com.dravetec.core.analytics.ChainedAnalytics
import com.dravetec.core.analytics.event_bus.AnalyticsEventBus
import com.dravetec.core.analytics.event_bus.events.SessionEvent
import com.dravetec.core.analytics.event_bus.events.UserIdentityEvent
import com.dravetec.core.analytics.model.AnalyticsMetadataModel
import com.dravetec.core.analytics.model.AuthActionType
import com.dravetec.core.analytics.model.InteractionType
import com.dravetec.core.base_domain.model.config.AppConfig
import com.dravetec.core.config.LocalAppConfig
import com.dravetec.core.utils.AppLogger
import com.dravetec.libraries.auth.core.data.repository.AuthRepository
import com.mparticle.MParticle
import com.mparticle.MParticleOptions
import com.mparticle.identity.AliasRequest
import com.mparticle.identity.BaseIdentityTask
import com.mparticle.identity.IdentityApiRequest
import com.mparticle.identity.MParticleUser
import java.util.Calendar
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.stateIn
import org.koin.core.component.inject
import org.koin.core.qualifier.named

/**
 * One link in a chain of analytics handlers: each override hands the call to the parent first,
 * then does the mParticle work. Its dependencies are injected lazily through Koin, so each one is
 * resolved on first use.
 */
@Suppress("TooManyFunctions")
class MParticleAnalytics(
    parent: ChainedAnalytics? = null,
) : ChainedAnalytics(parent), AnalyticsKoinComponent {
    /**
     * Last page type, set by setPageInfo during a screen view from the screen name or the metadata
     * page type. Events whose metadata has no page type fall back to it.
     */
    private var pageType: String? = null
    /**
     * Last page URL from screen-view metadata. It is the fallback "url" attribute and the
     * "last_url" user attribute.
     */
    private var pageUrl: String? = null
    /**
     * Set to true only by the identify task's success listener in initMParticle. It is one of the
     * two flags that gate syncLoginState.
     */
    private var identityReady = false
    /**
     * Set to true only by trackAppLaunched. It is the other gate for syncLoginState, so the login
     * sync waits for whichever of the two events comes second.
     */
    private var configsLoaded = false

    private val configProvider: LocalAppConfig by inject()
    private val appConfigProvider: AppConfig by inject()
    private val authRepository: AuthRepository by inject()
    private val eventBus: AnalyticsEventBus by inject()
    /**
     * Both the dispatcher and the scope are looked up with the qualifier "MParticleAnalytics".
     * Every launch in this class runs on them.
     */
    private val dispatcher: CoroutineDispatcher by inject(named(MParticleAnalytics::class.java.simpleName))
    private val scope: CoroutineScope by inject(named(MParticleAnalytics::class.java.simpleName))

    /**
     * Snapshot of the signed-in user. The "none" defaults equal NOT_SET, so checks against NOT_SET
     * treat a default id as absent. A user with no data has entitlements ["unauth"].
     */
    data class UserInfo(
        val isSignedIn: Boolean,
        val mvpdUserId: String = "none",
        val mvpdUpstreamUserId: String = "none",
        val mvpdName: String = "none",
        val welvaTorUserId: String = "none",
        val welvaTorProfileId: String = "none",
        val entitlements: List<String> = listOf("unauth"),
    )

    /**
     * On first access this subscribes to the auth state, and SharingStarted.Eagerly keeps
     * collecting in the scope from then on. Until the first emission arrives, value is
     * UserInfo(false) with every id "none". Readers only take .value, so an event built before
     * that emission carries the defaults.
     */
    private val userInfoFlow: StateFlow<UserInfo> by lazy {
        UserStateFlow(authRepository.observeAuthState())
            .stateIn(scope, SharingStarted.Eagerly, UserInfo(false))
    }

    /**
     * authState is the list's toString. For example, listOf("unauth") becomes "[unauth]" in the
     * auth_state event attribute.
     */
    private val entitlements get() = userInfoFlow.value.entitlements
    private val authState: String get() = entitlements.toString()

    /**
     * Brings the mParticle identity in line with the stored MVPD and AMC+ user ids
     * once the configs are loaded and the mParticle identity is ready.
     */
    private fun syncLoginState() {
        // Returns without doing anything until both flags are true. Each branch below makes at
        // most one identity call and then returns.
        if (configsLoaded && identityReady) {
            val mparticle = MParticle.getInstance()
            val currentMUser = mparticle?.Identity()?.currentUser
            // A stored "none" becomes null here, so the comparisons below treat an unset id as
            // missing.
            val mvpdId = userInfoFlow.value.mvpdUserId.takeIf { it != NOT_SET }
            val amcnId = userInfoFlow.value.welvaTorUserId.takeIf { it != NOT_SET }
            // With no current mParticle user this is the string "null". It matches no stored id,
            // and every isLoggedIn check below is then false, so nothing happens.
            val currentId = currentMUser?.id.toString()

            // The current mParticle user already matches a stored id
            if (currentId == mvpdId || currentId == amcnId) return

            // Only an MVPD id is stored: move the identity to the MVPD user
            if (mvpdId != null && amcnId == null && currentId != mvpdId && currentMUser?.isLoggedIn == true) {
                sendMvpdModifyEvent()
                return
            }

            // An AMC+ id is stored: move the identity to the AMC+ user
            if (amcnId != null && currentId != amcnId && currentMUser?.isLoggedIn == true) {
                sendAmcnModifyEvent()
                return
            }

            // No stored ids while the mParticle user is still logged in
            if (mvpdId == null && amcnId == null && currentMUser?.isLoggedIn == true) {
                logoutMParticleUser()
                return
            }

            // Reached only when the current user is not logged in, or when none of the branches
            // above applied. For example, with MVPD id "123", no welvaTor id and a logged-out
            // current user, this calls trackMvpdLogin(ACTIVE), which logs in with the MVPD ids and
            // logs MVPD_LOGIN_SUCCESS.
            val isMvpdLogin = mvpdId != null && amcnId == null
            val isAmcnLogin = amcnId != null
            when {
                isMvpdLogin && currentMUser?.isLoggedIn == false -> {
                    trackMvpdLogin(AuthActionType.ACTIVE)
                    return
                }
                isAmcnLogin && currentMUser?.isLoggedIn == false -> {
                    // Passing a null email sends the identity request without an email. The full
                    // sign-in flow still runs, including aliasing and the ACCOUNT_SIGN_IN event.
                    trackSignIn(null)
                    return
                }
            }
        }
    }

    /**
     * Adds content fields and watchlist category, action and nid to the base attributes.
     * account_id and profile_id are written again with the same values buildEventAttributes
     * already put.
     */
    private fun logWatchlistInteraction(metadata: AnalyticsMetadataModel) {
        val attributes: HashMap<String, String> =
            buildEventAttributes(metadata).apply {
                addContentMetadata(metadata, this@apply)
                put("category", orNone(metadata.watchlistCategory))
                put("action", orNone(metadata.watchlistAction))
                put("nid", formatId(metadata.nodeId))
                put("account_id", userInfoFlow.value.welvaTorUserId)
                put("profile_id", userInfoFlow.value.welvaTorProfileId)
            }

        MParticle.getInstance()?.logEvent(MParticleEventType.WATCHLIST_INTERACT.getMPEvent(attributes))
        // Asks the SDK to upload queued events right away. No other event path in this class calls
        // upload().
        MParticle.getInstance()?.upload()
    }

    override fun trackPlaybackStart() {
        super.trackPlaybackStart()
        scope.launch(dispatcher) {
            MParticle.getInstance()?.logEvent(MParticleEventType.PURCHASE_FREE_TRIAL.getMPEvent(buildEventAttributes()))
        }
    }

    /**
     * Runs on the caller's thread, not the scope. It stores the email as a user attribute, then
     * logs a newsletter subscription under a fixed newsletter id.
     */
    override fun trackEmailCapture(email: String) {
        super.trackEmailCapture(email)
        updateUserEmail(email)
        logNewsletterSubscribe("amc-plus-mvpd-login-nl", email)
    }

    override fun trackMvpdPrompt(action: AuthActionType) {
        super.trackMvpdPrompt(action)
        scope.launch(dispatcher) {
            // An action outside the allowed set only logs a warning. The MVPD_PROMPT event is
            // still sent, with the action name as the label.
            if (!isActionAllowed(action, setOf(AuthActionType.VIDEO_PLAY, AuthActionType.SIGN_IN_BUTTON))) {
                AppLogger.logWarning(CoroutineScope::class.java.simpleName, "$action not allowed for mvpdPrompt")
            }
            val attributes = buildEventAttributes().apply { put(LABEL, action.actionName) }
            MParticle.getInstance()?.logEvent(MParticleEventType.MVPD_PROMPT.getMPEvent(attributes))
        }
    }

    /**
     * The attribute map is built before the login request and captured by the success listener,
     * which adds label "login" to it later. If the login never succeeds, no sign-in event is
     * logged.
     */
    override fun trackSignIn(email: String?) {
        super.trackSignIn(email)
        scope.launch(dispatcher) {
            val attributes =
                buildEventAttributes().apply {
                    email?.let { put(EMAIL, it) }
                }
            val identityRequest = buildEmailIdentityRequest(email)
            MParticle.getInstance()
                ?.Identity()
                ?.login(identityRequest)
                ?.addSuccessListener { identityTask ->
                    scope.launch(dispatcher) {
                        aliasPreviousUser(identityTask.previousUser, identityTask.user)
                        updateUserAttributes()
                        attributes[LABEL] = "login"
                        MParticle.getInstance()?.logEvent(MParticleEventType.ACCOUNT_SIGN_IN.getMPEvent(attributes))
                    }
                }
        }
    }

    /**
     * If either argument is null, nothing is added. A missing episode or season becomes "-1", and
     * a missing show name or title becomes "none".
     */
    private fun addContentMetadata(
        metadata: AnalyticsMetadataModel?,
        attributes: HashMap<String, String>?,
    ) {
        metadata?.let { meta ->
            attributes?.apply {
                put("content_episode", formatId(meta.episodeNumber))
                put("content_season", formatId(meta.seasonNumber))
                put("content_show", orNone(meta.showName))
                put("content_title", orNone(meta.contentTitle))
            }
        }
    }

    override fun trackClickEvent(
        metadata: AnalyticsMetadataModel,
        isList: Boolean,
        row: Int?,
        column: Int?,
    ) {
        super.trackClickEvent(metadata, isList, row, column)
        // Only list clicks log anything here. They log LIST_INTERACT with the focus action, and
        // non-list clicks send no event from this override.
        scope.launch(dispatcher) {
            if (isList) {
                logListInteract(metadata, row, column)
            }
        }
    }

    /**
     * Plain set membership. Callers use the result only to decide whether to log a warning, never
     * to stop the event.
     */
    private fun isActionAllowed(
        action: AuthActionType,
        allowedActions: Set<AuthActionType>,
    ): Boolean = allowedActions.contains(action)

    /**
     * None of the click keys collide with keys from buildEventAttributes, so all base attributes
     * survive. A null node id becomes "-1".
     */
    private fun logClick(metadata: AnalyticsMetadataModel) {
        val attributes: HashMap<String, String> =
            buildEventAttributes(metadata).apply {
                addContentMetadata(metadata, this)
                put("category", orNone(metadata.clickCategory))
                put("action", orNone(metadata.clickAction))
                put("label", orNone(metadata.clickLabel))
                put("clickthrough_url", orNone(metadata.clickEndpoint))
                put("item_name", orNone(metadata.itemName))
                put("element_name", orNone(metadata.elementName))
                put("node_id", formatId(metadata.nodeId))
            }

        MParticle.getInstance()?.logEvent(MParticleEventType.CLICK.getMPEvent(attributes))
    }

    /**
     * Starts from an empty user, so no identities are carried over from the current user. The
     * customer id is the welvaTor user id and Other2 is the welvaTor profile id. Before the user
     * data loads, both are sent as "none".
     */
    private fun buildEmailIdentityRequest(email: String?): IdentityApiRequest =
        IdentityApiRequest
            .withEmptyUser()
            .customerId(userInfoFlow.value.welvaTorUserId)
            .userIdentity(MParticle.IdentityType.Other2, userInfoFlow.value.welvaTorProfileId)
            .email(email)
            .build()

    override fun trackSignInError(
        email: String?,
        errorCode: String?,
        response: String?,
    ) {
        super.trackSignInError(email, errorCode, response)
        // Each missing argument is sent as "none". For example, a null response gives
        // response="none".
        scope.launch(dispatcher) {
            val attributes =
                buildEventAttributes().apply {
                    put("account_email", orNone(email))
                    put("error_code", orNone(errorCode))
                    put("response", orNone(response))
                }
            MParticle.getInstance()?.logEvent(MParticleEventType.ACCOUNT_SIGN_IN_ERROR.getMPEvent(attributes))
        }
    }

    override fun trackSignUpError(
        email: String?,
        errorCode: String?,
        response: String?,
    ) {
        super.trackSignUpError(email, errorCode, response)
        // Same attribute layout as trackSignInError, but logged as ACCOUNT_SIGN_UP_ERROR.
        scope.launch(dispatcher) {
            val attributes =
                buildEventAttributes().apply {
                    put("account_email", orNone(email))
                    put("error_code", orNone(errorCode))
                    put("response", orNone(response))
                }
            MParticle.getInstance()?.logEvent(MParticleEventType.ACCOUNT_SIGN_UP_ERROR.getMPEvent(attributes))
        }
    }

    override fun trackMvpdLogin(action: AuthActionType) {
        super.trackMvpdLogin(action)
        scope.launch(dispatcher) {
            // ACTIVE, TEMP_PASS and SSO count as allowed here. Any other action only triggers the
            // warning below and still goes through the login.
            if (!isActionAllowed(
                    action,
                    setOf(
                        AuthActionType.ACTIVE,
                        AuthActionType.TEMP_PASS,
                        AuthActionType.SSO,
                    ),
                )
            ) {
                AppLogger.logWarning(CoroutineScope::class.java.simpleName, "$action not allowed for mvpdLogin")
            }
            val identityRequest = buildIdentityRequest()
            MParticle.getInstance()
                ?.Identity()
                ?.login(identityRequest)
                ?.addSuccessListener { identityTask ->
                    scope.launch(dispatcher) {
                        aliasPreviousUser(identityTask.previousUser, identityTask.user)
                        updateUserAttributes()
                        val attributes = buildEventAttributes().apply { put(LABEL, action.actionName) }
                        MParticle.getInstance()?.logEvent(MParticleEventType.MVPD_LOGIN_SUCCESS.getMPEvent(attributes))
                    }
                }
        }
    }

    /**
     * Uses the MVPD user id as the customer id and the MVPD upstream user id in the Other2 slot.
     * That is the same slot the email request fills with the welvaTor profile id.
     */
    private fun buildIdentityRequest(): IdentityApiRequest =
        IdentityApiRequest
            .withEmptyUser()
            .customerId(userInfoFlow.value.mvpdUserId)
            .userIdentity(MParticle.IdentityType.Other2, userInfoFlow.value.mvpdUpstreamUserId)
            .build()

    /**
     * Attribute key names sent to mParticle. NOT_SET also matches the "none" defaults in UserInfo,
     * which is how unset ids are detected.
     */
    companion object {
        private const val EMAIL = "account_email"
        private const val PROFILE_ID = "profile_id"
        private const val LABEL = "label"
        private const val CABLE_PROVIDER = "cable_provider"
        private const val GA_UUID = "ga_uid"
        private const val AUTH_STATE = "auth_state"
        private const val SCREEN_URL = "url"
        private const val PAGE_TYPE = "page_type"
        private const val CATEGORY = "category"
        private const val CLICK_ACTION = "action"
        private const val FULL_URL = "full_url"
        private const val SCREEN_PLATFORM = "platform"
        private const val SCREEN_SERVICE = "service"
        private const val SCREEN_NETWORK = "network"
        private const val ACCOUNT_ID = "account_id"
        private const val ROW = "row"
        private const val COLUMN = "column"
        private const val NOT_SET = "none"
        private const val NEWSLETTER_ID = "newsletter_id"
        private const val NEWSLETTER_EMAIL = "newsletter_email"
    }

    private fun orNone(value: String?): String = value ?: NOT_SET

    /**
     * Converts any value with toString and maps null to "-1". For example, episode 3 gives "3" and
     * a missing season gives "-1".
     */
    private fun <T> formatId(number: T?): String = number?.toString() ?: "-1"

    override fun trackMvpdLogout(action: AuthActionType) {
        super.trackMvpdLogout(action)
        scope.launch(dispatcher) {
            // PASSIVE is allowed for logout but not for login. Any other action only logs a
            // warning.
            if (!isActionAllowed(
                    action,
                    setOf(
                        AuthActionType.ACTIVE,
                        AuthActionType.TEMP_PASS,
                        AuthActionType.PASSIVE,
                    ),
                )
            ) {
                AppLogger.logWarning(CoroutineScope::class.java.simpleName, "$action not allowed for mvpdLogout")
            }
            // The logout event is logged before the identity logout call, while the current user
            // is still the logged-in one.
            val attributes = buildEventAttributes().apply { put(LABEL, action.actionName) }
            MParticle.getInstance()?.logEvent(MParticleEventType.MVPD_LOGOUT.getMPEvent(attributes))
            logoutMParticleUser()
        }
    }

    /**
     * Must run before any event can reach the SDK, and it returns this so it can be chained. The
     * identify task's success listener marks identity as ready, publishes the user and session
     * ids, and then tries the login sync. The identity state listener republishes the ids on every
     * later identity change.
     */
    fun initMParticle(
        appContext: Context,
        credentials: DetailsResponse,
        isDevelopment: Boolean,
        dataplanId: String? = null,
        dataplanVersion: Int? = null,
        attributionListener: MParticleAttributionListener? = null,
    ): MParticleAnalytics {
        val identityTask =
            BaseIdentityTask().addSuccessListener {
                identityReady = true
                publishSessionAndUserEvents()
                syncLoginState()
            }
        val options =
            MParticleOptions
                .builder(appContext)
                .credentials(credentials.apiKey, credentials.apiSecret)
                .environment(getEnvironment(isDevelopment))
                .identifyTask(identityTask)
                .attributionListener(attributionListener)

        if (isDevelopment) {
            // Development builds also shorten the upload interval to 1, in addition to using the
            // Development environment.
            options.uploadInterval(1)
        }
        MParticle.start(options.build())
        MParticle
            .getInstance()
            ?.Identity()
            ?.addIdentityStateListener { _, _ ->
                publishSessionAndUserEvents()
            }
        AppLogger.logDebug(MParticleAnalytics::class.java.simpleName, "::initMParticle success")
        return this
    }

    /**
     * Sets configsLoaded inside the coroutine, then tries the sync. If identity is not ready yet,
     * the later identify success runs the sync instead.
     */
    override fun trackAppLaunched() {
        super.trackAppLaunched()
        scope.launch(dispatcher) {
            configsLoaded = true
            syncLoginState()
        }
    }

    private fun hasUserIds(): Boolean =
        userInfoFlow.value.let {
            it.welvaTorProfileId != NOT_SET && it.welvaTorUserId != NOT_SET
        }

    override fun clickEventsProcessing(
        metadata: AnalyticsMetadataModel,
        isList: Boolean,
        row: Int?,
        column: Int?,
    ) {
        // A single click can log up to five events in this fixed order: CLICK always, then
        // PLAY_CLICK, LIST_CLICK, NAV_INTERACT and WATCHLIST_INTERACT as the flags allow. A null
        // flag counts as false because of the == true checks.
        super.clickEventsProcessing(metadata, isList, row, column)
        scope.launch(dispatcher) {
            logClick(metadata)
            if (metadata.isPlayClick == true) logPlayClick(metadata)
            if (isList) logListClick(metadata, row, column)
            if (metadata.isNavigation == true) logNavInteract(metadata, InteractionType.CLICK)
            if (metadata.isWatchlistButton == true) logWatchlistInteraction(metadata)
        }
    }

    /**
     * Position comes from the content index. A null row or column is sent as "-1".
     */
    private fun logListClick(
        metadata: AnalyticsMetadataModel,
        row: Int?,
        column: Int?,
    ) {
        val attributes: HashMap<String, String> =
            buildEventAttributes(metadata).apply {
                addContentMetadata(metadata, this)
                put("category", orNone(metadata.listCategory))
                put("label", orNone(metadata.listTitle))
                put("clickthrough_url", orNone(metadata.clickEndpoint))
                put("position", formatId(metadata.contentIndex))
                put(ROW, formatId(row))
                put(COLUMN, formatId(column))
            }
        MParticle.getInstance()?.logEvent(MParticleEventType.LIST_CLICK.getMPEvent(attributes))
    }

    /**
     * Same fields as logListClick, except there is no clickthrough_url and the action is always
     * the focus action name.
     */
    private fun logListInteract(
        metadata: AnalyticsMetadataModel,
        row: Int?,
        column: Int?,
    ) {
        val attributes: HashMap<String, String> =
            buildEventAttributes(metadata).apply {
                addContentMetadata(metadata, this)
                put("category", orNone(metadata.listCategory))
                put("label", orNone(metadata.listTitle))
                put(CLICK_ACTION, InteractionType.FOCUS.actionName)
                put("position", formatId(metadata.contentIndex))
                put(ROW, formatId(row))
                put(COLUMN, formatId(column))
            }
        MParticle.getInstance()?.logEvent(MParticleEventType.LIST_INTERACT.getMPEvent(attributes))
    }

    /**
     * Metadata may be null here. buildEventAttributes then falls back to the stored page URL and
     * page type, and addContentMetadata adds nothing.
     */
    override fun trackDownloadRetry(metadata: AnalyticsMetadataModel?) {
        super.trackDownloadRetry(metadata)
        scope.launch(dispatcher) {
            val attributes: HashMap<String, String> =
                buildEventAttributes(metadata).apply {
                    addContentMetadata(metadata, this)
                }
            MParticle.getInstance()?.logEvent(MParticleEventType.DOWNLOAD_RETRY.getMPEvent(attributes))
        }
    }

    /**
     * Copies the old user's attributes onto the new user, then asks mParticle to alias the old
     * user id to the new one. The window runs from two calendar months before now up to the
     * current time. With no previous user, the source id is 0.
     */
    private fun aliasPreviousUser(
        oldUser: MParticleUser?,
        newUser: MParticleUser,
    ) {
        AppLogger.logInfo(MParticleAnalytics::class.java.simpleName, "Preparing user aliasing request.")

        oldUser?.let {
            newUser.setUserAttributes(oldUser.userAttributes)
        }

        val startTime =
            Calendar.getInstance().apply {
                add(Calendar.MONTH, -2)
            }

        val aliasRequest =
            AliasRequest
                .Builder()
                .sourceMpid(oldUser?.id ?: 0L)
                .destinationMpid(newUser.id)
                .startTime(startTime.timeInMillis)
                .endTime(System.currentTimeMillis())
                .build()

        val aliasResult = MParticle.getInstance()?.Identity()?.aliasUsers(aliasRequest)

        AppLogger.logDebug(MParticleAnalytics::class.java.simpleName, "User alias request successful - $aliasResult")
    }

    override fun trackManageDownloadSettings() {
        super.trackManageDownloadSettings()
        scope.launch(dispatcher) {
            MParticle.getInstance()?.logEvent(MParticleEventType.DOWNLOAD_MANAGE_SETTINGS.getMPEvent(buildEventAttributes()))
        }
    }

    /**
     * Sends no content metadata. Category and label come from the navigation name and title, and
     * the action is the given mode's action name.
     */
    private fun logNavInteract(
        metadata: AnalyticsMetadataModel,
        mode: InteractionType,
    ) {
        val attributes: HashMap<String, String> =
            buildEventAttributes(metadata).apply {
                put(CATEGORY, orNone(metadata.navigationName))
                put(CLICK_ACTION, mode.actionName)
                put(LABEL, orNone(metadata.navigationTitle))
            }
        MParticle.getInstance()?.logEvent(MParticleEventType.NAV_INTERACT.getMPEvent(attributes))
    }

    /**
     * The label carries the click category, not a click label, and list_title comes from the list
     * title.
     */
    private fun logPlayClick(metadata: AnalyticsMetadataModel) {
        val attributes: HashMap<String, String> =
            buildEventAttributes(metadata).apply {
                addContentMetadata(metadata, this)
                put(LABEL, orNone(metadata.clickCategory))
                put("list_title", orNone(metadata.listTitle))
            }
        MParticle.getInstance()?.logEvent(MParticleEventType.PLAY_CLICK.getMPEvent(attributes))
    }

    /**
     * pageUrl is overwritten even with null. A non-null screenName takes priority over the
     * metadata page type. For example, with no screenName and metadata page type "home", pageType
     * becomes "home".
     */
    private fun setPageInfo(
        metadata: AnalyticsMetadataModel?,
        screenName: String?,
    ) {
        pageUrl = metadata?.pageUrl
        pageType = screenName ?: metadata?.pageType
    }

    override fun screenViewEvent(
        metadata: AnalyticsMetadataModel?,
        screenName: String?,
    ) {
        super.screenViewEvent(metadata, screenName)
        scope.launch(dispatcher) {
            // Page info is stored first so that updateUserAttributes records this screen as
            // last_url and last_page_type.
            setPageInfo(metadata, screenName)
            updateUserAttributes()
            val attributes = buildEventAttributes(metadata)
            addContentMetadata(metadata, attributes)
            // The screen name falls back to the metadata page type, and then to "none".
            MParticle.getInstance()?.logScreen(screenName ?: orNone(metadata?.pageType), attributes)
        }
    }

    /**
     * Uses the same email login as trackSignIn. After success it writes the newsletter opt-in
     * attribute, refreshes the user attributes, logs ACCOUNT_SIGN_IN with label "signup", and then
     * logs a newsletter subscription from the app config.
     */
    override fun trackSignUp(
        email: String?,
        marketingOptIn: Boolean,
    ) {
        super.trackSignUp(email, marketingOptIn)
        scope.launch(dispatcher) {
            val attributes =
                buildEventAttributes().apply {
                    email?.let { put(EMAIL, it) }
                }
            val identityRequest = buildEmailIdentityRequest(email)
            MParticle.getInstance()
                ?.Identity()
                ?.login(identityRequest)
                ?.addSuccessListener { identityTask ->
                    scope.launch(dispatcher) {
                        aliasPreviousUser(identityTask.previousUser, identityTask.user)
                        updateSignUpAttribute(marketingOptIn)
                        updateUserAttributes()
                        attributes[LABEL] = "signup"
                        MParticle.getInstance()?.logEvent(MParticleEventType.ACCOUNT_SIGN_IN.getMPEvent(attributes))
                        subscribeNewsletterFromConfig()
                    }
                }
        }
    }

    /**
     * The attribute key is the configured newsletter id itself, with value 1 for opt-in and 0
     * otherwise. With no current user nothing happens. With no configured id, the attributes are
     * written back unchanged.
     */
    private fun updateSignUpAttribute(optIn: Boolean) {
        val user = MParticle.getInstance()?.Identity()?.currentUser
        user?.let {
            val attr = it.userAttributes
            appConfigProvider.newsletter?.newsletterId?.let { newsletterId -> attr[newsletterId] = if (optIn) 1 else 0 }
            it.setUserAttributes(attr)
            AppLogger.logDebug(MParticleAnalytics::class.java.simpleName, "::amcnSignUp updateUserAttributes  $attr")
        }
    }

    /**
     * Logs nothing when the app config has no newsletter id. Otherwise it logs
     * NEWSLETTER_SUBSCRIBE with that id but no email.
     */
    private fun subscribeNewsletterFromConfig() {
        val attr = buildEventAttributes()
        appConfigProvider.newsletter?.newsletterId?.let { newsletterId ->
            attr.put(NEWSLETTER_ID, newsletterId)
            MParticle.getInstance()?.logEvent(MParticleEventType.NEWSLETTER_SUBSCRIBE.getMPEvent(attr))
        }
    }

    /**
     * Changes the current user's identities to the welvaTor ids, with no email, instead of logging
     * in. On success it only refreshes the user attributes: there is no aliasing and no event.
     */
    private fun sendAmcnModifyEvent() {
        scope.launch(dispatcher) {
            val userIdRequest = buildEmailIdentityRequest(null)
            MParticle.getInstance()
                ?.Identity()
                ?.modify(userIdRequest)
                ?.addSuccessListener {
                    scope.launch(dispatcher) {
                        updateUserAttributes()
                    }
                }
        }
    }

    /**
     * Same as sendAmcnModifyEvent, but with the MVPD customer id and MVPD upstream id.
     */
    private fun sendMvpdModifyEvent() {
        scope.launch(dispatcher) {
            val identityRequest = buildIdentityRequest()
            MParticle.getInstance()
                ?.Identity()
                ?.modify(identityRequest)
                ?.addSuccessListener {
                    scope.launch(dispatcher) {
                        updateUserAttributes()
                    }
                }
        }
    }

    /**
     * true selects the Development environment and false selects Production.
     */
    private fun getEnvironment(demo: Boolean) =
        if (demo) {
            MParticle.Environment.Development
        } else {
            MParticle.Environment.Production
        }

    override fun trackDownloadDeleteAll() {
        super.trackDownloadDeleteAll()
        scope.launch(dispatcher) {
            MParticle.getInstance()?.logEvent(MParticleEventType.DOWNLOAD_DELETE_ALL.getMPEvent(buildEventAttributes()))
        }
    }

    override fun trackManageDownloads() {
        super.trackManageDownloads()
        scope.launch(dispatcher) {
            MParticle.getInstance()?.logEvent(MParticleEventType.DOWNLOAD_MANAGE_DOWNLOADS.getMPEvent(buildEventAttributes()))
        }
    }

    override fun trackDownloadViewEpisodes(metadata: AnalyticsMetadataModel?) {
        super.trackDownloadViewEpisodes(metadata)
        scope.launch(dispatcher) {
            val attributes: HashMap<String, String> =
                buildEventAttributes(metadata).apply {
                    addContentMetadata(metadata, this)
                }
            MParticle.getInstance()?.logEvent(MParticleEventType.DOWNLOAD_VIEW_EPISODES.getMPEvent(attributes))
        }
    }

    override fun trackDownloadCancel(metadata: AnalyticsMetadataModel?) {
        super.trackDownloadCancel(metadata)
        scope.launch(dispatcher) {
            val attributes: HashMap<String, String> =
                buildEventAttributes(metadata).apply {
                    addContentMetadata(metadata, this)
                }
            MParticle.getInstance()?.logEvent(MParticleEventType.DOWNLOAD_CANCELED.getMPEvent(attributes))
        }
    }

    override fun trackDownloadOptions(metadata: AnalyticsMetadataModel?) {
        super.trackDownloadOptions(metadata)
        scope.launch(dispatcher) {
            val attributes: HashMap<String, String> =
                buildEventAttributes(metadata).apply {
                    addContentMetadata(metadata, this)
                }
            MParticle.getInstance()?.logEvent(MParticleEventType.DOWNLOAD_OPTIONS.getMPEvent(attributes))
        }
    }

    override fun trackImpression(metadata: AnalyticsMetadataModel?) {
        super.trackImpression(metadata)
        scope.launch(dispatcher) {
            val attributes: HashMap<String, String> =
                buildEventAttributes(metadata).apply {
                    addContentMetadata(metadata, this)
                }
            MParticle.getInstance()?.logEvent(MParticleEventType.DOWNLOAD_RENEW.getMPEvent(attributes))
        }
    }

    /**
     * The label is the metadata page type and the action is ACTIVE's action name. The event is
     * logged before the identity logout call.
     */
    override fun trackSignOut(metadata: AnalyticsMetadataModel) {
        super.trackSignOut(metadata)
        scope.launch(dispatcher) {
            val attributes: HashMap<String, String> =
                buildEventAttributes().apply {
                    put(CLICK_ACTION, AuthActionType.ACTIVE.actionName)
                    put(LABEL, orNone(metadata.pageType))
                }
            MParticle.getInstance()?.logEvent(MParticleEventType.ACCOUNT_SIGN_OUT.getMPEvent(attributes))
            logoutMParticleUser()
        }
    }

    override fun trackDownloadStart(metadata: AnalyticsMetadataModel?) {
        super.trackDownloadStart(metadata)
        scope.launch(dispatcher) {
            val attributes: HashMap<String, String> =
                buildEventAttributes(metadata).apply {
                    addContentMetadata(metadata, this)
                }
            MParticle.getInstance()?.logEvent(MParticleEventType.DOWNLOAD_START.getMPEvent(attributes))
        }
    }

    override fun trackDownloadDelete(
        metadata: AnalyticsMetadataModel?,
        isShow: Boolean,
    ) {
        super.trackDownloadDelete(metadata, isShow)
        scope.launch(dispatcher) {
            val attributes: HashMap<String, String> =
                buildEventAttributes(metadata).apply {
                    addContentMetadata(metadata, this)
                }
            // isShow picks the show-level delete event over the single-item one.
            val event = if (isShow) MParticleEventType.DOWNLOAD_DELETED_SHOW else MParticleEventType.DOWNLOAD_DELETED
            MParticle.getInstance()?.logEvent(event.getMPEvent(attributes))
        }
    }

    override fun trackDownloadFindMoreEpisodes(metadata: AnalyticsMetadataModel?) {
        super.trackDownloadFindMoreEpisodes(metadata)
        scope.launch(dispatcher) {
            val attributes: HashMap<String, String> =
                buildEventAttributes(metadata).apply {
                    addContentMetadata(metadata, this)
                }
            MParticle.getInstance()?.logEvent(MParticleEventType.DOWNLOAD_FIND_MORE_EPISODES.getMPEvent(attributes))
        }
    }

    override fun trackDownloadPause(metadata: AnalyticsMetadataModel?) {
        super.trackDownloadPause(metadata)
        scope.launch(dispatcher) {
            val attributes: HashMap<String, String> =
                buildEventAttributes(metadata).apply {
                    addContentMetadata(metadata, this)
                }
            MParticle.getInstance()?.logEvent(MParticleEventType.DOWNLOAD_PAUSE.getMPEvent(attributes))
        }
    }

    /**
     * Like the other download events, this logs the base attributes plus any content metadata.
     */
    override fun trackDownloadResume(metadata: AnalyticsMetadataModel?) {
        super.trackDownloadResume(metadata)
        scope.launch(dispatcher) {
            val attributes: HashMap<String, String> =
                buildEventAttributes(metadata).apply {
                    addContentMetadata(metadata, this)
                }
            MParticle.getInstance()?.logEvent(MParticleEventType.DOWNLOAD_RESUME.getMPEvent(attributes))
        }
    }

    override fun trackAppExit() {
        super.trackAppExit()
        scope.launch(dispatcher) {
            MParticle.getInstance()?.logEvent(MParticleEventType.PURCHASE_SUBSCRIBE.getMPEvent(buildEventAttributes()))
        }
    }

    override fun trackAppLaunch() {
        super.trackAppLaunch()
        scope.launch(dispatcher) {
            MParticle.getInstance()?.logEvent(MParticleEventType.PURCHASE_ERROR.getMPEvent(buildEventAttributes()))
        }
    }

    /**
     * Returns a new map on each call, so callers can add keys freely. URL comes from the metadata,
     * then the stored pageUrl, then "none". Page type comes from the override, then the metadata,
     * then the stored pageType, then "none". For example, with no metadata and stored pageType
     * "search", page_type is "search".
     */
    private fun buildEventAttributes(
        metadata: AnalyticsMetadataModel? = null,
        overridePageType: String? = null,
    ) = HashMap<String, String>().apply {
        put(CABLE_PROVIDER, userInfoFlow.value.mvpdName)
        put(GA_UUID, configProvider.deviceUUID)
        put(AUTH_STATE, authState)
        put(SCREEN_URL, metadata?.pageUrl ?: orNone(pageUrl))
        put(
            PAGE_TYPE,
            overridePageType ?: metadata?.pageType ?: orNone(pageType),
        )
        put(SCREEN_PLATFORM, configProvider.platform)
        put(SCREEN_SERVICE, orNone(appConfigProvider.services?.serviceId))
        put(SCREEN_NETWORK, configProvider.network)
        put(PROFILE_ID, userInfoFlow.value.welvaTorProfileId)
        put(ACCOUNT_ID, userInfoFlow.value.welvaTorUserId)
        // full_url is always "none".
        put(FULL_URL, NOT_SET)
    }

    /**
     * When called from trackEmailCapture, this runs on the caller's thread. It adds the newsletter
     * id and email to the base attributes.
     */
    private fun logNewsletterSubscribe(
        newsletterId: String,
        email: String,
    ) {
        val attr = buildEventAttributes()
        attr.put(NEWSLETTER_ID, newsletterId)
        attr.put(NEWSLETTER_EMAIL, email)
        MParticle.getInstance()?.logEvent(MParticleEventType.NEWSLETTER_SUBSCRIBE.getMPEvent(attr))
    }

    /**
     * Reads the current user's attribute map, overlays the device, page, platform, network and
     * account values, and writes it back. It also sets one flag per network and platform, for
     * example platform "tv" gives "on_tv" = 1. Entitlements are stored as a list under auth_state,
     * not as the string form used in events.
     */
    private fun updateUserAttributes() {
        MParticle.getInstance()?.Identity()?.currentUser?.let { user ->
            val attr = user.userAttributes
            attr[GA_UUID] = configProvider.deviceUUID
            attr["last_url"] = orNone(pageUrl)
            attr["last_page_type"] = orNone(pageType)
            attr[SCREEN_PLATFORM] = configProvider.platform
            // Unlike the event attribute, this can be null when the app config has no services.
            attr[SCREEN_SERVICE] = appConfigProvider.services?.serviceId
            attr[SCREEN_NETWORK] = configProvider.network
            attr["on_${configProvider.network}"] = 1
            attr["on_${configProvider.platform}"] = 1
            attr[CABLE_PROVIDER] = userInfoFlow.value.mvpdName
            attr[ACCOUNT_ID] = userInfoFlow.value.welvaTorUserId
            attr[PROFILE_ID] = userInfoFlow.value.welvaTorProfileId
            user.setUserAttributes(attr)
            user.setUserAttributeList(AUTH_STATE, entitlements)
            AppLogger.logDebug(MParticleAnalytics::class.java.simpleName, "::updateUserAttributes $attr")
        }
    }

    /**
     * Does nothing when there is no current user. Otherwise it stores the email and refreshes the
     * auth_state entitlement list.
     */
    private fun updateUserEmail(email: String) {
        MParticle.getInstance()?.Identity()?.currentUser?.let { user ->
            val attr = user.userAttributes
            attr[EMAIL] = email
            user.setUserAttributes(attr)
            user.setUserAttributeList(AUTH_STATE, entitlements)
            AppLogger.logDebug(MParticleAnalytics::class.java.simpleName, "::updateUserEmail $attr")
        }
    }

    /**
     * Publishes the current user id and the session UUID to the event bus. Each is skipped on its
     * own when it is absent.
     */
    private fun publishSessionAndUserEvents() {
        MParticle.getInstance()?.Identity()?.currentUser?.let { user ->
            eventBus.publish(UserIdentityEvent(user.id))
        }
        MParticle.getInstance()?.currentSession?.let { session ->
            eventBus.publish(SessionEvent(session.sessionUUID))
        }
    }

    private fun logoutMParticleUser() {
        // Logs out without an identity request. No aliasing or attribute refresh follows.
        MParticle.getInstance()?.Identity()?.logout()
    }

    /**
     * Two independent events: sendFocusStay controls FOCUS_STAY and the model's trackFocus flag
     * controls INTERACTION, so a call sends both, one or neither.
     */
    fun focusStayDelay(sendFocusStay: Boolean, model: AnalyticsMetadataModel, row: Int?, column: Int?) {
        scope.launch(dispatcher) {
            if (sendFocusStay) {
                sendFocusStayEvent(model, row, column)
            }
            if (model.trackFocus == true) {
                sendInteractionEvent(model, InteractionType.FOCUS)
            }
        }
    }

    /**
     * Unlike the list events, a null row or column is left out instead of being sent as "-1".
     */
    private fun sendFocusStayEvent(model: AnalyticsMetadataModel, row: Int?, column: Int?) {
        val attributes = buildEventAttributes(model)
        row?.let { attributes[ROW] = it.toString() }
        column?.let { attributes[COLUMN] = it.toString() }
        MParticle.getInstance()?.logEvent(MParticleEventType.FOCUS_STAY.getMPEvent(attributes))
    }

    /**
     * interaction_type uses the enum constant's name, not the actionName used by the other events.
     */
    private fun sendInteractionEvent(model: AnalyticsMetadataModel, type: InteractionType) {
        val attributes = buildEventAttributes(model)
        attributes["interaction_type"] = type.name
        MParticle.getInstance()?.logEvent(MParticleEventType.INTERACTION.getMPEvent(attributes))
    }
}
