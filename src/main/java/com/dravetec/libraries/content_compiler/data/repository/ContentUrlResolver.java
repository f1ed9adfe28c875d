package com.dravetec.libraries.content_compiler.data.repository;

import kotlin.Pair;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface ContentUrlResolver {
    /**
     * isProduction may be null; the resolved URL is never null.
     */
    @NotNull
    String resolveUrl(@NotNull String contentId, @NotNull String tenantId, @Nullable Boolean isProduction, @NotNull Pair<String, String> queryParameter);
}
