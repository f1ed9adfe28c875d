package com.welvator.mobile

import com.dravetec.core.AppClass
import com.dravetec.core.CoreProvider
import org.koin.core.module.Module
import org.koin.dsl.module

/**
 * The app's Application: hands the router to the feature libraries, starts Koin with the app's definitions,
 * then the feature set-ups, each with its own Koin application.
 */
class WelvaTorApplication : AppClass() {

    override fun getExtraModules(): List<Module> = listOf(module(moduleDeclaration = AppKoinModule.instance))

    override fun onCreate() {
        CoreProvider.init(AppRouter(memberHomeEnabled = true), scope)
        super.onCreate()
    }
}
