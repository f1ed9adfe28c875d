package com.dravetec.microapp_guest.guest.mappers

import android.content.Context
import com.dravetec.base.common.TTSModel
import com.dravetec.components.button.model.ButtonModel
import com.dravetec.components.image.model.ImageModel
import com.dravetec.components.text.model.TextModel
import com.dravetec.core.analytics.model.AnalyticsMetadataModel
import com.dravetec.core.base_domain.model.config.ConfigSettings
import com.dravetec.core.mapping.Mapper
import com.dravetec.core.message.AmcnResources
import com.dravetec.core.routing.NavigationRouteModel
import com.dravetec.dialogs.pop_up.mvpd_sign_in.model.MvpdSignInFlowPopUpModel
import com.dravetec.libraries.content_compiler.data.models.ContentModel
import com.dravetec.libraries.content_compiler.data.models.ModuleType
import com.dravetec.microapp.R
import com.dravetec.microapp_guest.guest.model.Guest

/**
 * Mapper for converting the page module into the [Guest] page model.
 *
 * @param placeholders Should contain the appropriate image placeholders.
 * @param defaultImagePlaceholderResId The drawable shown while the page image loads.
 */
internal class GuestPageMapper(
    private val placeholders: ConfigSettings,
    private val imageWidth: Int,
    private val defaultImagePlaceholderResId: Int?,
    private val resources: AmcnResources,
    private val context: Context
) : Mapper<ContentModel, Guest>() {

    /**
     * Creates the MVPD connect button to be passed in through the [MvpdSignInFlowPopUpModel] to be used as
     * the next action after clicking the sign in button.
     */
    fun buildMvpdConnectButton(metadata: AnalyticsMetadataModel): ButtonModel {
        // The caption from getTitleM15 wins; the bundled string is used only when that lookup
        // returns empty.
        val connectText = resources.getTitleM15(CONNECT_PROVIDER_BUTTON_CAPTION).ifEmpty { context.getString(
            R.string.mvpd_connect_provider_button_caption) }
        // The fixed CTA fields are set first, then combined with the metadata passed in.
        val ctaMetadata = AnalyticsMetadataModel(
            object_name = "connect_provider",
            ctatype = "clickthrough",
            linksourcetype = "internal",
            linkurl = "type/mvpd-picker",
            assetname = connectText,
            autoplay = false
        ).let { AnalyticsMetadataModel(it, metadata) }

        return ButtonModel(
            text = connectText,
            navigationRoute = NavigationRouteModel(
                microAppType = MVPD_PICKER_ROUTE,
                endpoint = MVPD_PICKER_ROUTE
            ),
            analyticsMetadata = ctaMetadata
        )
    }

    /**
     * Creates the [MvpdSignInFlowPopUpModel] by passing in the button to be shown along the button to be used
     * in the next action which follows after the sign in button is clicked.
     */
    fun buildMvpdSignInFlow(loginButton: ButtonModel?, metadata: AnalyticsMetadataModel): MvpdSignInFlowPopUpModel {
        val title = resources.getTitleM15(SIGN_IN_BUTTON_CAPTION).ifEmpty { context.getString(R.string.mvpd_sign_in_button_caption) }
        // The sign-in button reuses the login button with only its text replaced. With no login
        // button it is null, but the connect button is still built.
        val signInButton = loginButton?.copy(text = title)
        val mvpdSignInButton = buildMvpdConnectButton(metadata)
        return MvpdSignInFlowPopUpModel(signInButton, mvpdSignInButton)
    }

    override fun ContentModel.fromDto(): Guest {
        // Only page modules are accepted; any other module type throws before any child is read.
        if (type != ModuleType.PAGE.type) throw RuntimeException("Module isn't Page!")

        // pageMetadata falls back to an empty AnalyticsMetadataModel, so the page and sign-in
        // flow always receive metadata.
        val pageMetadata = details?.metadata ?: AnalyticsMetadataModel()
        // buttonMetadata combines the same, possibly null, value with pageMetadata and is what
        // both button mappers use.
        val buttonMetadata = details?.metadata.let { AnalyticsMetadataModel(it, pageMetadata) }

        // The guest child is required; without it mapping throws instead of yielding a partial
        // page.
        val guestChildren = findModule(CHILDREN_GUEST) ?: throw Exception("No such guestchildren")

        // Absent login or signup entries map to null buttons, leaving loginButton or signUpButton null.
        val loginButton = GuestButtonMapper(buttonMetadata).convertNullable(guestChildren.details?.buttons?.get(LOGIN_BUTTON_ID))
        val signUpButton = GuestButtonMapper(buttonMetadata).convertNullable(guestChildren.details?.buttons?.get(SIGNUP_BUTTON_ID))

        val loginText = guestChildren.details?.textFields?.haveAccount.orEmpty()

        // TTS for Buttons.
        val loginTspeak = loginButton?.text
        // Signup is spoken together with the subtitle, e.g. "Have an account?" and "Sign up" give
        // "Have an account?, Sign up".
        val signupTspeak = loginText + ", " + signUpButton?.text

        return Guest(
            title = TextModel(guestChildren.details?.textFields?.title),
            subtitle = TextModel(
                text = loginText
            ),
            loginButton = loginButton?.copy(
                tts = TTSModel(loginTspeak)
            ),
            mvpdSignInFlowPopUpModel = buildMvpdSignInFlow(loginButton, pageMetadata),
            signUpButton = signUpButton?.copy(
                tts = TTSModel(signupTspeak)
            ),
            image = ImageModel(
                url = guestChildren.details?.images?.default,
                width = guestChildren.details?.images?.width,
                placeholder = defaultImagePlaceholderResId,
                placeholderUrl = placeholders.placeholderImage.orEmpty(),
                size = SIZE_FULL_WIDTH,
                targetWidth = imageWidth
            ),
            channelLogo = ImageModel(
                url = guestChildren.details?.networkLogo?.default,
            ),
            metadata = pageMetadata
        )
    }

    companion object {
        private const val LOGIN_BUTTON_ID = "login_button"
        private const val SIGNUP_BUTTON_ID = "signup"
        private const val CHILDREN_GUEST = "guest"
        private const val SIZE_FULL_WIDTH = 2
        private const val CONNECT_PROVIDER_BUTTON_CAPTION = "mvpd_connect_provider_button_caption"
        private const val SIGN_IN_BUTTON_CAPTION = "mvpd_sign_in_button_caption"
        private const val MVPD_PICKER_ROUTE = "mvpd-picker"
    }
}
