package com.dravetec.compose_layout.shared.extensions;

import android.util.Patterns;

public final class EmailValidationKt {
  /**
   * Check if email is valid.
   *
   * @param email Email address.
   */
  public static final boolean isValidEmail(String email) {
    // A null email is matched as "". That never matches, so it returns false.
    return Patterns.EMAIL_ADDRESS.matcher(email == null ? "" : email).matches();
  }
}
