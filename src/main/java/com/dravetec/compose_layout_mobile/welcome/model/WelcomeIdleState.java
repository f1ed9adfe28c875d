/*
 * Welcome model state with no fields; INSTANCE is shared, though the constructor stays public.
 */
package com.dravetec.compose_layout_mobile.welcome.model;

public final class WelcomeIdleState extends BaseWelcomeModel {
    public static final WelcomeIdleState INSTANCE = new WelcomeIdleState();

    public WelcomeIdleState() {
        super();
    }
}
