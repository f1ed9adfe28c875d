package com.dravetec.microapp.login;

/**
 * Layouts of the login screens.
 */
public final class LoginLayoutIds {

    public static final int loginImageLayout = R.layout.login_image;
}
