package com.dravetec.compose_layout_mobile.login.di

import com.dravetec.compose_layout_mobile.login.email_capture.domain.usecase.EmailCapturePageInfoUseCase
import com.dravetec.compose_layout_mobile.login.email_capture.domain.usecase.EmailCaptureUseCase
import org.koin.core.module.Module

/**
 * Use-case bindings for email capture.
 *
 * - [EmailCaptureUseCase] is a `factory`, so each injection produces a new instance;
 *   it takes a [com.dravetec.core.analytics.AnalyticsTracker] from the graph.
 * - [EmailCapturePageInfoUseCase] is a `factory` as well; it takes a localization
 *   provider, a content loading use case and the config data store from the graph.
 */
val EmailCaptureUseCaseModule: Module.() -> Unit = {
    factory { EmailCaptureUseCase(get()) }
    factory {
        // Each get() is resolved by parameter type from the CoreModule bindings in the same
        // application; a missing binding fails only when this use case is injected.
        EmailCapturePageInfoUseCase(get(), get(), get())
    }
}
