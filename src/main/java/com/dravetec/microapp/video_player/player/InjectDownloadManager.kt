/*
 * Wraps a Koin lookup of the download manager in a Function0, so the manager is fetched at each
 * invoke instead of when this object is created.
 */
package com.dravetec.microapp.video_player.player

import com.dravetec.core.downloads.DownloadManager
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

/**
 * Resolves [DownloadManager] from the component's own scope, or from Koin's root scope otherwise.
 */
@OptIn(KoinInternalApi::class)
@Suppress("unused", "UNCHECKED_CAST")
class InjectDownloadManager(
    private val component: KoinComponent,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?,
) :
    kotlin.jvm.functions.Function0<Any?> {
    /**
     * Each call reads component.scope anew, so a scope component is queried through whatever scope
     * it exposes at call time.
     */
    override fun invoke(): Any? = (if (component is KoinScopeComponent) component.scope else component.getKoin().scopeRegistry.rootScope)
        .get(DownloadManager::class, qualifier, parameters) }
