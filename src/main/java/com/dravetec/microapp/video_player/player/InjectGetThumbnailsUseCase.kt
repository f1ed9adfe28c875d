/*
 * Offers the thumbnails use case as a zero-argument function whose body performs the Koin lookup,
 * so nothing is resolved until it is called.
 */
package com.dravetec.microapp.video_player.player

import com.dravetec.domain.usecase.GetThumbnailsUseCase
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

/**
 * Resolves [GetThumbnailsUseCase] from the component's own scope, or from Koin's root scope otherwise.
 */
@OptIn(KoinInternalApi::class)
@Suppress("unused", "UNCHECKED_CAST")
class InjectGetThumbnailsUseCase(
    private val component: KoinComponent,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?,
) :
    kotlin.jvm.functions.Function0<Any?> {
    /**
     * Every invoke repeats the lookup with the same qualifier and parameters, so the result
     * changes only if the registration or the scope changes.
     */
    override fun invoke(): Any? = (if (component is KoinScopeComponent) component.scope else component.getKoin().scopeRegistry.rootScope)
        .get(GetThumbnailsUseCase::class, qualifier,
            parameters) }
