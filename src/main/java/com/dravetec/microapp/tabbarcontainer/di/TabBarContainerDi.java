/*
 * Holds the single shared KoinModuleBase instance that TabBarContainerComponent draws its Koin
 * from.
 */
package com.dravetec.microapp.tabbarcontainer.di;

import com.dravetec.core.di.KoinModuleBase;

public final class TabBarContainerDi extends KoinModuleBase {

    public static final TabBarContainerDi INSTANCE = new TabBarContainerDi();
}
