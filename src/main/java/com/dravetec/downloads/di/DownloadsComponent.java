/*
 * Gives implementers a default getKoin that goes through a static helper to the Koin reached via
 * DownloadsModule.instance, so their injected lookups resolve against that container.
 */
package com.dravetec.downloads.di;

import org.koin.core.Koin;
import org.koin.core.component.KoinComponent;

public interface DownloadsComponent extends KoinComponent {

    @Override
    default Koin getKoin() {
        return DownloadsKoinAccess.getKoin(this);
    }

    public static final class DownloadsKoinAccess {
        public static Koin getKoin(DownloadsComponent downloadsComponent) {
            return DownloadsModule.instance.get().getKoin();
        }
    }
}
