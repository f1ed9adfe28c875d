/*
 * Holds three fixed integer identifiers as compile-time constants for other code to use.
 */
package com.lansano.otpublishers.headless;

public final class ResourceType08 {
    public static final int RES_7F080159 = 0x7f080159;
    public static final int RES_7F08028A = 0x7f08028a;
    public static final int RES_7F080354 = 0x7f080354;
}
