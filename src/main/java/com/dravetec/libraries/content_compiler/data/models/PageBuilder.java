package com.dravetec.libraries.content_compiler.data.models;

import com.dravetec.core.analytics.model.AnalyticsMetadataModel;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class PageBuilder {
    public TextDto status;
    public NavigationModel layout;
    public String id;
    public AnalyticsMetadataModel analytics;
    public TtsModel errors;

    /**
     * Fields go to ButtonActionDto as status, layout, id, analytics, errors; id and errors have no
     * setter and are assigned directly.
     */
    @NotNull
    public final ButtonActionDto build() {
        return new ButtonActionDto(
                this.status, this.layout, this.id,
                this.analytics, this.errors
        );
    }

    public final void setStatus(@Nullable TextDto status) { this.status = status; }

    public final void setLayout(@Nullable NavigationModel layout) {
        this.layout = layout;
    }

    public final void setAnalytics(@Nullable AnalyticsMetadataModel analytics) {
        this.analytics = analytics;
    }
}
