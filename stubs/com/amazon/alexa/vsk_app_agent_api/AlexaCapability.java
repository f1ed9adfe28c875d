/* Stand-in for the Amazon Alexa VSK app agent API (not served by any registry): only the members this app calls. */
package com.amazon.alexa.vsk_app_agent_api;

/** One capability of the app, named as the app reports it. */
public final class AlexaCapability {
    private final String name;

    public AlexaCapability(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
