/*
 * One shared IsolatedKoinContext that holds its own KoinApplication, separate from the app-wide
 * one.
 */
package com.dravetec.compose_layout_mobile.welcome.di;

public final class WelcomeKoinContext extends com.dravetec.core.di.IsolatedKoinContext {
    /**
     * get() throws until setApp has stored an app.
     */
    public static final WelcomeKoinContext INSTANCE = new WelcomeKoinContext();
}
