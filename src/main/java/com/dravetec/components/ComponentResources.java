/*
 * Exposes the kit's styleable attribute arrays and the indexes into them, for reading the custom
 * attributes of its views from a TypedArray.
 */
package com.dravetec.components;

/**
 * Styleables of the component kit views.
 */
public final class ComponentResources {

  private ComponentResources() {
  }

  /**
   * Each int[] is the set passed to obtainStyledAttributes, and each matching name_attr int is an
   * index into the resulting TypedArray, not an attribute id; an index only means something with
   * its own array.
   */
  public static final int[] Button = R.styleable.Button;
  public static final int Button_captionPaddingLeft = R.styleable.Button_captionPaddingLeft;
  public static final int Button_iconSize = R.styleable.Button_iconSize;
  public static final int Button_keepInitialWidth = R.styleable.Button_keepInitialWidth;
  public static final int Button_iconScaleType = R.styleable.Button_iconScaleType;
  public static final int Button_iconAdjustViewBounds = R.styleable.Button_iconAdjustViewBounds;
  public static final int[] BottomNavBar = R.styleable.BottomNavBar;
  public static final int BottomNavBar_bottomNavItemMarginTop = R.styleable.BottomNavBar_bottomNavItemMarginTop;
  public static final int BottomNavBar_bottomNavItemMarginBottom = R.styleable.BottomNavBar_bottomNavItemMarginBottom;
  public static final int[] BaseGridView = R.styleable.BaseGridView;
  public static final int BaseGridView_useBaseGrid = R.styleable.BaseGridView_useBaseGrid;
  /**
   * AnimatedButton has an attribute set of its own, separate from Button's.
   */
  public static final int[] AnimatedButton = R.styleable.AnimatedButton;
  public static final int AnimatedButton_backgroundColor = R.styleable.AnimatedButton_backgroundColor;
  public static final int AnimatedButton_progressColor = R.styleable.AnimatedButton_progressColor;
}
