/*
 * Single shared LoginModule, created once when the class initializes, extending KoinModuleBase.
 */
package com.dravetec.login.di;

import com.dravetec.core.di.KoinModuleBase;

public final class LoginModule extends KoinModuleBase {
    public static final LoginModule INSTANCE = new LoginModule();
}
