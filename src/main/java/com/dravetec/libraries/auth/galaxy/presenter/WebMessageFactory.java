/*
 * Static helper that wraps a string in an Android WebMessage that carries no ports.
 */
package com.dravetec.libraries.auth.galaxy.presenter;

import android.webkit.WebMessage;

public final class WebMessageFactory {
    public static WebMessage createWebMessage(String message) {
        return new WebMessage(message);
    }
}
