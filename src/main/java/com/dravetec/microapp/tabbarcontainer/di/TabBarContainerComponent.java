/*
 * Makes every implementer resolve its Koin dependencies from the Koin held by
 * TabBarContainerDi.INSTANCE rather than KoinComponent's default lookup; the component argument
 * does not affect the result.
 */
package com.dravetec.microapp.tabbarcontainer.di;

import org.koin.core.Koin;
import org.koin.core.component.KoinComponent;

public interface TabBarContainerComponent extends KoinComponent {

    @Override
    default Koin getKoin() {
        return TabBarContainerKoinAccess.getKoin(this);
    }

    final class TabBarContainerKoinAccess {

        public static Koin getKoin(TabBarContainerComponent component) {
            return TabBarContainerDi.INSTANCE.get().getKoin();
        }
    }
}
