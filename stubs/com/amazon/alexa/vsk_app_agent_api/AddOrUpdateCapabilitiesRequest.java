/* Stand-in for the Amazon Alexa VSK app agent API (not served by any registry): only the members this app calls. */
package com.amazon.alexa.vsk_app_agent_api;

import java.util.List;

/** The app's full set of dynamic capabilities; an empty list removes them. */
public final class AddOrUpdateCapabilitiesRequest {
    private final List<AlexaCapability> capabilities;

    public AddOrUpdateCapabilitiesRequest(List<AlexaCapability> capabilities) {
        this.capabilities = capabilities;
    }

    public List<AlexaCapability> getCapabilities() {
        return capabilities;
    }
}
