/*
 * Renders a swimlane card: an optional title, text and badge above a horizontal row of child
 * mobile components. ComposeSelf hands the fields to drawMobileComposable, which draws one of
 * three layouts by device class, each with its own SwimlaneSizes object. The state-change callback
 * is passed down unchanged as onEvent, so events raised in the row reach the caller. Phones show
 * description in the text slot, while both tablet layouts show subhead there instead.
 */
package com.dravetec.libraries.components.mobile.presentation.swimlane

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import com.dravetec.libraries.base.base.utils.randomUuid
import com.dravetec.libraries.base.presentation.PresentationState
import com.dravetec.libraries.components.mobile.base.util.drawMobileComposable
import com.dravetec.libraries.components.mobile.presentation.CardType
import com.dravetec.libraries.components.mobile.presentation.MobileComponent
import com.dravetec.libraries.components.shared.presentation.images.models.ImageSource

/**
 * As a data class, equality also compares key, so two swimlanes with the same content but keys
 * defaulted from randomUuid are not equal.
 */
data class Swimlane(
    val title: String?,
    val subhead: String? = null,
    val description: String? = null,
    val badge: ImageSource? = null,
    val components: List<MobileComponent>,
    val hasContentSpacing: Boolean = true,
    override val key: String = randomUuid(),
) : MobileComponent(
    CardType.SWIMLANE,
    key = key
) {

    /**
     * hasContentSpacing reaches every layout as includePadding, while badge and subhead are read
     * directly and not wrapped in remember.
     */
    @Composable
    override fun ComposeSelf(
        onStateChange: (PresentationState) -> Unit
    ) {
        // remember is keyed on each field, so a changed value is picked up on the next
        // composition while this node stays composed.
        val componentList = remember(components) { components }
        val titleSwimlane = remember(title) { title }
        val descriptionSwimlane = remember(description) { description }
        // One layout per device class, each with its own sizes
        drawMobileComposable(
            mobileComposable = {
                HorizontalSwimlaneContentMobile(
                    onEvent = onStateChange,
                    sizes = SwimlaneMobile,
                    title = titleSwimlane,
                    description = descriptionSwimlane,
                    badge = badge,
                    includePadding = hasContentSpacing,
                    components = componentList
                )
            },
            tabletLandscapeComposable = {
                HorizontalSwimlaneContentTablet(
                    onEvent = onStateChange,
                    sizes = SwimlaneLarge,
                    title = titleSwimlane,
                    description = subhead,
                    badge = badge,
                    includePadding = hasContentSpacing,
                    components = componentList
                )
            },
            tabletPortraitComposable = {
                HorizontalSwimlaneContentTablet(
                    onEvent = onStateChange,
                    sizes = SwimlaneSmall,
                    title = titleSwimlane,
                    description = subhead,
                    badge = badge,
                    includePadding = hasContentSpacing,
                    components = componentList
                )
            },
        )
    }
}
