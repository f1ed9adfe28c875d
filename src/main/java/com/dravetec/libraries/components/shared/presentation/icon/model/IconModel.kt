/*
 * Holds one drawable resource ID, checked by lint through @DrawableRes.
 */
package com.dravetec.libraries.components.shared.presentation.icon.model

import androidx.annotation.DrawableRes

data class IconModel(@DrawableRes val icon: Int)
