/*
 * A MutableLiveData that sets its value to null once it has no active observers left, so an
 * observer that becomes active again does not get the old value.
 */
package com.dravetec.core.utils;

import androidx.lifecycle.MutableLiveData;

public final class ClearingLiveData<T> extends MutableLiveData<T> {

    @Override
    public void onInactive() {
        super.onInactive();
        clear();
    }

    /**
     * Uses setValue, so it must run on the main thread.
     */
    public final void clear() {
        setValue(null);
    }
}
