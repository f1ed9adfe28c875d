package com.dravetec.libraries.content_compiler.data.models;

import com.dravetec.core.analytics.model.AnalyticsMetadataModel;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class PageBuilder {
    public TextDto text;
    public NavigationModel navigation;
    public String action;
    public AnalyticsMetadataModel analytics;
    public TtsModel tts;

    /**
     * Fields go to ButtonActionDto as text, navigation, action, analytics, tts; action and tts have no
     * setter and are assigned directly.
     */
    @NotNull
    public final ButtonActionDto build() {
        return new ButtonActionDto(
                this.text, this.navigation, this.action,
                this.analytics, this.tts
        );
    }

    public final void setText(@Nullable TextDto text) { this.text = text; }

    public final void setNavigation(@Nullable NavigationModel navigation) {
        this.navigation = navigation;
    }

    public final void setAnalytics(@Nullable AnalyticsMetadataModel analytics) {
        this.analytics = analytics;
    }
}
