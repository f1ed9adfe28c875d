/*
 * Handles OAuth client registration and client-credentials access tokens for the SDK.
 * setDeviceInfo stores the device descriptor and loads the registered application
 * (client_id/client_secret) for the software statement from storage, registering with the server
 * when none is stored. getAccessToken needs deviceInfo to be set, ensures registration, and
 * returns a valid stored token or fetches a new one. Server calls run as FutureTasks on the
 * executor, but the caller blocks on get(), so both methods are synchronous for the caller. Tokens
 * and client info persist through AccessEnablerManager.getStorage(), with client info keyed by
 * software statement.
 */
package com.adobe.adobepass.accessenabler.services.security;

import android.util.Log;

import com.adobe.adobepass.accessenabler.api.AccessEnablerManager;
import com.adobe.adobepass.accessenabler.api.callback.CallbackDispatcher;
import com.adobe.adobepass.accessenabler.api.callback.model.ErrorCode;
import com.adobe.adobepass.accessenabler.models.AccessCode;
import com.adobe.adobepass.accessenabler.models.OauthError;
import com.adobe.adobepass.accessenabler.models.PassApplication;
import com.adobe.adobepass.accessenabler.services.individualization.DeviceInfo;
import com.adobe.adobepass.accessenabler.services.network.NetworkClient;
import com.adobe.adobepass.accessenabler.utils.CryptoUtils;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.FutureTask;

import retrofit2.Response;

public class OAuthClient {
	/**
	 * Replaced only when the constructor receives a non-null baseUrl.
	 */
	public String baseUrl = "sp.auth.adobe.com";
	public String softwareStatement;
	public String redirectUri;
	public PassApplication application = null;
	public AccessCode accessCode = null;
	public String deviceInfo = null;
	/**
	 * Sets how many loop passes getAccessToken makes, each with at most one token request.
	 */
	public int retries = 3;
	/**
	 * A cached pool creates threads on demand. Callers wait on the task's get(), so work never
	 * overlaps within one call.
	 */
	public ExecutorService executor = Executors.newCachedThreadPool();

	public static final String LOG_TAG = "com.adobe.adobepass.accessenabler.services.security.a";


	/**
	 * Throws IllegalArgumentException when CryptoUtils.decodeToken returns null for the software
	 * statement. The fields are already assigned by then.
	 */
	public OAuthClient(String baseUrl, String softwareStatement, String redirectUri) {
		this.softwareStatement = softwareStatement;
		this.redirectUri = redirectUri;

		if (baseUrl != null) {
			this.baseUrl = baseUrl;
		}

		if (CryptoUtils.decodeToken(softwareStatement) == null) {
			throw new IllegalArgumentException("Invalid Software Statement");
		}
	}

