/* Stand-in for the Brightcove Player SDK (not served by any registry): only the members this app calls. */
package com.brightcove.player.util;

public final class ErrorUtil {
    private ErrorUtil() {
    }

    /** The message for an error key, e.g. "videoRequired" gives "video is required". */
    public static String getMessage(String key) {
        StringBuilder text = new StringBuilder();
        for (char c : key.toCharArray()) {
            if (Character.isUpperCase(c)) {
                text.append(' ').append(Character.toLowerCase(c));
            } else {
                text.append(c);
            }
        }
        return text.toString().replaceFirst(" required$", " is required");
    }
}
