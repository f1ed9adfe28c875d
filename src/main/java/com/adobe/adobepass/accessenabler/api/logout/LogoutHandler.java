/*
 * Logs the user out of the selected MVPD and reports the app as unauthenticated. logout2 waits for
 * configuration, then uses the stored authentication token to build logout query parameters. For a
 * temp-pass MVPD, sendLogoutRequest calls the logout endpoint in the background. Otherwise
 * redirectTo opens the logout URL through the Fire TV handler, the C2B handler or the registry.
 * handleUnauthenticated updates the registry's status and dispatches the not-authenticated event
 * and error code. A single shared instance is created lazily by getInstance.
 */
package com.adobe.adobepass.accessenabler.api.logout;

import android.util.Log;

import com.adobe.adobepass.accessenabler.api.AccessEnablerManager;
import com.adobe.adobepass.accessenabler.api.AccessEnablerRegistry;
import com.adobe.adobepass.accessenabler.api.callback.CallbackDispatcher;
import com.adobe.adobepass.accessenabler.api.callback.CallbackNotifier;
import com.adobe.adobepass.accessenabler.api.callback.model.ErrorCode;
import com.adobe.adobepass.accessenabler.models.AuthenticationToken;
import com.adobe.adobepass.accessenabler.models.Event;
import com.adobe.adobepass.accessenabler.models.Mvpd;
import com.adobe.adobepass.accessenabler.services.network.NetworkClient;
import com.adobe.adobepass.accessenabler.utils.CryptoUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * The Class LogoutHandler.
 *
 */
public class LogoutHandler {

   /** Log tag. */
   public static final String logTag = "com.adobe.adobepass.accessenabler.api.logout.a";

   /** Instance */
   public static LogoutHandler instance = null;

   /**
    * Gets the single instance of LogoutHandler.
    *
    * @return single instance of LogoutHandler
    */
   public static synchronized LogoutHandler getInstance() {
      // Synchronized lazy creation, so concurrent first callers all receive the same instance.
      if (instance == null) {
         instance = new LogoutHandler();
      }

      return instance;
   }

   /**
    * Ends the current active session.
    */
   public void endSession() {
      // Does nothing unless C2B mode is active.
      if (AccessEnablerManager.isUsingC2B) {
         AccessEnablerManager.getC2BHandler().endSession();
      }
   }

   /**
    * Logs the user out of the currently selected MVPD and clears the stored tokens.
    */
   public void logout2() {
      //  make sure we are config'ed
      AccessEnablerManager.getConfigurationManager().configLoaded.block();
      // The block() call above waits until configuration has loaded, and an invalid configuration
      // aborts with an unchecked exception before any token or stored state is touched.
      if (!AccessEnablerManager.getConfigurationManager()
                        .getConfiguration()
                        .getIsValid()) {
         throw new RuntimeException("The requestor is not configured.");
      }
      Log.d(logTag, "Performing logout()");

      String redirectUrl;
      if (AccessEnablerManager.isUsingFireTV) {
         redirectUrl = "adobepass://android.app";
      } else {
         redirectUrl = "adobepass://" + AccessEnablerManager.getDeviceInfo().getPackageName() + "/logout";
      }

      String selectedProviderId = AccessEnablerManager.getStorageManager().getCurrentMvpdId();
      // Three fallbacks skip the logout endpoint and only redirect to redirectUrl: no stored MVPD,
      // a missing or invalid token, or null base parameters.
      if (selectedProviderId != null) {
         AuthenticationToken token = AccessEnablerManager.getStorageManager().getAuthenticationToken(true);
         if ((token != null) && (token.isValid())) {
            String logoutUrl = AccessEnablerManager.getConfigurationManager().getConfiguration().getServiceProviderUrl() + "/adobe-services/logout";
            Map<String, String> queryParams = AccessEnablerManager.getRequestBuilder().buildBaseParams(true);

            if (queryParams != null) {
               queryParams.put("mso_id", selectedProviderId);
               queryParams.put("requestor_id", AccessEnablerManager.getConfigurationManager().getConfiguration().getRequestor().getId());

               // An encoding failure is only logged, so any parameters added before it are kept
               // and logout still proceeds. The SAML name id is sent under both name_id and pi.
               try {
                  if (token.getSamlNameId() != null) {
                     queryParams.put("name_id", URLEncoder.encode(token.getSamlNameId(), "UTF-8"));
                     queryParams.put("pi", URLEncoder.encode(token.getSamlNameId(), "UTF-8"));
                  }
                  if (token.getSessionIndex() != null) {
                     queryParams.put("session_index", URLEncoder.encode(token.getSessionIndex(), "UTF-8"));
                  }
                  if (token.getTransientPartOfGuid() != null) {
                     queryParams.put("p1", URLEncoder.encode(token.getTransientPartOfGuid(), "UTF-8"));
                  }
               } catch (UnsupportedEncodingException e) {
                  Log.e(logTag, e.getMessage());
               }

               if (AccessEnablerManager.isUsingFireTV) {
                  queryParams.put("client_type", "firetv");
               } else {
                  queryParams.put("client_type", "android");
               }
               queryParams.put("client_version", "3.7.2");

               Mvpd mvpd = AccessEnablerManager.getConfigurationManager().getConfiguration()
                                 .getRequestor()
                                 .getMvpd(selectedProviderId);

               // A temp-pass MVPD is logged out by a background HTTP call whose redirect_url is
               // the service provider URL. Every other MVPD gets a browser-style redirect to the
               // full logout URL built from the parameters.
               if (mvpd != null && mvpd.isTempPass()) {
                  queryParams.put("redirect_url", AccessEnablerManager.getConfigurationManager().getConfiguration().getServiceProviderUrl());
                  sendLogoutRequest(queryParams);
               } else {
                  queryParams.put("redirect_url", redirectUrl);
                  redirectTo(CryptoUtils.buildUrl(logoutUrl, queryParams));
               }
            } else {
               redirectTo(redirectUrl);
            }
         } else {
            redirectTo(redirectUrl);
         }
      } else {
         redirectTo(redirectUrl);
      }
      // Tokens are cleared on every path, even while the background request is still pending,
      // because that request already holds its own parameter map.
      AccessEnablerManager.getStorageManager().clearAuthenticationTokens();
   }

