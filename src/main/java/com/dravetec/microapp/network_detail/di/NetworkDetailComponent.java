/*
 * Makes every implementer resolve its Koin dependencies from the Koin held by
 * NetworkDetailDi.INSTANCE instead of KoinComponent's default lookup; the component argument plays
 * no part in the result.
 */
package com.dravetec.microapp.network_detail.di;

import org.koin.core.Koin;
import org.koin.core.component.KoinComponent;

public interface NetworkDetailComponent extends KoinComponent {

    @Override
    default Koin getKoin() {
        return NetworkDetailKoinAccess.getKoin(this);
    }

    final class NetworkDetailKoinAccess {

        public static Koin getKoin(NetworkDetailComponent component) {
            return NetworkDetailDi.INSTANCE.get().getKoin();
        }
    }
}
