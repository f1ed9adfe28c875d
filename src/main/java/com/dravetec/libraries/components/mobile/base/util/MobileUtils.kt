package com.dravetec.libraries.components.mobile.base.util

import android.content.res.Configuration
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext

/**
 * Draws the mobile Composable on phones; on tablets the choice is made by orientation.
 */
@Composable
fun drawMobileComposable(
    mobileComposable: @Composable () -> Unit,
    tabletLandscapeComposable: @Composable () -> Unit,
    tabletPortraitComposable: @Composable () -> Unit
) {
    val context = LocalContext.current
    // Phones always get the mobile Composable; tablets go on to a second choice by orientation.
    if (DeviceTypes.isTablet(context)) {
        drawTabletComposable(
            tabletLandscapeComposable = tabletLandscapeComposable,
            tabletPortraitComposable = tabletPortraitComposable
        )
    } else {
        mobileComposable()
    }
}

/**
 * Draws the appropriate Composable based on the device orientation.
 * @param tabletLandscapeComposable the Composable to display in landscape mode
 * @param tabletPortraitComposable the Composable to display in portrait mode
 */
@Composable
fun drawTabletComposable(
    tabletLandscapeComposable: @Composable () -> Unit,
    tabletPortraitComposable: @Composable () -> Unit
) {
    // Reading LocalConfiguration here makes this recompose when the configuration changes, so
    // rotating switches layouts.
    val configuration = LocalConfiguration.current
    val orientation = configuration.orientation
    // Only portrait picks the portrait Composable; landscape and any other or undefined value fall
    // to landscape.
    if (orientation == Configuration.ORIENTATION_PORTRAIT) {
        tabletPortraitComposable()
    } else {
        tabletLandscapeComposable()
    }
}

/**
 * Holder for callers that reach drawMobileComposable through MobileUtils.
 */
object MobileUtils {
    @Composable
    fun drawMobileComposable(
        mobile: @Composable () -> Unit,
        tabletLandscape: @Composable () -> Unit,
        tabletPortrait: @Composable () -> Unit
    ) = com.dravetec.libraries.components.mobile.base.util.drawMobileComposable(mobile, tabletLandscape, tabletPortrait)
}
