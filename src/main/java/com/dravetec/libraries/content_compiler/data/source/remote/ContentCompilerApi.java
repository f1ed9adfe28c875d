package com.dravetec.libraries.content_compiler.data.source.remote;

import com.dravetec.libraries.content_compiler.data.source.remote.models.ContentCompilerResponse;

import kotlin.Result;
import kotlin.coroutines.Continuation;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface ContentCompilerApi {
    @Nullable
    Object fetchContent(@NotNull String url, @NotNull Continuation<? super Result<ContentCompilerResponse>> continuation);

    /**
     * Like fetchContent but also sends a token; both resume with a Result, so failures come back
     * as values.
     */
    @Nullable
    Object fetchContentWithParams(@NotNull String url, @NotNull String token, @NotNull Continuation<? super Result<ContentCompilerResponse>> continuation);
}
