/*
 * Names the kit's drawable resource ids so code can refer to them through these constants.
 */
package com.dravetec.components;

/**
 * Drawable resources of the component kit.
 */
public final class ComponentDrawables {

  /**
   * Private constructor; the class is only a holder of constants.
   */
  private ComponentDrawables() {
  }

  public static final int selectedIcon = R.drawable.selected_icon;
  public static final int unselectedIcon = R.drawable.unselected_icon;
  public static final int swipeDeleteIcon = R.drawable.swipe_delete_icon;
  public static final int passwordToggle = R.drawable.password_toggle;
  public static final int navigateBack = R.drawable.navigate_back;
  public static final int divider = R.drawable.divider;
}
