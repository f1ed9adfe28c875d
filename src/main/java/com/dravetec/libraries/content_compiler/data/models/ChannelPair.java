/*
 * Immutable holder for two optional ButtonActionDto values, exposed both as public final fields
 * and through getters.
 */
package com.dravetec.libraries.content_compiler.data.models;

import org.jetbrains.annotations.Nullable;

/**
 * Pair of {@link ButtonActionDto} values.
 */
public final class ChannelPair {
    @Nullable
    public final ButtonActionDto first;

    @Nullable
    public final ButtonActionDto second;

    /**
     * Stores both arguments as given without checks, so either slot or both slots may be null.
     */
    public ChannelPair(@Nullable ButtonActionDto first, @Nullable ButtonActionDto second) {
        this.first = first;
        this.second = second;
    }

    @Nullable
    public final ButtonActionDto getFirst() {
        return this.first;
    }

    @Nullable
    public final ButtonActionDto getSecond() {
        return this.second;
    }
}
