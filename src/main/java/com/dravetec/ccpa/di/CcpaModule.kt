/*
 * Koin definitions for the CCPA screen: one shared consent manager, and a fresh view model and
 * styling per request.
 */
package com.dravetec.ccpa.di

import com.dravetec.ccpa.CcpaConsentManager
import com.dravetec.ccpa.CcpaScreenStyling
import com.dravetec.ccpa.CcpaViewModel
import org.koin.dsl.module

val ccpaModule = module {
    single { CcpaConsentManager() }
    factory { CcpaViewModel() }
    factory { CcpaScreenStyling(getOrNull()) }
}
