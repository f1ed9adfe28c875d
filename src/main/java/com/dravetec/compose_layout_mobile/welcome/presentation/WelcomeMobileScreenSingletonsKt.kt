/*
 * Holds the composable that renders the welcome screen for a given WelcomeAction state. On first
 * composition it emits the idle state back through the emitter. It then shows a progress indicator
 * for the default action, the main section for a populated model, and nothing for any other state.
 */
package com.dravetec.compose_layout_mobile.welcome.presentation

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import com.dravetec.compose_layout_mobile.welcome.model.PopulatedWelcomeScreenModel
import com.dravetec.compose_layout_mobile.welcome.model.WelcomeAction
import com.dravetec.compose_layout_mobile.welcome.model.WelcomeDefaultAction
import com.dravetec.compose_layout_mobile.welcome.model.WelcomeIdleState
import com.dravetec.libraries.base.presentation.PresentationState
import com.dravetec.libraries.components.shared.presentation.progressindicator.AMCNMobileCircularProgressIndicator

object WelcomeMobileScreenSingletonsKt {
    val welcomeScreenContent: @Composable (stateModel: WelcomeAction, uiActionEmitter: (PresentationState) -> Unit) -> Unit =
        { stateModel, uiActionEmitter ->
            LaunchedEffect(true) {
                uiActionEmitter(WelcomeIdleState.INSTANCE)
            }
            Surface(color = MaterialTheme.colorScheme.background) {
                when (stateModel) {
                    // Matched by equality against the singleton instance, so the spinner shows
                    // until a populated model arrives.
                    WelcomeDefaultAction.INSTANCE -> {
                        AMCNMobileCircularProgressIndicator()
                    }

                    is PopulatedWelcomeScreenModel -> {
                        // Hands the same emitter on as onAction, so events from the main section
                        // reach the same callback as the idle state.
                        MainSection(
                            model = stateModel,
                            onAction = uiActionEmitter,
                        )
                    }

                    else -> {}
                }
            }
        }
}
