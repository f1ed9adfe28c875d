package com.dravetec.libraries.content_compiler.data.models;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class ImageSetBuilder {
    public String large;
    public String small;
    public String medium;
    public String thumbnail;
    public String original;
    public String banner;

    /**
     * Passes all six fields to ImageDto in declaration order, with no width; only large and small
     * have setters.
     */
    @NotNull
    public final ImageDto build() {
        return new ImageDto(
                this.large, this.small, this.medium,
                this.thumbnail, this.original, this.banner, null
        );
    }

    public final void setLarge(@Nullable String large) { this.large = large; }

    public final void setSmall(@Nullable String small) { this.small = small; }
}
