/*
 * Lets implementers that keep the default getKoin resolve dependencies from the Koin held by
 * ExploreDiModule.INSTANCE. The component argument is ignored, so they all share that one Koin.
 */
package com.dravetec.microapp.explore.di;

import org.koin.core.Koin;
import org.koin.core.component.KoinComponent;

/** Convenience component exposing the Explore Koin instance. */
public interface ExploreKoinComponent extends KoinComponent {

    @Override
    default Koin getKoin() {
        return DefaultImpls.getKoin(this);
    }

    final class DefaultImpls {
        public static Koin getKoin(ExploreKoinComponent component) {
            return ExploreDiModule.INSTANCE.get().getKoin();
        }
    }
}
