/* Stand-in for the parts of the Brightcove SSAI plugin missing from the kept sources (not served by any registry): only the members those sources call. */
package com.brightcove.ssai.exception;

public class SsaiException extends Exception {
    public SsaiException(String message) {
        super(message);
    }
}
