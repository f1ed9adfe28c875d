/*
 * Exposes a MutableLiveData to observers through its read-only LiveData type.
 */
package com.dravetec.core.extensions

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

/**
 * Returns the same instance, only upcast, so it is not a copy.
 */
fun <T> MutableLiveData<T>.asLiveData(): LiveData<T> = this
