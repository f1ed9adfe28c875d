/*
 * Declares a final type with no declared fields or methods.
 */
package com.dravetec.components.cta.model;

public final class CtaStyle {
}
