// Stand-in for the OneTrust headless SDK (not served by any registry). It downloads nothing: the
// consent is held locally in shared preferences, and the preference center is a plain dialog that
// asks whether the user's data may be sold or shared.
package com.lansano.otpublishers.headless.Public;

import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;

import androidx.fragment.app.FragmentActivity;

import com.lansano.otpublishers.headless.Public.Response.OTResponse;

import java.util.ArrayList;
import java.util.List;

public class OTPublishersHeadlessSDK {
    static final String PREFERENCES = "ot_headless_consent";
    static final String PURPOSE_ID = "ccpa_sale_of_data";

    private final SharedPreferences preferences;
    private final List<OTEventListener> listeners = new ArrayList<>();

    public OTPublishersHeadlessSDK(Context context) {
        preferences = context.getApplicationContext().getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
    }

    public void startSDK(String storageLocation, String domainIdentifier, String languageCode, Object params, OTCallback callback) {
        if (domainIdentifier == null || domainIdentifier.isEmpty()) {
            callback.onFailure(new OTResponse("OneTrust", 400, "missing domain identifier", null));
        } else {
            callback.onSuccess(new OTResponse("OneTrust", 200, "consent data ready", getConsentStatusForGroupId(PURPOSE_ID)));
        }
    }

    public void addEventListener(OTEventListener listener) {
        listeners.add(listener);
    }

    /**
     * -1 while no choice was made, 0 for "do not sell", 1 for consent given.
     */
    public int getConsentStatusForGroupId(String groupId) {
        return preferences.getInt(groupId, -1);
    }

    public void showPreferenceCenterUI(FragmentActivity activity) {
        for (OTEventListener listener : listeners) listener.onShowPreferenceCenter();
        new AlertDialog.Builder(activity)
                .setTitle("Your Advertising Choices")
                .setMessage("Allow the sale or sharing of your personal information for advertising?")
                .setPositiveButton("Allow", (dialog, which) -> saveChoice(1))
                .setNegativeButton("Do Not Sell", (dialog, which) -> saveChoice(0))
                .setOnDismissListener(dialog -> {
                    for (OTEventListener listener : listeners) listener.onHidePreferenceCenter();
                })
                .show();
    }

    private void saveChoice(int status) {
        preferences.edit().putInt(PURPOSE_ID, status).apply();
        for (OTEventListener listener : listeners) {
            listener.onPreferenceCenterPurposeConsentChanged(PURPOSE_ID, status);
            listener.onPreferenceCenterConfirmChoices();
        }
    }
}
