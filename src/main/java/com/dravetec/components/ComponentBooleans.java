package com.dravetec.components;

/**
 * Boolean resources of the component kit.
 */
public final class ComponentBooleans {

  private ComponentBooleans() {
  }

  public static final int TEXT_DRIVES_VISIBILITY = R.bool.text_drives_visibility;
}
