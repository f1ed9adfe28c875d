/*
 * Koin definition class holding a Context from its constructor; each invoke builds a new
 * AudioFocusHelper with that Context and ignores the scope and parameters.
 */
package com.dravetec.microapp.video_player

import android.content.Context
import com.dravetec.microapp.video_player.player.helpers.AudioFocusHelper
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal class AudioFocusHelperDefinition(private val context: Context) : Function2<Scope, ParametersHolder, AudioFocusHelper> {
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): AudioFocusHelper {
        return AudioFocusHelper(context)
    }
}
