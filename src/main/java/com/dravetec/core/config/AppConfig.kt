package com.dravetec.core.config

/**
 * This is a read-only view of the app's build-time settings that LocalAppConfig supplies; the
 * interface declares no setters.
 */
interface AppConfig {
    val appConfigUrl: String

    val defaultChannelLogoResId: Int

    val platform: String

    val vendor: String

    val createWebSite: String?
}
