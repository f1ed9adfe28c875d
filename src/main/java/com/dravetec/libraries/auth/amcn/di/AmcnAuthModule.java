/*
 * Exposes a static shared instance of this KoinModuleBase subclass for Koin lookups.
 */
package com.dravetec.libraries.auth.amcn.di;

import com.dravetec.core.di.KoinModuleBase;

public final class AmcnAuthModule extends KoinModuleBase {
    public static final AmcnAuthModule instance = new AmcnAuthModule();
}
