package com.dravetec.data.di

import org.koin.core.component.KoinComponent

/**
 * Marks the data layer's classes that inject from the application's Koin graph, where the data
 * definitions are registered.
 */
interface KoinAware : KoinComponent
