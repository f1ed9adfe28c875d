package com.dravetec.microapp.explore.di;

/**
 * Singleton that gives the Explore microapp its Koin instance.
 */
public final class ExploreDiModule extends com.dravetec.core.di.KoinModuleBase {
    /**
     * Shared holder; ExploreKoinComponent reads its Koin instance through this field.
     */
    public static final ExploreDiModule INSTANCE = new ExploreDiModule();
}
