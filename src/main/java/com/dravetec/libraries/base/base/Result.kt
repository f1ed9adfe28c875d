package com.dravetec.libraries.base.base

// Converts a kotlin.Result value into a DataResult
fun <T> Result<T>.toResult(): DataResult<T> {
    if (isSuccess) {
        return DataResult.Success(getOrThrow())
    }
    // An Error never carries a null throwable; a bare Exception takes its place.
    return DataResult.Error(exceptionOrNull() ?: Exception())
}
