/*
 * A BaseWebViewActivity whose subclasses supply a DefaultAuthProvider. On authentication failure
 * it fetches the provider and builds a failure result around a new WebAuthFailedException before
 * running the base failure handling.
 */
package com.dravetec.libraries.auth.core.presentation;

import com.dravetec.activity.BaseWebViewActivity;
import com.dravetec.core.extensions.AndroidExtensionsKtKt;
import com.dravetec.libraries.auth.core.base.exception.WebAuthFailedException;
import com.dravetec.libraries.auth.core.data.auth_provider.DefaultAuthProvider;

public abstract class WebAuthenticationActivity extends BaseWebViewActivity {
    public abstract DefaultAuthProvider getAuthProvider();

    @Override // com.dravetec.activity.BaseWebViewActivity
    public void onAuthenticationFailed() {
        getAuthProvider();
        AndroidExtensionsKtKt.toFailureResult(new WebAuthFailedException());
        super.onAuthenticationFailed();
    }
}
