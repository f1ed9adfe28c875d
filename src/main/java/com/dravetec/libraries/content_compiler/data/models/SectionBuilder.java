/*
 * Builds a ButtonDto from an id, an optional ButtonActionDto header and an optional ChannelPair.
 * The button's label, action, navigation, analytics and tts are all unpacked from the header.
 */
package com.dravetec.libraries.content_compiler.data.models;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class SectionBuilder {
    public String id;
    public ButtonActionDto header;
    public ChannelPair channels;

    /**
     * A null header makes every header-derived argument null. The title also needs the header's
     * text to be non-null. The third and eighth arguments are always null, and channels is passed
     * unchanged.
     */
    @NotNull
    public final ButtonDto build() {
        // The header carries the button's label, route and analytics.
        return new ButtonDto(
                this.id,
                this.header == null || this.header.getText() == null ? null : this.header.getText().getTitle(),
                null,
                this.header == null ? null : this.header.getAction(),
                this.header == null ? null : this.header.getNavigation(),
                this.header == null ? null : this.header.getAnalytics(),
                this.header == null ? null : this.header.getTts(),
                null,
                this.channels
        );
    }

    public final void setId(@Nullable String id) {
        this.id = id;
    }

    public final void setHeader(@Nullable ButtonActionDto header) {
        this.header = header;
    }
}
