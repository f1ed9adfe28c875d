/*
 * Settings are either signed in, with the user's session, or signed out.
 */
package com.dravetec.microapp.settings

import com.dravetec.core.m15.auth.model.M15Session

sealed class SettingsState {
    data class AuthenticatedState(val user: M15Session) : SettingsState()
    object SignedOutState : SettingsState()
}
