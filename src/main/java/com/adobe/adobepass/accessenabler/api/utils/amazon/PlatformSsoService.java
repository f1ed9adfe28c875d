/*
 * Fetches an SSO authentication token over HTTP and, once the response is in, moves it from
 * pending to active storage. fetchSsoToken runs a FutureTask on the calling thread; the task
 * builds headers and parameters and enqueues an asynchronous Retrofit call. The shared done flag
 * is then polled until the callback, a null-headers return or an exception sets it. A 200 response
 * stores a pending token and pending metadata parsed from the body, and a 401 goes to the
 * unauthorized handler. After the wait, a valid pending token becomes current along with its MVPD
 * id, and valid pending metadata replaces the stored metadata under the profile manager's lock.
 */
package com.adobe.adobepass.accessenabler.api.utils.amazon;

import android.util.Log;

import com.adobe.adobepass.accessenabler.api.AccessEnablerManager;
import com.adobe.adobepass.accessenabler.api.profile.ProfileService;
import com.adobe.adobepass.accessenabler.models.AuthenticationToken;
import com.adobe.adobepass.accessenabler.models.UserMetadata;
import com.adobe.adobepass.accessenabler.services.network.NetworkClient;

import java.util.Map;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;
import java.util.concurrent.atomic.AtomicBoolean;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PlatformSsoService {

    public static PlatformSsoService instance;
    public final String tag = "PlatformSSOService";
    /**
     * The timed get reads this as seconds. Because run has already finished on this same thread,
     * that get returns at once, and the polling loop does the real waiting.
     */
    public Integer timeoutSeconds = 10000;
    /**
     * Set from the Retrofit callback thread and read by the polling thread; the atomic makes those
     * sets visible across threads.
     */
    public AtomicBoolean done = new AtomicBoolean(false);

    public static synchronized PlatformSsoService getInstance() {

        if (instance == null) {
            instance = new PlatformSsoService();
        }

        return instance;
    }

    public void fetchSsoToken(String ssoRequestUrl) {

        Log.d(tag, "Retrieving the SSO authN token.");

        // Reset on each call so that a true value left by a previous fetch cannot end this wait
        // early.
        done.set(false);


        //create one retrofit API call and exetute,


        FutureTask<Response<String>> authN = new FutureTask<>(new Runnable() {
        @Override
        public void run() {
            Map<String, String> headers = AccessEnablerManager.getRequestFactory().createHeaders();

            // Without headers no request is made, and setting done lets the wait loop exit at
            // once.
            if (headers == null) {
                done.set(true);
                return;
            }

            Map<String, String> params = AccessEnablerManager.getRequestFactory().createQueryParameters();


            NetworkClient.getRetrofit(ssoRequestUrl)
                    .create(ProfileService.class)
                    .retrieveSsoToken(headers, params)
                    .enqueue(new Callback<String>() {
                        @Override
                        public void onResponse(Call<String> call, Response<String> response) {

                            // A 401 always passes this check; any other code needs a success
                            // status and a non-null body. For example, 204 with no body is
                            // skipped, 200 with a body is stored, and 201 with a body matches no
                            // case.
                            if (response != null && (response.code() == 401 || response.isSuccessful() &
                                    response.body() != null)) {
                                switch (response.code()) {
                                    case 200:
                                        AuthenticationToken token = new AuthenticationToken(response.body(), true);
                                        UserMetadata userMetadata = UserMetadata.parseXMLResponse(response.body());
                                        // Stored only as pending here; the calling thread promotes
                                        // it after the wait loop.
                                        AccessEnablerManager.getStorageManager().setPendingAuthenticationToken(token);
                                        AccessEnablerManager.getStorageManager().setPendingUserMetadata(userMetadata);
                                        break;
                                    case 401:
                                        AccessEnablerManager.getAuthenticationManager().handleUnauthorized();
                                        break;
                                }
                            }

                            // Set for every response, even one that matched no case, so the loop
                            // ends once any reply arrives.
                            done.set(true);
                        }

                        @Override
                        public void onFailure(Call<String> call, Throwable t) {
                            // something went completely south (like no internet connection)
                            Log.d(tag, "No response from server");
                            done.set(true);
                        }
                    });


        }


    }, null);

        try {

        // run executes synchronously on this thread but only enqueues the call, so it returns
        // before the response arrives.
        authN.run();
        authN.get(timeoutSeconds, TimeUnit.SECONDS);


    } catch (
    InterruptedException | ExecutionException | TimeoutException e) {
        // Setting done keeps the polling loop from waiting on a callback that may never come; the
        // interrupt flag is restored.
        done.set(true);
        e.printStackTrace();
        Thread.currentThread().interrupt();
    }

        // Polls every 50 ms until a Retrofit callback, the null-headers return or the catch block sets done.
        while(!done.get())

    {
        try {
            // An interrupt only restores the flag; the loop keeps going until done is true.
            Thread.sleep(50);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }
    AuthenticationToken token = AccessEnablerManager.getStorageManager().getPendingAuthenticationToken();

        // With no pending token, for example after a 401 or a network failure, the method returns
        // and any pending metadata is left untouched.
        if(token==null)

    {
        return;
    }

        // An invalid token stays pending and is not promoted; the metadata below is still
        // processed.
        if(token.

    isValid())

    {
        AccessEnablerManager.getStorageManager().setMvpdId(token.getMvpdId());
        AccessEnablerManager.getStorageManager().setAuthenticationToken(token);
        AccessEnablerManager.getStorageManager().setAuthenticated(true);
        AccessEnablerManager.getStorageManager().setPendingAuthenticationToken(null);
    }

    UserMetadata userMetadata = AccessEnablerManager.getStorageManager().getPendingUserMetadata();

        if(userMetadata !=null&&userMetadata.

    isValid())

    {
        // All three updates run under the profile manager's lock: stored metadata is replaced, the
        // cached copy is cleared and the pending copy is cleared, so code synchronizing on that
        // lock sees them together.
        synchronized(AccessEnablerManager.getProfileManager().lock){
    AccessEnablerManager.getStorageManager().setUserMetadata(userMetadata);
    AccessEnablerManager.getProfileManager().setCachedUserMetadata(null);
    AccessEnablerManager.getStorageManager().setPendingUserMetadata(null);
}
    }
}

}
