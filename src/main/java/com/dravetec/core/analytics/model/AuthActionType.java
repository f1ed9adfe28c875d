/*
 * Lists the auth actions reported to analytics. Each constant carries a lowercase label, and both
 * getActionName and toString return that label, so string concatenation gives the label rather
 * than the constant name.
 */
package com.dravetec.core.analytics.model;

public enum AuthActionType {
    ACTIVE("active"),
    PASSIVE("passive"),
    TEMP_PASS("temp_pass"),
    SSO("sso"),
    VIDEO_PLAY("video_play"),
    /**
     * The label is "sign_in", not a lowercased form of SIGN_IN_BUTTON.
     */
    SIGN_IN_BUTTON("sign_in"),
    PURCHASE_SUCCESSFUL("purchase_successful");

    private final String actionName;

    AuthActionType(String actionName) {
        this.actionName = actionName;
    }

    public String getActionName() {
        return actionName;
    }

    @Override
    public String toString() {
        return actionName;
    }
}
