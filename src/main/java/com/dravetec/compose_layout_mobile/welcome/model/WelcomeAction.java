/*
 * Marker type for welcome actions; it declares no methods to implement.
 */
package com.dravetec.compose_layout_mobile.welcome.model;

public interface WelcomeAction {
}
