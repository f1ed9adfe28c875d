package com.dravetec.components.text.model;

import kotlin.text.StringsKt;

public final class TextModelFactory {

  /**
   * Creates a text model from a string value.
   *
   * @param value Optional content.
   *
   * @return TextModel if value is non blank, {@code null} otherwise
   */
  public static final TextModel fromNonBlank(String value) {
    // A null value short-circuits before isBlank is called. Otherwise a TextModel wraps value
    // unchanged.
    return (value == null || StringsKt.isBlank(value)) ? null : new TextModel(value);
  }
}
