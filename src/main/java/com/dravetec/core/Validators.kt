package com.dravetec.core

import android.util.Patterns

/**
 * Input rules of the sign-up form: an e-mail address, and a password of at least eight characters.
 */
object Validators {
    val EMAIL: Regex = Regex(Patterns.EMAIL_ADDRESS.pattern())

    val PASSWORD: Regex = Regex(".{8,}")
}
