/*
 * Requests a registration code for the configured requestor from the service provider. The request
 * carries the OAuth access token, the device id and the user agent from DeviceInfo. fetchRegCode
 * uses a synchronous Retrofit execute(), so it blocks the calling thread. A single shared instance
 * is reached through getInstance().
 */
package com.adobe.adobepass.accessenabler.services.regcode;

import android.util.Log;

import com.adobe.adobepass.accessenabler.api.AccessEnablerManager;
import com.adobe.adobepass.accessenabler.api.callback.CallbackDispatcher;
import com.adobe.adobepass.accessenabler.api.callback.model.ErrorCode;
import com.adobe.adobepass.accessenabler.api.profile.ProfileLogger;
import com.adobe.adobepass.accessenabler.models.RegistrationCode;
import com.adobe.adobepass.accessenabler.services.individualization.DeviceInfo;
import com.adobe.adobepass.accessenabler.services.network.NetworkClient;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Response;

/**
 * This service fetches the registration code from the SP
 */
public class RegCodeService {

    public static final String LOG_TAG = "com.adobe.adobepass.accessenabler.services.regcode.a";
    public static RegCodeService instance;
    /**
     * Holds the token last used for the request and is replaced after a 401.
     */
    public String accessToken;

    // Max number of times to retry fetching regcode from server upon refresh token.
    public final int MAX_RETRIES = 2;

    public RegCodeService() {
    }

    public static synchronized RegCodeService getInstance() {
        if (instance == null)
            instance = new RegCodeService();

        return instance;
    }

    /**
     * Returns the code on a 201 response that has a body, and null otherwise. If no token is
     * available at the start, it logs and returns null without sending REG_CODE_FAILED.
     */
    public String fetchRegCode() {
        // Get Access Token
        this.accessToken = AccessEnablerManager.getOAuthClient().getAccessToken();
        if (this.accessToken == null) {
            ProfileLogger.getInstance().logEvent(0, "error fetching access token", null, false);
            return null;
        }

        String baseUrl = AccessEnablerManager.getSession().getConfiguration().getServiceProviderUrl();
        String requestorId = AccessEnablerManager.getSession().getConfiguration().getRequestor().getId();
        AuthServiceInterface service = NetworkClient.getRetrofit(baseUrl).create(AuthServiceInterface.class);

        // Create http headers
        Map<String, String> headers = new HashMap<>();
        headers.put("Accept", "application/json");
        headers.put("AP-SDK-Identifier", "android/3.7.2");
        if (DeviceInfo.userAgent != null && !DeviceInfo.userAgent.isEmpty()) {
            headers.put("User-Agent", DeviceInfo.userAgent);
        }

        // Create device identifier json request object
        Map<String, String> deviceJson = new HashMap<>();
        deviceJson.put("deviceId", DeviceInfo.getInstance().getDeviceId2());

        // Create query parameters
        Map<String, String> queryParams = AccessEnablerManager.getNetworkHelper().getBaseParams(false);
        queryParams.put("access_token", accessToken);

        // The post-decrement loop runs exactly MAX_RETRIES times: with 2 it checks 2>0 and 1>0,
        // then stops at 0>0.
        int attemptNum = MAX_RETRIES;
        while (attemptNum-- > 0) {
            Call<RegistrationCode> call = service.createRegCode(requestorId, headers, deviceJson, queryParams);
            try {
                Response<RegistrationCode> response = call.execute();
                // A null response falls through and uses up an attempt without logging.
                if (response != null) {
                    int statusCode = response.code();
                    // Only 201 counts as success. A 201 with an empty body is logged and retried.
                    if (statusCode == 201) {
                        RegistrationCode regCode = response.body();
                        if (regCode != null) {
                            Log.d(LOG_TAG, "Fetched regcode from server: " + regCode.getCode());
                            return regCode.getCode();
                        } else {
                            Log.d(LOG_TAG, "Bad response from server for regcode: " + response);
                        }
                    } else if (statusCode == 401) {
                        // Need to fetch a fresh access token and retry
                        Log.d(LOG_TAG, "Invalid access token, will retry using another access token!");
                        // Clearing the cached token in memory and in storage makes getAccessToken
                        // request a new one. The query params are then rebuilt around it for the
                        // next attempt. A 401 on the last attempt ends the loop.
                        AccessEnablerManager.getOAuthClient().clearAccessToken();
                        this.accessToken = AccessEnablerManager.getOAuthClient().getAccessToken();
                        if (this.accessToken == null) {
                            ProfileLogger.getInstance().logEvent(0, "error fetching access token", null, false);
                            return null;
                        }
                        queryParams = AccessEnablerManager.getNetworkHelper().getBaseParams(false);
                        queryParams.put("access_token", AccessEnablerManager.getOAuthClient().getAccessToken());
                        continue;
                    } else {
                        Log.e(LOG_TAG, "Bad status code response from server while fetching regcode: " + statusCode);
                        // Any other status stops immediately, with no further attempts.
                        break;
                    }
                }
            } catch (IOException e) {
                // An IOException is logged, and the next attempt follows.
                Log.e(LOG_TAG, e.toString());
            }
        }

        // Every failure inside the loop ends here: it logs, records a ProfileLogger event, sends
        // REG_CODE_FAILED and returns null.
        Log.d(LOG_TAG, "Failed to fetch regcode from server after " + MAX_RETRIES + " retries");
        ProfileLogger.getInstance().logEvent(0, "error fetching registration code", null, false);
        CallbackDispatcher.sendError(ErrorCode.REG_CODE_FAILED);
        return null;
    }

}
