/*
 * Lets a View pass every FeatureFlags value to a suspend collector. The values come from the Flow
 * in the Koin root scope, and collection runs in getViewScope's scope.
 */
package com.dravetec.base.common

import android.view.View
import com.dravetec.core.m15.feature_flags.FeatureFlags
import com.dravetec.di.AppDiModule
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch
import org.koin.core.annotation.KoinInternalApi

@OptIn(KoinInternalApi::class)
fun View.collectFeatureFlags(collector: suspend (FeatureFlags) -> Unit) {
    val flow = AppDiModule.INSTANCE.get().koin.scopeRegistry.rootScope.get<Flow<FeatureFlags>>()
    getViewScope().launch { flow.collect { collector(it) } }
}
