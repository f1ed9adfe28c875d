/*
 * Holds the one isolated context that SettingsKoinComponent implementers resolve through.
 */
package com.dravetec.compose_layout_mobile.settings.di;

public final class SettingsModule extends com.dravetec.core.di.IsolatedKoinContext {
    public static final SettingsModule INSTANCE = new SettingsModule();
}
