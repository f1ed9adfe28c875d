/*
 * Decides whether passive authentication may run, and starts browser login or logout by launching
 * the CustomTabManager activity. attemptPassiveAuth reloads stored tokens, drops expired ones and
 * compares the stored MVPD with the MVPD of any per-requestor token found; it may switch the
 * stored MVPD id when the stored one resolves to no MVPD. startPassiveAuth marks passive status in
 * progress and builds the request on a new thread. It then calls startChromeAuth, or marks the
 * status stopped when no request is built. The start methods send the request string with an
 * authStarted flag, while the complete methods relaunch the same activity without extras.
 */
package com.adobe.adobepass.accessenabler.api.utils.android;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.adobe.adobepass.accessenabler.api.AccessEnablerRegistry;
import com.adobe.adobepass.accessenabler.api.AccessEnablerManager;
import com.adobe.adobepass.accessenabler.models.AuthenticationToken;
import com.adobe.adobepass.accessenabler.models.Mvpd;

public class ChromeCustomTabAuth {

    public static ChromeCustomTabAuth instance;
    public final String logTag = ChromeCustomTabAuth.class.getName();

    public ChromeCustomTabAuth() {

    }

    public static synchronized ChromeCustomTabAuth getInstance() {

        if (instance == null) {
            instance = new ChromeCustomTabAuth();
        }

        return instance;
    }

    /**
     * Always true.
     */
    public boolean isAvailable() {
        return true;
    }

    public boolean attemptPassiveAuth() {

        // Loading and then pruning expired tokens means the token search below works only on the
        // refreshed, unexpired set.
        AccessEnablerManager.getStorageManager().loadTokens();

        AccessEnablerManager.getStorageManager().removeExpiredTokens();

        // Get the last MVPD ID
        String mvpd = AccessEnablerManager.getStorageManager().getMvpdId();
        
        // Check the MVPD to determine if aggregator authentication is supported
        Mvpd mvpdObj = AccessEnablerManager.getProfileManager().getProfile().getRequestor().getMvpd(mvpd);
        // A known MVPD without per-aggregator authentication ends the check as false before any
        // token is searched.
        if ((mvpdObj != null) && (!mvpdObj.hasAuthPerAggregator())) {
            return false;
        }

        // Look for a valid authentication token
        AuthenticationToken token = AccessEnablerManager.getStorageManager()
                .findAuthenticationToken(AccessEnablerManager.getProfileManager().getProfile().getRequestor(), mvpd,
                        AuthenticationToken.TokenType.AUTHN_PER_REQUESTOR, false);

        // The token found may belong to a different MVPD than the stored id, so its MVPD is
        // resolved here for the cases below to compare.
        Mvpd newMvpdObj = null;
        if (token != null) {
            newMvpdObj = AccessEnablerManager.getProfileManager().getProfile().getRequestor()
                    .getMvpd(token.getMvpdId());
        }

        // When the stored id resolves to no MVPD, passive auth is allowed only through a token
        // whose MVPD has passive enabled, and the stored id then switches to it. For example,
        // stored id unknown plus a token for passive-enabled MVPD X gives id X and true.
        if (mvpdObj == null) {
            if ((newMvpdObj != null) && (newMvpdObj.hasPassiveAuthnEnabled())) {
                // Update the current MVPD
                AccessEnablerManager.getStorageManager().setMvpdId(newMvpdObj.getId());
                // Passive authentication is supported with this MVPD
                return true;
            }
            return false;
        }

        // Passive authentication only for the same MVPD with passive authentication enabled
        if ((AccessEnablerManager.getStorageManager().getCurrentAuthenticationToken(true) == null)
                && (newMvpdObj != null)
                && (newMvpdObj.getId().equals(mvpd))
                && (newMvpdObj.hasPassiveAuthnEnabled())) {
            // True only with no current token, a token for the same MVPD as the stored id, and
            // passive enabled. The same MVPD with a current token already present gives false.
            return true;
        }
      
        return false;
    }

    public void completeAuthentication() {

        Log.d(logTag, "Complete Authentication");

        // CLEAR_TOP brings an existing CustomTabManager forward by removing the activities above
        // it. The intent has no extras, so it carries no request.
        Intent intent = new Intent(AccessEnablerRegistry.getContext(), CustomTabManager.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        AccessEnablerRegistry.getContext().startActivity(intent);


    }

    public void completeLogout() {

        Log.d(logTag, "Complete Logout  - Close CCT");

        Intent intent = new Intent(AccessEnablerRegistry.getContext(), CustomTabManager.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        AccessEnablerRegistry.getContext().startActivity(intent);

    }

    public void startChromeAuth(String authRequest) {

        Log.d(logTag, "doChromeCustomTabsAuthentication");


        // NEW_TASK is needed to start an activity from a context that is not itself an Activity.
        Intent intent = new Intent(AccessEnablerRegistry.getContext(), CustomTabManager.class);

        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        Bundle bundlePassInfo = new Bundle();
        bundlePassInfo.putBoolean("authStarted", true);
        // startChromeLogout builds the same authStarted plus authRequest bundle, so the activity
        // receives login and logout requests in one form.
        bundlePassInfo.putString("authRequest", authRequest);
        intent.putExtras(bundlePassInfo);
        AccessEnablerRegistry.getContext().startActivity(intent);

        Log.d(logTag, "Authentication in progress, method complete");
    }

    public void startChromeLogout(String request) {

        Log.d(logTag, "doChromeCustomTabsLogout");


        Intent intent = new Intent(AccessEnablerRegistry.getContext(), CustomTabManager.class);

        Bundle bundlePassInfo = new Bundle();
        bundlePassInfo.putBoolean("authStarted", true);
        bundlePassInfo.putString("authRequest", request);
        intent.putExtras(bundlePassInfo);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        AccessEnablerRegistry.getContext().startActivity(intent);

    }

    public void startPassiveAuth() {

        Log.d(logTag, "Performing passive authentication");

        // Set before the thread starts, so callers see the status at once. Within this method it
        // goes back to stopped only when no request string is built.
        AccessEnablerManager.getProfileManager().setPassiveAuthStatus(PassiveAuthStatus.PASSIVE_IN_PROGRESS);

        String mvpdId = AccessEnablerManager.getStorageManager().getMvpdId();

        Mvpd mvpd = AccessEnablerManager.getProfileManager().getProfile().getRequestor().getMvpd(mvpdId);

        // The request is built off the calling thread. mvpd is looked up beforehand from the
        // stored id and passed to the builder as it is.
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                String authRequest = AccessEnablerManager.getRequestFactory().createAuthenticationRequest(mvpd, true);
                if (authRequest != null) {
                    startChromeAuth(authRequest);
                } else {
                    AccessEnablerManager.getProfileManager().setPassiveAuthStatus(PassiveAuthStatus.PASSIVE_STOPPED);
                }
            }
        });
        thread.start();

    }


    // enum keeping track of the Passive authN status
    public enum PassiveAuthStatus {
        /**
         * Only these two states exist; nothing in this class resets the status after a request is
         * launched.
         */
        PASSIVE_IN_PROGRESS, PASSIVE_STOPPED
    }

}
