/*
 * Sends numbered request messages to a service object, passing a Messenger so that replies come
 * back to a Handler on the main looper. authenticate stores the caller's callback in one shared
 * field and sends kind 2 or kind 3. The reply handler reads a result string and invokes that
 * callback, asking for cookies first when the result is success. Each cookie request sends kind 4
 * once per server URL, and each kind 4 reply writes the returned cookies into the WebView
 * CookieManager for every server URL.
 */
package com.adobe.adobepass.accessenabler.api.utils.amazon;

import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;
import android.util.Log;
import android.webkit.CookieManager;

import com.adobe.adobepass.accessenabler.api.AccessEnablerManager;
import com.adobe.adobepass.accessenabler.api.utils.AuthCallback;
import com.adobe.adobepass.accessenabler.services.individualization.DeviceInfo;

import java.util.HashMap;
import java.util.Map;

public class AuthBrowserBridge {
    public static AuthBrowserBridge instance;

    /**
     * Every outgoing message goes to this object, with messenger attached so that replies arrive
     * at handler.
     */
    public GetContentPagingUseCase service;
    public Messenger messenger;
    public ReplyHandler handler;
    /**
     * Holds only the latest callback. authenticate sets it, and each kind 2 or kind 3 reply reads
     * it.
     */
    public AuthCallback callback;


    public AuthBrowserBridge() {
        service = GetContentPagingUseCase.getInstance();
        handler = new ReplyHandler();
        messenger = new Messenger(handler);
    }

    public static synchronized AuthBrowserBridge getInstance() {

        if (instance == null) {
            instance = new AuthBrowserBridge();
        }

        return instance;
    }

    public Map<String, String> requestCookies() {

        Map<String, String> cookies = new HashMap<>();

        for (String serverUrl : AccessEnablerManager.getServerUrls()) {
            Bundle data = new Bundle();
            if (!serverUrl.startsWith("http://") && !serverUrl.startsWith("https://")) {
                data.putString("url", "https://" + serverUrl);
            } else {
                data.putString("url", serverUrl);
            }
            service.sendMessage(4, data, messenger);
        }

        return cookies;
    }

    public void authenticate(Uri authUri, Uri completeUri, boolean isTempPass, AuthCallback authRequestCallback) {
        Bundle data = new Bundle();
        data.putString("authUri", authUri.toString());
        // For temp pass, the completion URI is the auth URI's redirect_url query parameter, which
        // is null if that parameter is absent; otherwise it is the fixed adobepass URI.
        data.putString("authCompleteUri", isTempPass ? authUri.getQueryParameter("redirect_url") : "adobepass://android.app");
        data.putString("userAgentExtraParameters", DeviceInfo.userAgent);
        // The callback is stored before the message is sent, so the reply handler finds this
        // callback and not an earlier one.
        callback = authRequestCallback;

        if (isTempPass) {
            service.sendMessage(3, data, messenger);
        } else {
            service.sendMessage(2, data, messenger);
        }
    }

    /**
     * A null cookie leaves the store untouched. Otherwise session cookies are removed first, then
     * each trimmed ';'-separated part is set for every server URL. For example, "a=1; b=2" with
     * two servers makes four setCookie calls.
     */
    public final void setCookies(final String cookie) {
        if (cookie == null)
            return;
        CookieManager cm = CookieManager.getInstance();
        cm.removeSessionCookie();
        for (String serverUrl : AccessEnablerManager.getServerUrls()) {
            String[] cookies = cookie.split(";");
            for (String c : cookies) {
                cm.setCookie(serverUrl, c.trim());
            }
        }
    }

    public class ReplyHandler extends Handler {

        public ReplyHandler() {
            // Binding to the main looper means every callback method runs on the UI thread.
            super(Looper.getMainLooper());
        }

        @Override
        public void handleMessage(Message msg) {

            Bundle data = msg.getData();
            switch (msg.what) {
                case 1:
                    // Nothing to do for this reply
                    break;

                case 4:
                    String cookie = data.getString("cookie");
                    setCookies(cookie);
                    break;

                // Kind 3 only adds a log line and then shares kind 2's result handling.
                case 3:
                    Log.d("AuthBrowserAFTV", "Passive authentication");
                    // falls through
                case 2:

                    Log.d("AuthBrowserAFTV", "Starting authentication");
                    String result = data.getString("result");

                    Log.d("AuthBrowserAFTV", "Authentication result :" + result);

                    // A null result invokes no callback, so the caller never learns the outcome.
                    if (result != null) {
                        switch (result) {
                            case "success" :
                                // The cookie requests are only sent; onComplete runs without
                                // waiting for the kind 4 replies.
                                requestCookies();
                                callback.onComplete();
                                break;
                            case "failure":
                                // The authentication failed
                                callback.onFailed();
                                break;
                            case "onCancelled":
                                // The authentication was cancelled
                                callback.onCanceled(true);
                                break;
                            // Any result string not matched above counts as failure.
                            default :
                                callback.onFailed();
                                break;
                        }
                    }
                    break;

                default:
                    super.handleMessage(msg);
                    break;
            }
        }
    }
}
