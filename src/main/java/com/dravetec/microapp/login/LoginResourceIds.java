package com.dravetec.microapp.login;

/**
 * Resource ids used by the login microapp.
 */
public final class LoginResourceIds {
    /**
     * Raw ids, valid only against the resource table they were generated for.
     */
    public static final int titleId = 2131951911;

    public static final int subtitleId = 2131952309;

    public static final int footerId = 2131952421;
}
