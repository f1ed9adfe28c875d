package com.dravetec.components.cta.model;

/**
 * Has no fields or methods; being final, it cannot be subclassed.
 */
public final class CtaModelAlpha {
}
