/*
 * Gives the kit's layout resource ids named constants, so code refers to a field here rather than
 * to R.layout directly. Field names follow no single style: most echo the layout's file name in
 * camel or snake case, but a few differ from it, so check the right-hand side before assuming
 * which layout a name selects.
 */
package com.dravetec.components;

/**
 * Layout resource ids of the component kit, under the names its bindings use.
 */
public final class LayoutIds {

  /**
   * Private constructor: the class is only a holder of constants.
   */
  private LayoutIds() {
  }

  /**
   * The snake-case badge_ entries and the camel-case badge entries below are all distinct layouts;
   * the case style of a name carries no meaning.
   */
  public static final int badge_grid = R.layout.badge_grid;
  public static final int badge_linear = R.layout.badge_linear;
  public static final int badge_progress = R.layout.badge_progress;
  public static final int badgeBarrierRecycler = R.layout.badge_barrier_recycler;
  public static final int badgeCard = R.layout.badge_card;
  public static final int badgeImageProgress = R.layout.badge_image_progress;
  public static final int badgeImageText = R.layout.badge_image_text;
  public static final int badgeSubheadings = R.layout.badge_subheadings;
  /**
   * button_pair and linear_button_pair further down are separate layouts, so choose by the
   * resource each one points at.
   */
  public static final int button_pair = R.layout.button_pair;
  public static final int buttonFlow = R.layout.button_flow;
  public static final int buttonImageText = R.layout.button_image_text;
  public static final int buttonImageTexts = R.layout.button_image_texts;
  public static final int buttonsStackLayout = R.layout.buttons_stack_layout;
  public static final int buttonText = R.layout.button_text;
  public static final int buttonTextLayout = R.layout.button_text_layout;
  public static final int buttonTextPair = R.layout.button_text_pair;
  public static final int buttonTexts = R.layout.button_texts;
  public static final int buttonTextTriple = R.layout.button_text_triple;
  public static final int cardBadge = R.layout.card_badge;
  public static final int cardLayout = R.layout.card_layout;
  public static final int complexCard = R.layout.complex_card;
  public static final int constraintIconButtonLayout = R.layout.constraint_icon_button_layout;
  public static final int constraintIconPairLayout = R.layout.constraint_icon_pair_layout;
  public static final int constraintImage = R.layout.constraint_image;
  public static final int constraintText = R.layout.constraint_text;
  public static final int constraintTextIconLayout = R.layout.constraint_text_icon_layout;
  /**
   * content_availability_item and contentAvailability below are separate layouts; only the _item
   * suffix tells them apart.
   */
  public static final int content_availability_item = R.layout.content_availability_item;
  public static final int content_detail = R.layout.content_detail;
  public static final int contentAvailability = R.layout.content_availability;
  /**
   * details_2 and details_layout are two separate layouts; the 2 is part of the resource's own
   * name.
   */
  public static final int details_2 = R.layout.details_2;
  public static final int details_layout = R.layout.details_layout;
  public static final int downloadItem = R.layout.download_item;
  public static final int downloadLayout = R.layout.download_layout;
  public static final int flow_layout = R.layout.flow_layout;
  public static final int flowSubheadings = R.layout.flow_subheadings;
  public static final int guideline = R.layout.guideline;
  public static final int guidelineSubheadings = R.layout.guideline_subheadings;
  public static final int horizontalList = R.layout.horizontal_list;
  public static final int iconButton = R.layout.icon_button;
  public static final int iconImageProgress = R.layout.icon_image_progress;
  public static final int iconImageTextLayout = R.layout.icon_image_text_layout;
  public static final int iconLayout = R.layout.icon_layout;
  public static final int iconText = R.layout.icon_text;
  public static final int iconTextCard = R.layout.icon_text_card;
  public static final int iconTextItem = R.layout.icon_text_item;
  public static final int image = R.layout.image;
  /**
   * image_text points at the layout image_text, while imageText further down points at
   * image_text_2; the two names look alike but select different layouts.
   */
  public static final int image_text = R.layout.image_text;
  public static final int image_text_overlay = R.layout.image_text_overlay;
  public static final int imageOnlyLayout = R.layout.image_only_layout;
  /**
   * imageText is backed by image_text_2, not image_text; changing either mapping swaps which
   * layout the callers of that name get.
   */
  public static final int imageText = R.layout.image_text_2;
  public static final int imageTextBadge = R.layout.image_text_badge;
  public static final int imageTextLayout2 = R.layout.image_text_layout2;
  public static final int indicatorList = R.layout.indicator_list;
  public static final int linear_button_pair = R.layout.linear_button_pair;
  public static final int linearIconTextLayout = R.layout.linear_icon_text_layout;
  public static final int linearImageBadge = R.layout.linear_image_badge;
  public static final int listItem = R.layout.list_item;
  public static final int listScreen = R.layout.list_screen;
  public static final int loaderButtonsLayout = R.layout.loader_buttons_layout;
  public static final int mediaRouterRecyclerLayout = R.layout.media_router_recycler_layout;
  public static final int multiTextBadge = R.layout.multi_text_badge;
  public static final int paging_loader = R.layout.paging_loader;
  public static final int progress_icon = R.layout.progress_icon;
  public static final int promoBanner = R.layout.promo_banner;
  public static final int recycler_text = R.layout.recycler_text;
  public static final int sectionsBar = R.layout.sections_bar;
  public static final int single_text = R.layout.single_text;
  /**
   * subheadings and subheadings_layout are two layouts, apart from subheadingText,
   * badgeSubheadings, flowSubheadings and guidelineSubheadings, which are layouts of their own
   * too.
   */
  public static final int subheadings = R.layout.subheadings;
  public static final int subheadings_layout = R.layout.subheadings_layout;
  public static final int subheadingText = R.layout.subheading_text;
  /**
   * TAB_TEXT is the only upper-case name in this table, yet it points at tab_text like any other
   * entry.
   */
  public static final int TAB_TEXT = R.layout.tab_text;
  public static final int text = R.layout.text;
  /**
   * text_card, text_card_alt and textCard below are three different layouts.
   */
  public static final int text_card = R.layout.text_card;
  public static final int text_card_alt = R.layout.text_card_alt;
  public static final int text_image = R.layout.text_image;
  /**
   * textCard reads text_card_2, so it is not the layout named text_card above despite the similar
   * name.
   */
  public static final int textCard = R.layout.text_card_2;
  public static final int textIcon = R.layout.text_icon;
  public static final int textInput = R.layout.text_input;
  public static final int textPair = R.layout.text_pair;
  public static final int toggle_text = R.layout.toggle_text;
  public static final int twoButtonEditTextLayout = R.layout.two_button_edit_text_layout;
  public static final int twoText = R.layout.two_text;
  /**
   * A layout added to the kit can be named through this class only once an entry like this one is
   * added for it.
   */
  public static final int view_text = R.layout.view_text;
}
