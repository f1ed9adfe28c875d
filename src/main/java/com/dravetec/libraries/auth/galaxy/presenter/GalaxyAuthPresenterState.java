/*
 * Holds no fields, so instances carry no state and have no methods.
 */
package com.dravetec.libraries.auth.galaxy.presenter;

public final class GalaxyAuthPresenterState {
}
