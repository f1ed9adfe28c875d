package com.dravetec.microapp.iap.di;

/**
 * Singleton that gives the IAP microapp its Koin instance.
 */
public final class IapDiModule extends com.dravetec.core.di.KoinModuleBase {
    /**
     * Shared holder; IapKoinComponent reads its Koin instance through this field.
     */
    public static final IapDiModule INSTANCE = new IapDiModule();
}
