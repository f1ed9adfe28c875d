package com.dravetec.microapp.iap;

/**
 * Resource id used by the IAP microapp.
 */
public final class IapStringIds {
    /**
     * Raw id, valid only against the resource table it was generated for.
     */
    public static final int billingErrorId = 2131951646;
}
