package com.dravetec.libraries.content_compiler.data.models;

import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class RailBuilder {
    public String title;
    public ContentDetailsModel content;
    public List<ContentModel> items;
    public String id;
    public CallbackModel callback;

    /**
     * 32 is bit 5 of the default mask, marking the sixth parameter, the null after callback; id
     * and callback have no setter.
     */
    @NotNull
    public final ContentModel build() {
        // Kotlin default-arguments constructor: the sixth value uses its default
        return new ContentModel(
                this.title, this.content, this.items,
                this.id, this.callback, null, 32, null
        );
    }

    public final void setTitle(@Nullable String title) { this.title = title; }

    public final void setContent(@Nullable ContentDetailsModel content) { this.content = content; }

    public final void setItems(@Nullable List<ContentModel> items) {
        this.items = items;
    }
}
