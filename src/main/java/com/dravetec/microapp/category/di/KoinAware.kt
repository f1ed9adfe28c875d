package com.dravetec.microapp.category.di

import com.dravetec.core.di.KoinModuleBase
import org.koin.core.Koin
import org.koin.core.component.KoinComponent

/**
 * Holds the Koin application of the category screens (the table list), set up by
 * TableListInitializer.
 */
object CategoryKoinContext : KoinModuleBase()

/**
 * A component of the category screens: it resolves from their own Koin application.
 */
interface KoinAware : KoinComponent {
    override fun getKoin(): Koin = CategoryKoinContext.get().koin
}

interface AmcnKoinComponent : KoinAware
