/*
 * Gives implementers a default getKoin that goes through a static helper to the Koin reached via
 * GalaxyAuthModule.instance, so their injected lookups resolve against that container.
 */
package com.dravetec.libraries.auth.galaxy.di;

import org.koin.core.Koin;
import org.koin.core.component.KoinComponent;

public interface GalaxyAuthComponent extends KoinComponent {

    @Override
    default Koin getKoin() {
        return GalaxyAuthKoinAccess.getKoin(this);
    }

    public static final class GalaxyAuthKoinAccess {
        public static Koin getKoin(GalaxyAuthComponent galaxyAuthComponent) {
            return GalaxyAuthModule.instance.get().getKoin();
        }
    }
}
