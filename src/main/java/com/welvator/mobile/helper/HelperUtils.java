/*
 * Declares an empty final class with no fields, methods or state.
 */
package com.welvator.mobile.helper;

public final class HelperUtils {

}
