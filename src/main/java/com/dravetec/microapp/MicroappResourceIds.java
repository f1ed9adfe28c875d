/*
 * Declares two public int constants, primaryResId and secondaryResId, that other code can
 * reference.
 */
package com.dravetec.microapp;

public final class MicroappResourceIds {

    public static final int primaryResId = 2131165582;
    public static final int secondaryResId = 2131166320;
}
