package com.dravetec.microapp.env_switcher.lib;

/**
 * Resource ids used by the environment switcher.
 */
public final class EnvSwitcherStringIds {
    /**
     * Raw ids, valid only against the resource table they were generated for.
     */
    public static final int titleId = 2131952257;

    public static final int messageId = 2131952258;

    public static final int actionId = 2131952259;
}
