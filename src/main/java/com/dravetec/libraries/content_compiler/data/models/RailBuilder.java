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
     * title is the module type, content its properties and items its children; id and callback
     * have no setter.
     */
    @NotNull
    public final ContentModel build() {
        return new ContentModel(
                this.title, this.content, this.items,
                this.id, this.callback
        );
    }

    public final void setTitle(@Nullable String title) { this.title = title; }

    public final void setContent(@Nullable ContentDetailsModel content) { this.content = content; }

    public final void setItems(@Nullable List<ContentModel> items) {
        this.items = items;
    }
}
