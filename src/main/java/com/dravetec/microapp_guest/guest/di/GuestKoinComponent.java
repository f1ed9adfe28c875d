/*
 * Implementers resolve Koin through the guest module singleton: getKoin is overridden to return
 * the Koin obtained from GuestDependencies.INSTANCE, via a static helper.
 */
package com.dravetec.microapp_guest.guest.di;

import org.koin.core.Koin;
import org.koin.core.component.KoinComponent;

public interface GuestKoinComponent extends KoinComponent {

    @Override
    default Koin getKoin() {
        return DefaultImpls.getKoin(this);
    }

    final class DefaultImpls {
        public static Koin getKoin(GuestKoinComponent component) {
            return GuestDependencies.INSTANCE.get().getKoin();
        }
    }
}
