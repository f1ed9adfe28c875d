package com.dravetec.ccpa.di

import org.koin.core.component.KoinComponent

/**
 * The CCPA screen resolves from the app's Koin, where ccpaModule adds its own definitions.
 */
interface CcpaKoinComponent : KoinComponent
