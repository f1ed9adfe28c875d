/*
 * Holds one integer resource id, assigned once in a static initializer.
 */
package com.dravetec.libraries.configs;

public final class ConfigResourceIds {

    public static final int RESOURCE_ID;

    static {
        RESOURCE_ID = 2132213763;
    }
}
