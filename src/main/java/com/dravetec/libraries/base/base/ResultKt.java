package com.dravetec.libraries.base.base;

import kotlin.q;

public final class ResultKt {

    // Converts a boxed kotlin.Result value into a DataResult
    public static final <T> DataResult<T> toResult(Object $this$toResult) {
        // When the check passes, throwOnFailure still runs before the value is wrapped in Success.
        if (q.h($this$toResult)) {
            kotlin.ResultKt.throwOnFailure($this$toResult);
            return new DataResult.Success($this$toResult);
        }
        Throwable throwableOrNull = q.e($this$toResult);
        // An Error never carries a null throwable; a bare Exception takes its place.
        if (throwableOrNull == null) {
            throwableOrNull = new Exception();
        }
        return new DataResult.Error(throwableOrNull, null, 2, null);
    }
}
