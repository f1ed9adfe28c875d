/*
 * Collects the device identity that the SDK's requests carry. init() builds the user agent from
 * AuthService and picks a device id: on the isFireTv path it comes from AmazonDeviceHelper,
 * otherwise from storage or a SHA-256 hash of ANDROID_ID, which is then stored. It also publishes
 * a Base64 JSON device descriptor under "device_info" in the global params. deviceId and userAgent
 * are static, and NetworkHelper, RegCodeService and OAuthClient read them directly, so init() has
 * to run before those classes build requests.
 */
package com.adobe.adobepass.accessenabler.services.individualization;

import android.os.Build;
import android.provider.Settings;
import android.util.Base64;
import android.util.Log;

import com.adobe.adobepass.accessenabler.api.AccessEnablerRegistry;
import com.adobe.adobepass.accessenabler.api.AccessEnablerManager;
import com.adobe.adobepass.accessenabler.api.utils.amazon.AmazonDeviceHelper;
import com.adobe.adobepass.accessenabler.services.network.AuthService;
import com.adobe.adobepass.accessenabler.utils.CryptoUtils;

import java.net.URLEncoder;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * This class holds the information about a device e.g. model, version, osVersion,
 * as well as the device id and the user agent.
 */
public class DeviceInfo {

    public static final String LOG_TAG = "com.adobe.adobepass.accessenabler.services.individualization.a";
    public static DeviceInfo instance;
    /**
     * Shared by every instance, since getDeviceId2 reads this static field. It stays null until
     * init() or setDeviceId assigns it.
     */
    public static String deviceId = null;
    /**
     * Stays null until init(). NetworkHelper and RegCodeService skip the User-Agent header when it
     * is null or empty, but OAuthClient registration puts it unconditionally.
     */
    public static String userAgent = null;

    public static String setDeviceId(String deviceId){
        DeviceInfo.deviceId = deviceId;
        return deviceId;
    }

    /**
     * Gets the getDeviceInfo value
     *
     * @return base-64 encoded custom JSON object string representation of the device info
     */
    public static String getDeviceInfo() {
        // Builds the result in three steps: the JSON text becomes bytes in the platform default
        // charset, then Base64 with NO_WRAP (one line, no newline), then URL-encoding so that '+',
        // '/' and '=' survive inside a query string or header.
        JSONObject deviceInfo = new JSONObject();
        try {
            deviceInfo.put("model", Build.MODEL);
            deviceInfo.put("vendor", Build.BRAND);
            // The "version" key carries Build.DEVICE; the OS release goes under "osVersion".
            deviceInfo.put("version", Build.DEVICE);
            deviceInfo.put("manufacturer", Build.MANUFACTURER);
            deviceInfo.put("osName", "Android");
            deviceInfo.put("osVersion", Build.VERSION.RELEASE);
        } catch (JSONException ex) {
            // If a put fails, the keys added so far are still encoded and returned.
            Log.e(LOG_TAG, ex.getMessage());
        }

        return URLEncoder.encode(Base64.encodeToString(deviceInfo.toString().getBytes(), Base64.NO_WRAP));
    }

    public static synchronized DeviceInfo getInstance()
    {
        if (instance == null)
        {
            instance = new DeviceInfo();
        }
        return  instance;
    }

    public String getDeviceId2(){
        return deviceId;
    }

    public static void init() {

        AuthService authService = new AuthService(AccessEnablerRegistry.getContext());
        userAgent = authService.getUserAgent();
        AmazonDeviceHelper.DeviceIdCallback callback;

        if (AccessEnablerManager.isFireTv) {
            Log.d(LOG_TAG, "Running on a Fire TV device!");
            userAgent = userAgent + " AdobePassNativeFireTV/3.7.2";
            AmazonDeviceHelper amazonDeviceHelper = AmazonDeviceHelper.getInstance();
            callback = new AmazonDeviceHelper.DeviceIdCallback() {
                @Override
                public void onDeviceId(String amazonDeviceId) {
                    setDeviceId(amazonDeviceId);
                }
            };

            setDeviceId(amazonDeviceHelper.getDeviceId(callback));

        } else {
            Log.d(LOG_TAG, "Running on an Android device!");
            userAgent = userAgent + " AdobePassNativeClient/3.7.2";
            // Storage is initialized before its stored device id is read.
            AccessEnablerManager.getStorage().initialize();

            deviceId = AccessEnablerManager.getStorage().getDeviceId();
            // On a first run there is no stored id, so ANDROID_ID is hashed and persisted. Later
            // runs then reuse the same id.
            if (deviceId == null) {
                // Create device id from the hashed Android id
                String androidOsId = Settings.Secure.getString(
                        AccessEnablerRegistry.getContext().getContentResolver(), Settings.Secure.ANDROID_ID
                );

                deviceId = CryptoUtils.hash(androidOsId, "sha-256");
                AccessEnablerManager.getStorage().setDeviceId(deviceId);
            }

            // This fallback applies only on the non-isFireTv path, when the stored id and the hash
            // are both null.
            if (deviceId == null) {
                deviceId = "default_deviceId";
            }
        }

        AccessEnablerManager.getGlobalParams().put("device_info", getDeviceInfo());

    }
}