	/**
	 * cachedToken is read from storage once, before the loop. After each server attempt it holds
	 * that attempt's result. Example: with retries = 3 there are up to three fetches. If one fails
	 * with invalid_client, the application is cleared, and the next pass registers again through
	 * setDeviceInfo before fetching.
	 */
	public String getAccessToken() {
		int tries = retries;
		AccessCode cachedToken =  AccessEnablerManager.getStorage().getAccessCode();

		// retry fetching the access token from server
		while(tries-- > 0) {
			// Without deviceInfo no access token can be fetched
			if (this.deviceInfo == null) {
				Log.d(LOG_TAG, "Cannot get access token, invalid deviceInfo");
				return null;
			}
			// Register the application if it isn't known yet
			if (this.application == null) {
				// Re-reads stored client info and registers with the server if none is found.
				setDeviceInfo(deviceInfo);
			}
			// After setDeviceInfo, if the application registration failed, then application will still be null and we'll return null here
			if (this.application == null) {
				Log.d(LOG_TAG, "Cannot get access token, application registration flow failed");
				return null;
			}

			// A stored token is returned only while isValid() holds. Otherwise a new one is
			// requested.
			if (cachedToken != null && cachedToken.isValid()) {
				Log.d(LOG_TAG, "Using access token from storage");
				return cachedToken.getAccess_token();
			}

			// Create the callable function to hit server
			FutureTask<AccessCode> fetchTokenFromServerTask = new FutureTask<AccessCode>(new Callable<AccessCode>() {
				@Override
				public AccessCode call() throws IOException {

					OAuthService authService = NetworkClient.getRetrofit(getBaseUrl(OAuthClient.this))
							.create(OAuthService.class);

					// Create headers
					Map<String, String> headers = new HashMap<>();
					headers.put("Content-Type", "application/x-www-form-urlencoded");
					headers.put("AP-SDK-Identifier", "android/3.7.2");

					// Create query parameters
					Map<String, String> queryParams = new HashMap<>();
					queryParams.put("client_id", getApplication(OAuthClient.this).getClient_id());
					queryParams.put("client_secret", getApplication(OAuthClient.this).getClient_secret());
					queryParams.put("grant_type", "client_credentials");

					// Make API call for access token
					Response<AccessCode> response = authService.requestAccessToken(headers, queryParams).execute();
	
					if (response != null && response.isSuccessful()) {
						Log.d(getTag(), "Successfully fetched access token from server");
						AccessCode token = response.body();
						// save access token for future use
						AccessEnablerManager.getStorage().setAccessCode(token);
						return token;
					} else {
						if (response == null) {
							Log.d(getTag(), "Access token response from server is null");
						} else {
							Log.d(getTag(), "Error access token response from server");
							// oauth server response is in json format
							OauthError error = OauthError.getContent(response.errorBody().string());
							if (error != null) {
								Log.d(getTag(), "Error: " + error.getError());
								switch (error.getError()) {
									// For these two errors the stored and in-memory registration
									// are dropped, so the next pass registers anew. Any other
									// error code leaves the registration in place.
									case "invalid_client":
										// fall through
									case "unauthorized_client":
										// The client is no longer recognized, so its stored registration is dropped
										if (getApplication(OAuthClient.this) != null) {
											AccessEnablerManager.getStorage().clearClientInfo(getSoftwareStatement(OAuthClient.this));
										}
										setApplication(OAuthClient.this, null);
										break;
								}
							}
						}

						
					}

					// Every failure returns null, and the outer loop then tries again while passes
					// remain.
					return null;

				}
			});
			// Execute callable function in a separate thread
			try {
				// get() blocks until the task finishes. An IOException thrown inside call()
				// arrives here wrapped in an ExecutionException.
				executor.execute(fetchTokenFromServerTask);
				// If success return token to caller
				cachedToken = fetchTokenFromServerTask.get();
				if (cachedToken != null && cachedToken.isValid()) {
					Log.d(LOG_TAG, "Access token fetched from server");
					return cachedToken.getAccess_token();
				}
			} catch (InterruptedException e) {
				// Restore the interrupted status
				e.printStackTrace();
				// The interrupt flag is restored, and the loop continues with its next pass.
				Thread.currentThread().interrupt();
			} catch (ExecutionException e) {
				e.printStackTrace();
			}
		}
		// Reached only after every pass fails to produce a valid token. It then sends
		// ACCESS_TOKEN_FAILED.
		Log.d(LOG_TAG, "Failed to fetch access token from server after " + retries + " retries");
		CallbackDispatcher.sendError(ErrorCode.ACCESS_TOKEN_FAILED);
		return null;
	}

	public String getRedirectUri() {
		return redirectUri;
	}

	/**
	 * Clearing storage forces the next getAccessToken to go to the server. RegCodeService relies
	 * on this after a 401.
	 */
	public void clearAccessToken() {
		accessCode = null;
		AccessEnablerManager.getStorage().clearAccessCode();
	}

