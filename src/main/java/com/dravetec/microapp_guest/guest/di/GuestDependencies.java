/*
 * Holds the single shared KoinModuleBase instance for the guest dependency graph.
 */
package com.dravetec.microapp_guest.guest.di;

import com.dravetec.core.di.KoinModuleBase;

public final class GuestDependencies extends KoinModuleBase {
    public static final GuestDependencies INSTANCE = new GuestDependencies();
}
