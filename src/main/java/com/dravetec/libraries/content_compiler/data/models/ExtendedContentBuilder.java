/*
 * Builds a NavigationModel from public fields. Only id, imageUrl and label have setters, and the
 * rank is turned into text on the way.
 */
package com.dravetec.libraries.content_compiler.data.models;

import com.dravetec.libraries.content_compiler.data.source.remote.models.Extras;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class ExtendedContentBuilder {
    public String id;
    public Integer rank;
    public String imageUrl;
    public Boolean isLive;
    public String type;
    public Extras extras;
    public String label;
    public String link;
    /**
     * Defaults to FALSE, so a model built without setting it gets false rather than null.
     */
    public Boolean isEnabled = Boolean.FALSE;

    @NotNull
    public final NavigationModel build() {
        // The null check keeps a missing rank null. Without it, String.valueOf would give the text
        // "null". A rank of 3 becomes "3".
        return new NavigationModel(
                this.id, this.rank == null ? null : String.valueOf(this.rank), this.imageUrl, this.isLive,
                this.type, this.extras, this.isEnabled, this.label, this.link
        );
    }

    public final void setId(@Nullable String id) {
        this.id = id;
    }

    public final void setImageUrl(@Nullable String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public final void setLabel(@Nullable String label) {
        this.label = label;
    }
}
