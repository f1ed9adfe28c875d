/*
 * Defines the picker screen's composable entry, which hands the state and an action callback to
 * drawMobileComposable as three content variants.
 */
package com.dravetec.compose_layout_mobile.mvpd.picker

import androidx.compose.runtime.Composable
import com.dravetec.libraries.base.presentation.PresentationState
import com.dravetec.libraries.components.mobile.base.util.drawMobileComposable

/**
 * Each variant calls screenContentEntry with the same state and emitter, and differs only in the
 * dimension set it passes.
 */
internal val mvpdPickerScreenContent: @Composable (MvpdPickerState, (PresentationState) -> Unit) -> Unit =
    { stateModel, uiActionEmitter ->
        drawMobileComposable(
            {
                // The first slot gets the compact dimension set.
                screenContentEntry(
                    stateModel,
                    MvpdPickerCompactDimens,
                    uiActionEmitter
                )
            },
            {
                screenContentEntry(
                    stateModel,
                    MvpdPickerLargeDimens,
                    uiActionEmitter
                )
            },
            {
                // The third slot gets the tall dimension set.
                screenContentEntry(
                    stateModel,
                    MvpdPickerTallDimens,
                    uiActionEmitter
                )
            }
        )
    }
