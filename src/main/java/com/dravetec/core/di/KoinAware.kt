package com.dravetec.core.di

import org.koin.core.component.KoinComponent

/**
 * Resolves from the app-wide Koin that the Application starts.
 */
interface KoinAware : KoinComponent
