/*
 * Koin definition class holding a Context from its constructor and returning a new
 * SystemCaptionsManagerImpl, typed as SystemCaptionsManager, on each invoke.
 */
package com.dravetec.microapp.video_player

import android.content.Context
import com.dravetec.microapp.video_player.player.track.text.SystemCaptionsManager
import com.dravetec.microapp.video_player.player.track.text.SystemCaptionsManagerImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal class SystemCaptionsManagerDefinition(private val context: Context) : Function2<Scope, ParametersHolder, SystemCaptionsManager> {
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): SystemCaptionsManager {
        // The context stored at construction is used, not one resolved from the scope.
        return SystemCaptionsManagerImpl(context)
    }
}
