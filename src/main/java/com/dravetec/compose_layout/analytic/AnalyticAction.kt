/*
 * Defines analytics view effects; the screen-view action carries optional metadata that
 * DeprecatedFragment forwards to its view model.
 */
package com.dravetec.compose_layout.analytic

import com.dravetec.core.analytics.model.AnalyticsMetadataModel
import com.dravetec.libraries.base.presentation.ViewEffect

sealed class AnalyticAction : ViewEffect() {

    class ScreenViewAction(val metadata: AnalyticsMetadataModel?) : AnalyticAction()
}