	/**
	 * Prefers stored client info. Only when none exists does it block on a registration request.
	 * If registration fails, application stays null and APP_REGISTRATION_FAILED is sent, either
	 * from inside call() or from a catch block.
	 */
	public void setDeviceInfo(String deviceInfo) {
		setDeviceInfoValue(deviceInfo);
		PassApplication cachedApplication = AccessEnablerManager.getStorage().getClientInfo(softwareStatement);
		this.application = cachedApplication;

		if (this.application == null) {
			// Create the callable function to hit server
			FutureTask<PassApplication> serverTask = new FutureTask<PassApplication>(new Callable<PassApplication>() {
				@Override
				public PassApplication call() throws IOException {
					OAuthService authService = NetworkClient.getRetrofit(getBaseUrl(OAuthClient.this)).create(OAuthService.class);

					// Create headers
					Map<String, String> headers = new HashMap<>();
					// Sends the device descriptor string that was just stored through
					// setDeviceInfoValue.
					headers.put("X-Device-Info", deviceInfo);
					headers.put("User-Agent", DeviceInfo.userAgent);
					headers.put("Content-Type", "application/json");
					headers.put("AP-SDK-Identifier", "android/3.7.2");

					// Create json request object
					Map<String, String> requestJson = new HashMap<>();
					requestJson.put("software_statement", getSoftwareStatement(OAuthClient.this));
					if (getRedirectUri(OAuthClient.this) != null) {
						requestJson.put("redirect_uri", "adobepass://" + getRedirectUri(OAuthClient.this));
					}

					// Make Retrofit network call to server
					Response<PassApplication> response = authService.registerApplication(headers, requestJson).execute();
					if (response != null && response.isSuccessful()) {
						Log.d(getTag(), "Successfully fetched application registration client_id and client_secret from server");
						return response.body();
					} else {
						if (response == null) {
							Log.d(getTag(), "Application registration response from server is null");
						} else {
							Log.d(getTag(), "Error application registration response from server");
							// oauth server response is in json format
							OauthError error = OauthError.getContent(response.errorBody().string());
							if (error != null) {
								Log.d(getTag() , "Error : " + error.getError());
							}
						}

						
					}
					CallbackDispatcher.sendError(ErrorCode.APP_REGISTRATION_FAILED);
					return null;
				}
			});

			try {
				executor.execute(serverTask);
				// If success save application in cache for future use
				cachedApplication = serverTask.get();
				this.application = cachedApplication;
				if (this.application != null) {
					// The registration is persisted under the software statement, so later
					// setDeviceInfo calls skip the network.
					AccessEnablerManager.getStorage().setClientInfo(softwareStatement, this.application);
				}
			} catch (InterruptedException e) {
				e.printStackTrace();
				CallbackDispatcher.sendError(ErrorCode.APP_REGISTRATION_FAILED);
				Thread.currentThread().interrupt();
			} catch (ExecutionException e) {
				e.printStackTrace();
				CallbackDispatcher.sendError(ErrorCode.APP_REGISTRATION_FAILED);
			}
		}
	}

	/**
	 * Stores the descriptor without loading or registering the application.
	 */
	public final void setDeviceInfoValue(String deviceInfo) {
		this.deviceInfo = deviceInfo;
	}

	/**
	 * These static accessors give the anonymous Callables access to the enclosing instance's
	 * fields.
	 */
	public static String getBaseUrl(OAuthClient oAuthClient) {
		return oAuthClient.baseUrl;
	}

	public static String getSoftwareStatement(OAuthClient oAuthClient) {
		return oAuthClient.softwareStatement;
	}

	public static String getRedirectUri(OAuthClient oAuthClient) {
		return oAuthClient.redirectUri;
	}

	public static String getTag() {
		return LOG_TAG;
	}

	public static PassApplication getApplication(OAuthClient oAuthClient) {
		return oAuthClient.application;
	}

	/**
	 * Returns the value it assigned.
	 */
	public static PassApplication setApplication(OAuthClient oAuthClient, PassApplication application) {
		oAuthClient.application = application;
		return application;
	}
}
