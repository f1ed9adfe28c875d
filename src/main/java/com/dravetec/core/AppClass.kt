/*
 * Base Application that stores the application context in a static field and starts Koin during
 * onCreate. Koin gets a ScreenRouter singleton plus any modules a subclass returns from
 * getExtraModules. It also reads an analytics flag from preferences named after the package, and
 * keeps a random UUID that persists across launches.
 */
package com.dravetec.core

import android.app.Application
import android.content.Context
import android.content.SharedPreferences
import com.dravetec.core.routing.ScreenRouter
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import org.koin.android.ext.koin.androidContext
import org.koin.android.ext.koin.androidLogger
import org.koin.core.context.startKoin
import org.koin.core.logger.Level
import org.koin.core.module.Module
import org.koin.dsl.module
import java.util.UUID

abstract class AppClass : Application() {
    /**
     * The SupervisorJob stops one failing child from cancelling its siblings; nothing here ever
     * cancels this scope.
     */
    val scope: CoroutineScope = CoroutineScope(SupervisorJob())

    fun createKoinModule(): Module =
        module {
            single<ScreenRouter> {
                CoreProvider.CoreComponents.provideScreenRouter()
            }
        }

    fun isAnalyticsMode(): Boolean {
        val sharedPref: SharedPreferences =
            applicationContext.getSharedPreferences(
                applicationContext.packageName,
                MODE_PRIVATE,
            )
        return sharedPref.getBoolean("analytics_mode", false)
    }

    fun getOrCreateUuid(): String {
        val preferences = getSharedPreferences("app_key", MODE_PRIVATE)
        val uuid =
            if (preferences.contains("uuid")) {
                preferences.getString("uuid", "") ?: ""
            } else {
                val uuid = UUID.randomUUID().toString()
                // apply() writes to disk asynchronously, but the value is readable from these
                // preferences right away.
                preferences.edit().putString("uuid", uuid).apply()
                uuid
            }
        return uuid
    }

    companion object {
        /**
         * The application's context, for SDKs that need one outside any screen.
         */
        lateinit var appContext: Context
    }

    open fun getExtraModules(): List<Module> = emptyList()

    fun startKoinWithModules() {
        // startKoin may run only once per process; a second call throws because a Koin application
        // is already started.
        startKoin {
            androidLogger(Level.ERROR)
            androidContext(this@AppClass)
            modules(listOf(createKoinModule()) + getExtraModules())
        }
    }

    override fun onCreate() {
        super.onCreate()
        appContext = applicationContext
        startKoinWithModules()
    }
}
