/*
 * Abstract presentation-state base for welcome models that adds no members.
 */
package com.dravetec.compose_layout_mobile.welcome.model

import com.dravetec.libraries.base.presentation.PresentationState

abstract class BaseWelcomeModel: PresentationState()
