/*
 * Declares a final IsolatedKoinContext subclass whose one shared INSTANCE is created when the
 * class loads.
 */
package com.dravetec.compose_layout_mobile.home.di;

public final class HomeKoinContext extends com.dravetec.core.di.IsolatedKoinContext {
    public static final HomeKoinContext INSTANCE = new HomeKoinContext();
}
