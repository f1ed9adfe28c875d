/*
 * A shared M15User with no members of its own, used through INSTANCE instead of creating new
 * copies.
 */
package com.dravetec.core.m15.auth.model;

public final class M15NoAuth implements M15User {
    public static final M15NoAuth INSTANCE = new M15NoAuth();
}
