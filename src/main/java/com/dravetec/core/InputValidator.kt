package com.dravetec.core

import android.util.Patterns

/**
 * Checks what a user types into a form.
 */
class InputValidator {
    fun isValidEmail(email: String): Boolean = Patterns.EMAIL_ADDRESS.matcher(email).matches()

    companion object {
        val instance = InputValidator()
    }
}
