/*
 * Names the microapp's layout resources as int constants, each holding one R.layout id for an
 * inflater or a binding. Upper-case and camel-case fields sit side by side, and TAB_TEXT points at
 * tab_text_pager.
 */
package com.dravetec.microapp;

/**
 * Layouts of the microapp screens.
 */
public final class LayoutIds {

    public static final int COORDINATOR = R.layout.coordinator;
    public static final int FRAME_BADGE = R.layout.frame_badge;
    public static final int FRAME_LIST = R.layout.frame_list;
    public static final int LIST_DETAIL = R.layout.list_detail;
    public static final int LIST_TEXT = R.layout.list_text;
    public static final int MOTION_TABS = R.layout.motion_tabs;
    public static final int TAB_TEXT = R.layout.tab_text_pager;
    public static final int WEB_VIEW = R.layout.web_view;
    public static final int guest = R.layout.guest;
    public static final int homeScreen = R.layout.home_screen;
}
