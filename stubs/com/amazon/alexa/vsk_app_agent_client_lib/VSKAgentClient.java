/* Stand-in for the Amazon Alexa VSK app agent client library (not served by any registry): only the members this app calls. */
package com.amazon.alexa.vsk_app_agent_client_lib;

import android.content.Context;

import com.amazon.alexa.vsk_app_agent_api.AddOrUpdateCapabilitiesRequest;

/** The client of the device's VSK agent. There is no agent here, so no report is accepted. */
public final class VSKAgentClient {
    public VSKAgentClient(Context context) {
    }

    public boolean addOrUpdateCapabilities(AddOrUpdateCapabilitiesRequest request) {
        return false;
    }
}
