package com.dravetec.compose_layout_mobile.welcome.di;

/**
 * Single shared instance; WelcomeKoinComponent reads its context through INSTANCE.
 */
public final class WelcomeModule extends com.dravetec.core.di.IsolatedKoinContext {
    public static final WelcomeModule INSTANCE = new WelcomeModule();
}
