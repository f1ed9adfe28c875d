/*
 * Ties each logged event name to the mParticle category it is filed under. Callers pick an entry
 * and supply only the custom attributes, which getMPEvent puts on a freshly built event.
 */
package com.dravetec.analytics.domain.m_particle

import com.mparticle.MPEvent
import com.mparticle.MParticle

/**
 * The mParticle events the app logs: each has its event name and mParticle event type.
 */
enum class MParticleEventType(
    val eventName: String,
    val eventType: MParticle.EventType,
) {
    /**
     * Clicks, list and nav interactions, focus stays and generic interactions are filed as
     * Navigation.
     */
    CLICK("click", MParticle.EventType.Navigation),
    PLAY_CLICK("play_click", MParticle.EventType.Navigation),
    LIST_CLICK("list_click", MParticle.EventType.Navigation),
    LIST_INTERACT("list_interact", MParticle.EventType.Navigation),
    NAV_INTERACT("nav_interact", MParticle.EventType.Navigation),
    /**
     * Watch list changes are filed as UserContent, the same type as the download actions on a
     * file.
     */
    WATCHLIST_INTERACT("watchlist_interact", MParticle.EventType.UserContent),
    FOCUS_STAY("focus_stay", MParticle.EventType.Navigation),
    INTERACTION("interaction", MParticle.EventType.Navigation),
    /**
     * Account, TV provider and newsletter events, errors included, are filed as UserPreference.
     */
    ACCOUNT_SIGN_IN("account_sign_in", MParticle.EventType.UserPreference),
    ACCOUNT_SIGN_IN_ERROR("account_sign_in_error", MParticle.EventType.UserPreference),
    ACCOUNT_SIGN_UP_ERROR("account_sign_up_error", MParticle.EventType.UserPreference),
    ACCOUNT_SIGN_OUT("account_sign_out", MParticle.EventType.UserPreference),
    MVPD_PROMPT("mvpd_prompt", MParticle.EventType.UserPreference),
    MVPD_LOGIN_SUCCESS("mvpd_login_success", MParticle.EventType.UserPreference),
    MVPD_LOGOUT("mvpd_logout", MParticle.EventType.UserPreference),
    NEWSLETTER_SUBSCRIBE("newsletter_subscribe", MParticle.EventType.UserPreference),
    /**
     * Purchases and purchase errors are filed as Transaction.
     */
    PURCHASE_FREE_TRIAL("purchase_free_trial", MParticle.EventType.Transaction),
    PURCHASE_SUBSCRIBE("purchase_subscribe", MParticle.EventType.Transaction),
    PURCHASE_ERROR("purchase_error", MParticle.EventType.Transaction),
    DOWNLOAD_START("download_start", MParticle.EventType.UserContent),
    DOWNLOAD_PAUSE("download_pause", MParticle.EventType.UserContent),
    DOWNLOAD_RESUME("download_resume", MParticle.EventType.UserContent),
    DOWNLOAD_RETRY("download_retry", MParticle.EventType.UserContent),
    DOWNLOAD_RENEW("download_renew", MParticle.EventType.UserContent),
    DOWNLOAD_CANCELED("download_canceled", MParticle.EventType.UserContent),
    DOWNLOAD_DELETED("download_deleted", MParticle.EventType.UserContent),
    DOWNLOAD_DELETED_SHOW("download_deleted_show", MParticle.EventType.UserContent),
    DOWNLOAD_DELETE_ALL("download_delete_all", MParticle.EventType.UserContent),
    DOWNLOAD_OPTIONS("download_options", MParticle.EventType.UserContent),
    /**
     * Download entries that lead to another screen switch to Navigation.
     */
    DOWNLOAD_VIEW_EPISODES("download_view_episodes", MParticle.EventType.Navigation),
    DOWNLOAD_FIND_MORE_EPISODES("download_find_more_episodes", MParticle.EventType.Navigation),
    DOWNLOAD_MANAGE_DOWNLOADS("download_manage_downloads", MParticle.EventType.Navigation),
    DOWNLOAD_MANAGE_SETTINGS("download_manage_settings", MParticle.EventType.Navigation),
    /**
     * The semicolon closes the entry list; it is required because the enum declares a function
     * after it.
     */
    ;

    /**
     * Builds a new MPEvent on each call from the entry's own name and type: PLAY_CLICK with a map
     * of one attribute gives a Navigation event named play_click carrying that one attribute.
     */
    fun getMPEvent(attributes: Map<String, String>): MPEvent =
        MPEvent.Builder(eventName, eventType).customAttributes(attributes).build()
}
