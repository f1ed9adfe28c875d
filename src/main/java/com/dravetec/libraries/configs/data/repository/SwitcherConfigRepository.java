/*
 * Adds to ConfigRepository one suspending fetch that takes a config URL and an API key and yields
 * a Result holding a list of Environment values.
 */
package com.dravetec.libraries.configs.data.repository;

import java.util.List;

import com.dravetec.core.base_domain.model.config.switcher.Environment;

import kotlin.Result;
import kotlin.coroutines.Continuation;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface SwitcherConfigRepository extends ConfigRepository {

    /**
     * Called in the Kotlin coroutine style, the continuation receives the Result: either the
     * environment list or the failure.
     */
    @Nullable
    Object fetchSwitcherConfigs(
            @NotNull String configUrl,
            @NotNull String apiKey,
            @NotNull Continuation<? super Result<? extends List<Environment>>> continuation
    );
}
