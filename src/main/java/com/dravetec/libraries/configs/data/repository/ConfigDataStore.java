package com.dravetec.libraries.configs.data.repository;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Interface for accessing configuration data.
 */
public interface ConfigDataStore {

    /**
     * Suspends until the clear completes, unlike putValue, which returns at once.
     */
    @Nullable
    Object clearAll(@NotNull Continuation<? super Unit> continuation);

    /**
     * Takes no continuation, so a caller cannot wait for this write; use saveValue when it must
     * finish first.
     */
    void putValue(@NotNull String key, @Nullable Object value);

    @NotNull
    <T> Flow<T> observeValue(@NotNull String key, @Nullable T defaultValue);

    @Nullable
    <T> Object getValue(@NotNull String key, @Nullable T defaultValue, @NotNull Continuation<? super T> continuation);

    @Nullable
    Object saveValue(@NotNull String key, @Nullable Object value, @NotNull Continuation<? super Unit> continuation);
}
