package com.dravetec.di;

public interface AppKoinComponent extends org.koin.core.component.KoinComponent {
  /**
   * Koin's default context, as KoinComponent resolves it.
   */
  @Override
  default org.koin.core.Koin getKoin() {
    return org.koin.mp.KoinPlatformTools.INSTANCE.defaultContext().get();
  }

  /**
   * Resolves the shared instance from the app-wide module.
   */
  final class ScopeHolder {
    /**
     * Ignores the component argument and always resolves from the single AppDiModule instance.
     */
    public static org.koin.core.Koin getScope(AppKoinComponent component) {
      return AppDiModule.INSTANCE.get().getKoin();
    }
  }
}
