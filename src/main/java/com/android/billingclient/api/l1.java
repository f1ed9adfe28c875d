/*
 * Wraps an application Context and one k1 object built in the constructor, and forwards calls to
 * that object. e passes only the context. f builds an IntentFilter with two billing intent actions
 * and passes it to b.c with the context. c calls k1.a on b, then returns null whatever that call
 * does.
 */
package com.android.billingclient.api;

import android.content.Context;
import android.content.IntentFilter;

public final class l1 {
    public final Context a;
    public final k1 b;

    public l1(Context context, o0 unusedListener, i0 callback) {
        this.a = context;
        b = new k1(this, null, callback, null);
    }

    public static Context a(l1 instance) {
        return instance.a;
    }

    public static k1 b(l1 instance) {
        return instance.b;
    }

    public final o0 c() {
        k1.a(b);
        return null;
    }

    public final n d() {
        return k1.b(b);
    }

    public final void e() {
        b.d(a);
    }

    public final void f(boolean flag) {
        IntentFilter filter = new IntentFilter("com.android.vending.billing.PURCHASES_UPDATED");
        a.getApplicationContext().getPackageName();
        filter.addAction("com.android.vending.billing.ALTERNATIVE_BILLING");
        b.c(a, filter, null, null);
    }

    /**
     * Unlike the first constructor, this one passes the listener, billing listener and callback on
     * to k1.
     */
    public l1(Context context, n listener, d billingListener, i0 callback) {
        this.a = context;
        b = new k1(this, listener, billingListener, callback, null);
    }
}
