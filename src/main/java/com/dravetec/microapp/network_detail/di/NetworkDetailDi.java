/*
 * Holds the single shared KoinModuleBase instance that NetworkDetailComponent draws its Koin from.
 */
package com.dravetec.microapp.network_detail.di;

import com.dravetec.core.di.KoinModuleBase;

public final class NetworkDetailDi extends KoinModuleBase {

    public static final NetworkDetailDi INSTANCE = new NetworkDetailDi();
}
