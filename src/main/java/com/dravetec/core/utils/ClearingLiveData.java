package com.dravetec.core.utils;

import androidx.lifecycle.g0;

public final class ClearingLiveData<T> extends g0<T> {

    @Override
    public void l() {
        super.l();
        clear();
    }

    public final void clear() {
        p(null);
    }
}
