/*
 * Collects four optional strings and builds a BadgeModel2 from them in the order title, subtitle,
 * imageUrl, description. Only imageUrl has a setter; the other fields are assigned directly.
 */
package com.dravetec.libraries.content_compiler.data.models;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class ContentItemBuilder {
    public String title;
    public String subtitle;
    public String imageUrl;
    public String description;

    @NotNull
    public final BadgeModel2 build() {
        return new BadgeModel2(this.title, this.subtitle, this.imageUrl, this.description);
    }

    public final void setImageUrl(@Nullable String imageUrl) {
        this.imageUrl = imageUrl;
    }
}
