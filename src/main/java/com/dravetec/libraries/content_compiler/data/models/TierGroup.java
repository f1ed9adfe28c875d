/*
 * Immutable holder for six optional TtsModel values, exposed as public final fields and getters.
 * Fields, constructor parameters and getters all use the order first, second, third, sixth, fifth,
 * fourth.
 */
package com.dravetec.libraries.content_compiler.data.models;

import org.jetbrains.annotations.Nullable;

public final class TierGroup {

    @Nullable
    public final TtsModel first;

    @Nullable
    public final TtsModel second;

    @Nullable
    public final TtsModel third;

    @Nullable
    public final TtsModel sixth;

    @Nullable
    public final TtsModel fifth;

    @Nullable
    public final TtsModel fourth;

    /**
     * Parameters are positional in that order. A caller passing values one to six in sequence
     * would put the fourth into sixth and the sixth into fourth.
     */
    public TierGroup(
            @Nullable TtsModel first,
            @Nullable TtsModel second,
            @Nullable TtsModel third,
            @Nullable TtsModel sixth,
            @Nullable TtsModel fifth,
            @Nullable TtsModel fourth
    ) {
        this.first = first;
        this.second = second;
        this.third = third;
        this.sixth = sixth;
        this.fifth = fifth;
        this.fourth = fourth;
    }

    @Nullable
    public final TtsModel getFirst() {
        return this.first;
    }

    @Nullable
    public final TtsModel getSecond() {
        return this.second;
    }

    @Nullable
    public final TtsModel getThird() {
        return this.third;
    }

    @Nullable
    public final TtsModel getSixth() {
        return this.sixth;
    }

    @Nullable
    public final TtsModel getFifth() {
        return this.fifth;
    }

    @Nullable
    public final TtsModel getFourth() {
        return this.fourth;
    }
}
