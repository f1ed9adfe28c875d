/*
 * Assembles the query parameters, headers and authentication URL for the SDK's service requests.
 * getBaseParams collects the registry values named in ParamKeys.KEYS plus networkType and,
 * optionally, the OAuth access token. getDeviceParams and getAuthenticateUrl add request-specific
 * entries on top of that map. getAuthenticateUrl first obtains a registration code through
 * RegCodeService and stores it in the session. Both that call and getAccessToken can perform
 * blocking network requests on the calling thread.
 */
package com.adobe.adobepass.accessenabler.services.network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.adobe.adobepass.accessenabler.api.AccessEnablerRegistry;
import com.adobe.adobepass.accessenabler.api.AccessEnablerManager;
import com.adobe.adobepass.accessenabler.api.profile.ProfileLogger;
import com.adobe.adobepass.accessenabler.api.utils.ParamKeys;
import com.adobe.adobepass.accessenabler.api.utils.amazon.SsoTokenProvider;
import com.adobe.adobepass.accessenabler.models.Mvpd;
import com.adobe.adobepass.accessenabler.services.individualization.DeviceInfo;
import com.adobe.adobepass.accessenabler.services.regcode.RegCodeService;
import com.adobe.adobepass.accessenabler.utils.CryptoUtils;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

/**
 * Helper class for gathering network request params
 */
public class NetworkHelper {

    public static NetworkHelper instance;

    public static synchronized NetworkHelper getInstance() {
        if (instance == null) {
            instance = new NetworkHelper();
        }
        return instance;
    }

    /**
     * Returns null when no registration code was obtained. Otherwise it returns the
     * ".../adobe-services/authenticate/saml" URL under the configured service provider URL. Token
     * lookup happens twice: once in getBaseParams(true) and again inside fetchRegCode.
     */
    public String getAuthenticateUrl(Mvpd mvpd, boolean passive) {
        String result = null;
        Map<String, String> baseParams = AccessEnablerManager.getNetworkHelper().getBaseParams(true);

        String nonce = null;
        if (baseParams != null) {
            nonce = RegCodeService.getInstance().fetchRegCode();
            if (nonce != null) {
                AccessEnablerManager.getSession().setRegCode(nonce);
            }
        } else {
            ProfileLogger.getInstance().logEvent(0, "error fetching access token", null, false);
        }

        // No URL parameters are added at all unless a registration code was fetched.
        if (nonce != null) {
            baseParams.put("domain_name", "adobe.com");
            baseParams.put("noflash", "true");
            baseParams.put("no_iframe", "true");
            baseParams.put("mso_id", mvpd.getId());
            baseParams.put("requestor_id", AccessEnablerManager.getSession().getConfiguration().getRequestor().getId());
            if (AccessEnablerManager.isFireTv) {
                baseParams.put("client_type", "firetv");
                baseParams.put("redirect_url", "adobepass://android.app");
            } else {
                String redirectUrl = "adobepass://" + AccessEnablerManager.getOAuthClient().getRedirectUri();
                baseParams.put("client_type", "android");
                baseParams.put("redirect_url", redirectUrl);
            }
            baseParams.put("client_version", "3.7.2");
            baseParams.put("reg_code", AccessEnablerManager.getSession().getRegCode());
            if (passive) {
                baseParams.put("passive", "true");
            }
            // Generic data is used once: it is URL-encoded into the URL and then cleared from the
            // session, so the next URL does not repeat it.
            if (AccessEnablerManager.getSession().getGenericData() != null && AccessEnablerManager.getSession().getGenericData().trim().length() > 0) {
                baseParams.put("generic_data", URLEncoder.encode(AccessEnablerManager.getSession().getGenericData()));
                AccessEnablerManager.getSession().setGenericData(null);
            }

            result = CryptoUtils.buildUrl(AccessEnablerManager.getSession().getConfiguration().getServiceProviderUrl() + "/adobe-services/authenticate/saml", baseParams);
        }

        return result;
    }

