// Stand-in for the OneTrust headless SDK (not served by any registry): the startSDK callback.
package com.lansano.otpublishers.headless.Public;

import com.lansano.otpublishers.headless.Public.Response.OTResponse;

public interface OTCallback {
    void onSuccess(OTResponse response);

    void onFailure(OTResponse response);
}
