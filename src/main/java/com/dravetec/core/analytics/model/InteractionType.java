/*
 * Lists the UI interaction kinds used in analytics. Each constant carries a lowercase label, and
 * both getActionName and toString return it, so concatenation yields that label.
 */
package com.dravetec.core.analytics.model;

public enum InteractionType {
    CLICK("click"),
    FOCUS("focus"),
    EXPAND("expand"),
    COLLAPSE("collapse"),
    NAV_LEFT("nav_left"),
    NAV_RIGHT("nav_right");

    private final String actionName;

    InteractionType(String actionName) {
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
