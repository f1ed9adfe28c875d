/*
 * Exposes a static shared instance of this KoinModuleBase subclass for Koin lookups.
 */
package com.dravetec.downloads.di;

import com.dravetec.core.di.KoinModuleBase;

public final class DownloadsModule extends KoinModuleBase {
    public static final DownloadsModule instance = new DownloadsModule();
}
