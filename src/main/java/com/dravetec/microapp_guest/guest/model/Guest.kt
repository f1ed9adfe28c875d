/*
 * Bundles optional text, button and image models and an MVPD sign-in pop-up model with required
 * analytics metadata into one immutable value.
 */
package com.dravetec.microapp_guest.guest.model

import com.dravetec.components.button.model.ButtonModel
import com.dravetec.components.image.model.ImageModel
import com.dravetec.components.text.model.TextModel
import com.dravetec.core.analytics.model.AnalyticsMetadataModel
import com.dravetec.dialogs.pop_up.mvpd_sign_in.model.MvpdSignInFlowPopUpModel

/**
 * Equality, copy and componentN cover all eight properties; only metadata is non-null, so a caller
 * must check each other piece for absence.
 */
data class Guest(
    val title: TextModel?,
    val subtitle: TextModel?,
    val loginButton: ButtonModel?,
    val mvpdSignInFlowPopUpModel: MvpdSignInFlowPopUpModel?,
    val signUpButton: ButtonModel?,
    val image: ImageModel?,
    val channelLogo: ImageModel?,
    val metadata: AnalyticsMetadataModel
)
