/*
 * Exposes a static shared instance of this KoinModuleBase subclass for Koin lookups.
 */
package com.dravetec.libraries.auth.galaxy.di;

import com.dravetec.core.di.KoinModuleBase;

public final class GalaxyAuthModule extends KoinModuleBase {
    public static final GalaxyAuthModule instance = new GalaxyAuthModule();
}
