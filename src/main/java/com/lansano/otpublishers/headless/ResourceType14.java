/*
 * Holds a single fixed integer identifier as a compile-time constant.
 */
package com.lansano.otpublishers.headless;

public final class ResourceType14 {
    public static final int RES_7F140342 = 0x7f140342;
}
