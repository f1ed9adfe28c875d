/*
 * Holds the one isolated context that MvpdKoinComponent implementers resolve through.
 */
package com.dravetec.compose_layout_mobile.mvpd.di;

public final class MvpdModule extends com.dravetec.core.di.IsolatedKoinContext {
    public static final MvpdModule INSTANCE = new MvpdModule();
}
