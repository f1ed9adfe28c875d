/*
 * Gives every implementer a getKoin that resolves from the single context held by
 * SettingsModule.INSTANCE, so all settings components share those definitions.
 */
package com.dravetec.compose_layout_mobile.settings.di;

public interface SettingsKoinComponent extends org.koin.core.component.KoinComponent {

    @Override
    default org.koin.core.Koin getKoin() {
        return DefaultImpls.getKoin(this);
    }

    public final class DefaultImpls {

        public static org.koin.core.Koin getKoin(SettingsKoinComponent settingsKoinComponent) {
            return SettingsModule.INSTANCE.get().getKoin();
        }
    }
}
