package com.dravetec.libraries.content_compiler.data.repository;

import com.dravetec.libraries.content_compiler.data.models.CallbackModel;
import com.dravetec.libraries.content_compiler.data.models.ContentModel;

import kotlin.Result;
import kotlin.coroutines.Continuation;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface ContentCompilerRepository {
    @Nullable
    Object fetchContent(@NotNull String contentId, @NotNull String tenantId, @NotNull String platform, @NotNull String version, @NotNull Continuation<? super Result<ContentModel>> continuation);

    /**
     * callbackModel may be null; unlike fetchContent, this takes no tenant, platform or version.
     */
    @Nullable
    Object fetchContentForUser(@NotNull String contentId, @Nullable CallbackModel callbackModel, @NotNull Continuation<? super Result<ContentModel>> continuation);
}
