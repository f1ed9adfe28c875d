/*
 * Empty marker interface: it declares no members and only tags types.
 */
package com.dravetec.libraries.base.presentation;

public interface ViewModelMarker {

}
