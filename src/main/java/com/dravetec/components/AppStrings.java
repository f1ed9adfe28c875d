package com.dravetec.components;

/**
 * String resources of the component kit.
 */
public final class AppStrings {

  private AppStrings() {
  }

  public static final int navigateBack = R.string.navigate_back;
  public static final int open_arrow_content_description = R.string.open_arrow_content_description;
}
