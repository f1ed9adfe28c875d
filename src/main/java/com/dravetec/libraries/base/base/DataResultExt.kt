package com.dravetec.libraries.base.base

/** A finished result as a DataResult: its value as Success, its failure as Error. */
fun <T> Result<T>.toResult(): DataResult<T> = fold({ DataResult.Success(it) }, { DataResult.Error(it) })
