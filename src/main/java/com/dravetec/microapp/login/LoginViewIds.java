/*
 * Names the login layouts' view ids as int constants. Each field is the resource name without the
 * login_ prefix, in camel case and with Id added, so loginButtonId is login_login_button. The
 * class holds only these ids and has no behaviour.
 */
package com.dravetec.microapp.login;

/**
 * The view ids the login layouts' bindings look up.
 */
public final class LoginViewIds {

    /**
     * Action, continue, login, main, primary and secondary buttons are six distinct ids, so each
     * layout binding must use the one its layout declares.
     */
    public static final int actionButtonId = R.id.login_action_button;
    public static final int bodyTextId = R.id.login_body_text;
    public static final int captionTextId = R.id.login_caption_text;
    public static final int carouselButtonId = R.id.login_carousel_button;
    public static final int continueButtonId = R.id.login_continue_button;
    public static final int descriptionTextId = R.id.login_description_text;
    public static final int emailFieldId = R.id.login_email_field;
    /**
     * emailFieldId and emailInputId are distinct ids (login_email_field and login_email_input), so
     * they name two views, not one.
     */
    public static final int emailInputId = R.id.login_email_input;
    public static final int footerTextId = R.id.login_footer_text;
    public static final int formLayoutId = R.id.login_form_layout;
    public static final int guidelineId = R.id.login_guideline;
    public static final int headerTextId = R.id.login_header_text;
    public static final int headlineTextId = R.id.login_headline_text;
    public static final int helperTextId = R.id.login_helper_text;
    public static final int heroImageId = R.id.login_hero_image;
    public static final int itemListId = R.id.login_item_list;
    public static final int legalTextId = R.id.login_legal_text;
    public static final int loginButtonId = R.id.login_login_button;
    public static final int mainButtonId = R.id.login_main_button;
    public static final int noteTextId = R.id.login_note_text;
    public static final int pagerId = R.id.login_pager;
    public static final int passwordInputId = R.id.login_password_input;
    public static final int primaryButtonId = R.id.login_primary_button;
    public static final int rememberCheckboxId = R.id.login_remember_checkbox;
    public static final int resetButtonId = R.id.login_reset_button;
    public static final int secondaryButtonId = R.id.login_secondary_button;
    public static final int signUpButtonId = R.id.login_sign_up_button;
    public static final int subtitleTextId = R.id.login_subtitle_text;
    public static final int titleTextId = R.id.login_title_text;
    public static final int topBarId = R.id.login_top_bar;
}
