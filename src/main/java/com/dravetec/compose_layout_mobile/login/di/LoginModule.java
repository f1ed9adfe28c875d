/*
 * Holds the one isolated context that LoginKoinComponent implementers resolve through.
 */
package com.dravetec.compose_layout_mobile.login.di;

public final class LoginModule extends com.dravetec.core.di.IsolatedKoinContext {
    public static final LoginModule INSTANCE = new LoginModule();
}
