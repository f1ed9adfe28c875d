/*
 * Exposes the component kit's dimension resource ids as named constants, so code can pass them to
 * resource lookups by these names instead of reaching into R.dimen.
 */
package com.dravetec.components;

/**
 * Dimension resources of the component kit.
 */
public final class ComponentDimens {

  /**
   * The private constructor keeps the class from being instantiated elsewhere; it only holds
   * constants.
   */
  private ComponentDimens() {
  }

  /**
   * Upper-case and camel-case field names sit side by side here; the style of a field name says
   * nothing about the value, and callers must use the name exactly as written.
   */
  public static final int CARD_PADDING_VERTICAL = R.dimen.card_padding_vertical;
  public static final int HORIZONTAL_PADDING = R.dimen.horizontal_padding;
  public static final int TEXT_RADIO_GAP = R.dimen.text_radio_gap;
  public static final int VERTICAL_PADDING = R.dimen.vertical_padding;
  public static final int badgeIconSize = R.dimen.badge_icon_size;
  public static final int buttonHorizontalPadding = R.dimen.button_horizontal_padding;
  public static final int buttonMarginEnd = R.dimen.button_margin_end;
  public static final int buttonSpacing = R.dimen.button_spacing;
  public static final int buttonVerticalPadding = R.dimen.button_vertical_padding;
  /**
   * Unlike its neighbours, this field points at a resource whose own name is camel case,
   * dividerHeight, not snake case.
   */
  public static final int dividerHeight = R.dimen.dividerHeight;
  public static final int headerStartPadding = R.dimen.header_start_padding;
  public static final int imageCornerRadius = R.dimen.image_corner_radius;
  public static final int itemIconSize = R.dimen.item_icon_size;
  public static final int itemPadding = R.dimen.item_padding;
  public static final int itemSpacing = R.dimen.item_spacing;
  /**
   * Four separate navigation paddings, one per side, so each side can be sized on its own.
   */
  public static final int navigationPaddingBottom = R.dimen.navigation_padding_bottom;
  public static final int navigationPaddingLeft = R.dimen.navigation_padding_left;
  public static final int navigationPaddingRight = R.dimen.navigation_padding_right;
  public static final int navigationPaddingTop = R.dimen.navigation_padding_top;
  public static final int normalButtonSize = R.dimen.normal_button_size;
  /**
   * Primary buttons have their own padding and end margin, separate from the plain button values
   * above; changing one set leaves the other alone.
   */
  public static final int primaryButtonHorizontalPadding = R.dimen.primary_button_horizontal_padding;
  public static final int primaryButtonMarginEnd = R.dimen.primary_button_margin_end;
  public static final int primaryButtonVerticalPadding = R.dimen.primary_button_vertical_padding;
  public static final int subheadingSpacing = R.dimen.subheading_spacing;
  public static final int swipeActionWidth = R.dimen.swipe_action_width;
  public static final int swipeIconSize = R.dimen.swipe_icon_size;
}
