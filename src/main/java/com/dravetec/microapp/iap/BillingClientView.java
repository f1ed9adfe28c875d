/*
 * Contract for a billing client that also observes a lifecycle: it validates a session
 * asynchronously and launches a purchase whose outcome arrives through one of three callbacks.
 * setBillingReady and disconnect forward to Defaults, whose bodies are empty, so implementers that
 * don't override them get no behavior.
 */
package com.dravetec.microapp.iap;

import android.app.Activity;

import androidx.annotation.NonNull;
import androidx.lifecycle.DefaultLifecycleObserver;

import com.dravetec.core.m15.auth.model.M15Session;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.Result;

public interface BillingClientView extends DefaultLifecycleObserver {

    /**
     * Coroutine-style: the Result<Boolean> is delivered through the continuation rather than a
     * callback.
     */
    Object validateSession(
            @NonNull M15Session session,
            @NonNull Continuation<? super Result<Boolean>> continuation
    );

    void launchPurchase(
            @NonNull Activity activity,
            @NonNull String productId,
            @NonNull Function0<Unit> onSuccess,
            @NonNull Function1<? super Throwable, Unit> onFailure,
            @NonNull Function1<? super Boolean, Unit> onCancelled
    );

    default void setBillingReady(boolean ready) {
        Defaults.setBillingReady(this, ready);
    }

    default void disconnect() {
        Defaults.disconnect(this);
    }

    final class Defaults {
        public static void setBillingReady(@NonNull BillingClientView view, boolean ready) {
        }

        /** Applies the default {@code ready = true} when bit 0 of {@code mask} is set. */
        public static void setBillingReady$default(BillingClientView view, boolean ready, int mask, Object handler) {
            // A non-null handler is rejected, so this helper only supports plain calls.
            if (handler != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: bind");
            }
            // Example: mask 1 yields setBillingReady(true) whatever ready is; mask 0 passes ready
            // through unchanged.
            view.setBillingReady((mask & 1) != 0 ? true : ready);
        }

        public static void disconnect(@NonNull BillingClientView view) {
        }
    }
}
