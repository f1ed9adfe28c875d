/*
 * A compile-time constant is inlined into callers, so changing its value means recompiling them.
 */
package com.dravetec.libraries.components.mobile;

public final class MobileDrawableIds {

    public static final int PLACEHOLDER_IMAGE = 2131231201;
}
