/*
 * Welcome action with no fields; INSTANCE is a shared object, though the constructor stays public.
 */
package com.dravetec.compose_layout_mobile.welcome.model;

public final class WelcomeDefaultAction implements WelcomeAction {
    public static final WelcomeDefaultAction INSTANCE = new WelcomeDefaultAction();

    public WelcomeDefaultAction() {
    }
}