    /**
     * Returns a fresh HashMap on each call, so callers can add to it freely. Registry keys whose
     * value is null are left out, and networkType is always present. When includeAccess is true,
     * access_token is added only if getAccessToken returns non-null, and that call may register
     * the app and fetch a token over the network.
     */
    public Map<String, String> getBaseParams(boolean includeAccess) {
        Map<String, String> result = new HashMap<>();
        for (String key : ParamKeys.KEYS) {
            if (AccessEnablerRegistry.getParameter(key) != null) {
                result.put(key, AccessEnablerRegistry.getParameter(key));
            }
        }
        result.put("networkType", getNetworkType());
        if (includeAccess) {
            String accessToken = AccessEnablerManager.getOAuthClient().getAccessToken();
            if (accessToken != null) {
                result.put("access_token", accessToken);
            }
        }
        return result;
    }

    /**
     * The Authorization value has the form "Bearer <token>" and is added only when a token is
     * available. Adobe-Subject-Token is added only on the isFireTv path.
     */
    public Map<String, String> getHeaders() {
        Map<String, String> headers = new HashMap<>();

        headers.put("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
        headers.put("AP-SDK-Identifier", "android/3.7.2");
        if (DeviceInfo.userAgent != null && !DeviceInfo.userAgent.isEmpty()) {
            headers.put("User-Agent", DeviceInfo.userAgent);
        }

        if (DeviceInfo.userAgent != null && !DeviceInfo.userAgent.isEmpty()) {
            headers.put("User-Agent", DeviceInfo.userAgent);
        }

        if (AccessEnablerManager.isFireTv) {
            String subjectToken = SsoTokenProvider.getInstance().fetchPlatform();
            headers.put("Adobe-Subject-Token", subjectToken);
        }

        String accessToken = AccessEnablerManager.getOAuthClient().getAccessToken();
        if (accessToken != null) {
            headers.put("Authorization", "Bearer " + accessToken);

        }

        return headers;
    }

    /**
     * Has three kinds of result. It gives "noConnectivity" when there is no active network or it
     * is neither connected nor connecting. It gives a label per known network type, or
     * "otherNetwork" for any other type. It gives "notAccessible" when the lookup throws, for
     * example a SecurityException when the app lacks ACCESS_NETWORK_STATE. Example: an active
     * Wi-Fi connection yields "WIFI".
     */
    public final String getNetworkType() {
        String result = "notAccessible";
        try {
            ConnectivityManager cm = (ConnectivityManager) AccessEnablerRegistry.getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
            if (activeNetwork == null || !activeNetwork.isConnectedOrConnecting()) {
                return "noConnectivity";
            }

            switch (activeNetwork.getType()) {
                case ConnectivityManager.TYPE_BLUETOOTH:
                    result = "BLUETOOTH";
                    break;
                case ConnectivityManager.TYPE_DUMMY:
                    result = "DUMMY";
                    break;
                case ConnectivityManager.TYPE_ETHERNET:
                    result = "ETHERNET";
                    break;
                case ConnectivityManager.TYPE_MOBILE:
                    result = "MOBILE";
                    break;
                case ConnectivityManager.TYPE_MOBILE_DUN:
                    result = "MOBILE_DUN";
                    break;
                case ConnectivityManager.TYPE_VPN:
                    result = "VPN";
                    break;
                case ConnectivityManager.TYPE_WIFI:
                    result = "WIFI";
                    break;
                case ConnectivityManager.TYPE_WIMAX:
                    result = "WIMAX";
                    break;
                default:
                    result = "otherNetwork";
                    break;
            }
        } catch (Exception e) {
            // keep the default network type
        }
        return result;
    }

    /**
     * Starts from base params without an access token, then adds _method=GET, the requestor id and
     * the device id. The device id reads DeviceInfo's static field, so it is null until
     * DeviceInfo.init() or setDeviceId has run.
     */
    public Map<String, String> getDeviceParams() {
        Map<String, String> deviceParams = this.getBaseParams(false);
        deviceParams.put("_method", "GET");
        deviceParams.put("requestor_id", AccessEnablerManager.getSession().getConfiguration().getRequestor().getId());
        deviceParams.put("device_id", DeviceInfo.getInstance().getDeviceId2());
        return deviceParams;
    }
}
