package com.adobe.adobepass.accessenabler.api.utils.amazon;

import android.util.Log;

import com.adobe.adobepass.accessenabler.api.AccessEnablerRegistry;
import com.amazon.ottssotokenlib.SSOEnabler;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

/**
 * Singleton that registers one SsoCallback with SSOEnabler when it is constructed.
 */
public class SsoTokenProvider {
    public static SsoTokenProvider instance;
    public final static String TAG = "com.adobe.adobepass.accessenabler.api.utils.amazon.c";
    public String platform;
    public SSOEnabler ssoEnabler;
    public Object lock;
    public SSOEnabler.SSOEnablerCallback callback;

    public SsoTokenProvider() {
        ssoEnabler = SSOEnabler.getInstance(AccessEnablerRegistry.getContext());
        callback = new SsoCallback();
        ssoEnabler.setSSOEnablerCallback(callback);
        lock = new Object();
    }

    public static SsoTokenProvider getInstance() {

        if (instance == null)
            instance = new SsoTokenProvider();

        return instance;
    }

    public class SsoCallback extends SSOEnabler.SSOEnablerCallback {

        public SsoCallback() {
        }
    }

    /**
     * Method to return platform from SSO token, along with processing
     *
     * @return platform
     */

    public String fetchPlatform() {
        // create a futureTask, to get authN token from SSO complete callback
        FutureTask<Boolean> isPlatformFetched = new FutureTask<>(new Runnable() {
            @Override
            public void run() {

                // issues a request to SSO Enabler SDK to get the token
                ssoEnabler.getSSOTokenAsync();
                // wait till the time, the response isn't parsed by the SDk
                synchronized (lock) {
                    while (platform == null || platform.isEmpty()) {
                        // The loop checks platform again after every wakeup, so a wakeup that comes
                        // while platform is still null or empty puts it back to waiting. An interrupt
                        // restores the flag and ends the wait.
                        try {
                            lock.wait();
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                            Thread.currentThread().interrupt();
                            return;
                        }
                    }
                }
            }
        }, null);

        try {
            // run() executes the task on the calling thread, so the caller blocks here until
            // platform is non-empty or the wait is interrupted. The timed get only starts after run
            // has returned.
            isPlatformFetched.run();
            // wait up to 10000 seconds
            isPlatformFetched.get(10000, TimeUnit.SECONDS);

            Log.d(TAG, "Platform : " + platform);

        } catch (InterruptedException | ExecutionException | TimeoutException e) {

            // Every failure restores the interrupt flag, and platform is returned as it is,
            // possibly null.
            Thread.currentThread().interrupt();
            e.printStackTrace();
        }
        return platform;

    }

}
