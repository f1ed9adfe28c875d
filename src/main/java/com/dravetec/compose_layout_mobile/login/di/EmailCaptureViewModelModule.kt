package com.dravetec.compose_layout_mobile.login.di

import com.dravetec.compose_layout_mobile.login.email_capture.deprecated.EmailCaptureViewModel
import org.koin.core.module.Module

/**
 * Registers the email capture view models as `factory` bindings, so every
 * injection point receives a fresh instance. [com.dravetec.compose_layout_mobile.login.email_capture.EmailCaptureViewModel]
 * gets its constructor argument from the same Koin graph.
 */
val EmailCaptureViewModelModule: Module.() -> Unit = {
    factory { EmailCaptureViewModel() }
    factory { com.dravetec.compose_layout_mobile.login.email_capture.EmailCaptureViewModel(get()) }
}
