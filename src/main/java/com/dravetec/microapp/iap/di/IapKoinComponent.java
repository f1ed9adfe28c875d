/*
 * Implementers keeping the default getKoin resolve from the Koin held by IapDiModule.INSTANCE.
 * DefaultImpls ignores its component argument, so they all share it.
 */
package com.dravetec.microapp.iap.di;

import org.koin.core.Koin;
import org.koin.core.component.KoinComponent;

/** Convenience component exposing the IAP Koin instance. */
public interface IapKoinComponent extends KoinComponent {

    @Override
    default Koin getKoin() {
        return DefaultImpls.getKoin(this);
    }

    final class DefaultImpls {
        public static Koin getKoin(IapKoinComponent component) {
            return IapDiModule.INSTANCE.get().getKoin();
        }
    }
}
