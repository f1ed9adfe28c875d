/*
 * Declares an empty final class with no fields or methods.
 */
package com.dravetec.microapp.network_detail.tabs;

public final class NetworkDetailTabs {
}
