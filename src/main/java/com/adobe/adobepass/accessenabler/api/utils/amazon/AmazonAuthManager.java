/*
 * Drives Amazon login and logout by handing URLs to the shared AuthBrowserBridge, together with a
 * callback that acts on the outcome. For login it reads the stored MVPD id and asks the profile
 * whether that MVPD is temp pass; the bridge uses that flag to choose its message kind. When login
 * succeeds, the callback fetches the authentication token on a new single-thread executor. When
 * login fails or is cancelled, the callback sets the authentication result to null. Logout runs
 * only when an MVPD id is stored, and on completion it tracks the logout and reports the user as
 * not authenticated.
 */
package com.adobe.adobepass.accessenabler.api.utils.amazon;

import android.net.Uri;
import android.util.Log;

import com.adobe.adobepass.accessenabler.api.AccessEnablerManager;
import com.adobe.adobepass.accessenabler.api.AccessEnablerRegistry;
import com.adobe.adobepass.accessenabler.api.callback.CallbackDispatcher;
import com.adobe.adobepass.accessenabler.api.callback.CallbackNotifier;
import com.adobe.adobepass.accessenabler.api.callback.model.ErrorCode;
import com.adobe.adobepass.accessenabler.api.profile.ProfileLogger;
import com.adobe.adobepass.accessenabler.api.utils.AuthCallback;
import com.adobe.adobepass.accessenabler.models.Event;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.FutureTask;

public class AmazonAuthManager {
    public static AmazonAuthManager instance;
    public final String logTag = AmazonAuthManager.class.getName();

    public AmazonAuthManager() {
    }

    /**
     * Lazily creates the one shared instance; synchronized so two first callers cannot each build
     * one.
     */
    public static synchronized AmazonAuthManager getInstance() {

        if (instance == null) {
            instance = new AmazonAuthManager();
        }

        return instance;
    }

    /**
     * Always true; nothing about the device is checked.
     */
    public boolean isSupported() {

        return true;

    }

    /**
     * Method responsible for performing authentication and login via the Amazon API.
     *
     * @param authUrl the authentication URL
     */
    public void authenticate(String authUrl) {
        String mvpdId = AccessEnablerManager.getStorageManager().getMvpdId();
        // The requestor must have an MVPD for the stored id. When the flag is true, the bridge
        // sends message kind 3 and uses the auth URL's redirect_url as the completion URI;
        // otherwise it sends kind 2 with the fixed adobepass URI.
        boolean isTempPass = AccessEnablerManager.getProfileManager().getProfile().getRequestor().getMvpd(mvpdId).isTempPass();

        Log.d(logTag, "Performing Amazon authentication: " + mvpdId + ", " + isTempPass);

        // AuthBrowserBridge.ReplyHandler invokes this callback on the main looper once the browser
        // reply carries a success, failure or cancel result.
        AuthCallback amazonAuthCallback = new AuthCallback() {

            /**
             * Fetch authN token after successful login from AFTV
             */

            public Boolean fetchAuthToken() throws Exception {
                // The token counts as retrieved once retrieveAuthenticationToken returns without
                // throwing; an exception propagates to the caller rather than yielding FALSE.
                Boolean isTokenRetrieved = Boolean.FALSE;

                ProfileLogger.getInstance().retrieveAuthenticationToken();
                isTokenRetrieved = Boolean.TRUE;

                return isTokenRetrieved;
            }

            @Override
            public void onComplete() {
                Log.d(logTag, "Amazon login complete");

            /*
             * Run a thread to fetch the authentication token
             */

                Log.d(logTag, "Creating thread for fetching authentication token");
                // A failed fetch is caught inside the task, which sets the authentication result
                // to null and yields FALSE. The Future's value is never read here, so that null
                // result is the only sign of failure.
                FutureTask<Boolean> futureTask = new FutureTask<>(() -> {
                    try {
                        return fetchAuthToken();
                    } catch (Exception e) {
                        Log.e(logTag, "Fetching authentication token failed", e);
                        AccessEnablerRegistry.getAccessEnabler().setAuthenticationResult(null);
                        return Boolean.FALSE;
                    }
                });

                // A fresh executor per login keeps the token fetch off the main thread, where this
                // callback runs. Calling shutdown right after execute still lets the queued task
                // finish, and then the thread ends.
                ExecutorService executor = Executors.newSingleThreadExecutor();
                executor.execute(futureTask);
                executor.shutdown();

            }

            @Override
            public void onFailed() {
                Log.d(logTag, "On Failed");
                // Failure and cancel give the same null authentication result as a failed token
                // fetch.
                AccessEnablerRegistry.getAccessEnabler().setAuthenticationResult(null);
            }

            @Override
            public void onCanceled(boolean canceled) {
                Log.d(logTag, "On Canceled");
                AccessEnablerRegistry.getAccessEnabler().setAuthenticationResult(null);
            }
        };

        AccessEnablerManager.getAuthBrowserBridge().authenticate(Uri.parse(authUrl),
                Uri.parse("adobepass://android.app"), isTempPass, amazonAuthCallback);
    }

    public void logout(String logoutUrl) {
        // With no stored MVPD id, nothing is sent and no callback ever fires.
        if (AccessEnablerManager.getStorageManager().getMvpdId() != null) {
            AuthCallback cookiesAuthRequestCallback = new AuthCallback() {

                @Override
                public void onComplete() {
                    Log.d(logTag, "Amazon logout complete");

                    // Tracks the logout first, then sends event 3 and dispatches
                    // USER_NOT_AUTHENTICATED.
                    AccessEnablerRegistry.getTracker().track(0, "Logout");
                    CallbackNotifier.send(new Event(3, "User Not Authenticated Error", null), false, null);
                    CallbackDispatcher.dispatchStatus(ErrorCode.USER_NOT_AUTHENTICATED);
                }

                @Override
                public void onFailed() {
                    Log.d(logTag, "On Failed");
                }

                @Override
                public void onCanceled(boolean canceled) {
                    Log.d(logTag, "On Canceled");
                }
            };
            // Logout reuses the bridge's authenticate path with the flag false, so it goes out as
            // message kind 2. It also replaces the bridge's stored callback, so a login still
            // waiting for its reply would reach this callback instead.
            AccessEnablerManager.getAuthBrowserBridge().authenticate(Uri.parse(logoutUrl),
                    Uri.parse("adobepass://android.app"), false, cookiesAuthRequestCallback);
        }
    }
}
