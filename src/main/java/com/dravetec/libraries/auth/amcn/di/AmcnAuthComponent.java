/*
 * Gives implementers a default getKoin that goes through a static helper to the Koin reached via
 * AmcnAuthModule.instance, so their injected lookups resolve against that container.
 */
package com.dravetec.libraries.auth.amcn.di;

import org.koin.core.Koin;
import org.koin.core.component.KoinComponent;

public interface AmcnAuthComponent extends KoinComponent {

    @Override
    default Koin getKoin() {
        return AmcnAuthKoinAccess.getKoin(this);
    }

    public static final class AmcnAuthKoinAccess {
        public static Koin getKoin(AmcnAuthComponent amcnAuthComponent) {
            return AmcnAuthModule.instance.get().getKoin();
        }
    }
}