   public final void redirectTo(final String url) {
      // On Fire TV the URL opens only when the handler is active, otherwise nothing happens. In
      // C2B mode the URL opens only while an MVPD id is still stored, which holds when called from
      // logout2 since clearing comes afterwards. Unauthenticated is then always reported
      // synchronously. In the plain Android path the registry navigates and nothing is reported
      // here.
      if (AccessEnablerManager.isUsingFireTV) {
         if (AccessEnablerManager.getFireTvHandler().isActive()) {
            AccessEnablerManager.getFireTvHandler().openUrl(url);
         }
      } else {
         if (AccessEnablerManager.isUsingC2B) {
            if (AccessEnablerManager.getStorageManager().getCurrentMvpdId() != null) {
               AccessEnablerManager.getC2BHandler().openLogoutUrl(url);
            }
            handleUnauthenticated();
         } else {
            AccessEnablerRegistry.getInstance().navigateToUrl(url);
         }
      }
   }

   public final void sendLogoutRequest(final Map<String, String> queryParams) {

      // A new Retrofit client is built per call against the service provider URL, and enqueue runs
      // the request asynchronously.
      Retrofit retrofit = NetworkClient.createRetrofit(AccessEnablerManager.getConfigurationManager().getConfiguration()
                                                .getServiceProviderUrl());

      LogoutService service = retrofit.create(LogoutService.class);

      Call<String> call = service.logout(queryParams);
      call.enqueue(new Callback<String>() {
         @Override
         public void onResponse(Call<String> call, Response<String> response) {
            // A status below 400 is logged at debug level and others as errors. Both cases, like
            // onFailure, still report unauthenticated, so the local logout result never depends on
            // the server.
            if (response.code() < 400) {
               Log.d(getLogTag(), "Logout endpoint responded with status: " + response.code());
            } else {
               Log.e(getLogTag(), "Logout endpoint responded with status: " + response.code());
            }
            notifyUnauthenticated(LogoutHandler.this);
         }

         @Override
         public void onFailure(Call<String> call, Throwable t) {
            Log.e(getLogTag(), "Logout endpoint failed because of: ", t);
            notifyUnauthenticated(LogoutHandler.this);
         }
      });
   }

   public final void handleUnauthenticated() {
      // The status goes to the registry first, then the event and the USER_NOT_AUTHENTICATED error
      // code are dispatched to callbacks.
      AccessEnablerRegistry.getInstance().setAuthenticationStatus(0, "Logout");

      CallbackNotifier.dispatchEvent(new Event(3, "User Not Authenticated Error", null), false, null);
      CallbackDispatcher.dispatch(ErrorCode.USER_NOT_AUTHENTICATED);
   }

   public static String getLogTag() {
      return logTag;
   }

   /**
    * Static bridge that the anonymous Retrofit callback uses to reach the handler's instance
    * method.
    */
   public static void notifyUnauthenticated(LogoutHandler handler) {
      handler.handleUnauthenticated();
   }
}
