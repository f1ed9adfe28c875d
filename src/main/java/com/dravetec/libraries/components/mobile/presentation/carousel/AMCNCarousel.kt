package com.dravetec.libraries.components.mobile.presentation.carousel

import androidx.compose.runtime.Composable
import com.dravetec.libraries.base.base.utils.randomUuid
import com.dravetec.libraries.base.presentation.PresentationState
import com.dravetec.libraries.components.mobile.base.util.MobileUtils
import com.dravetec.libraries.components.mobile.presentation.CardType
import com.dravetec.libraries.components.mobile.presentation.MobileComponent
import com.dravetec.libraries.components.shared.presentation.icon.model.IconModel

/**
 * Equality and hash cover key, icon, components and overlapping, and both must keep using the same
 * fields.
 */
class AMCNCarousel(
    override val key: String = randomUuid(),
    val icon: IconModel?,
    val components: List<MobileComponent>,
    var overlapping: Boolean = false,
) : MobileComponent(cardType = CardType.CAROUSEL, key = key) {

    @Composable
    override fun ComposeSelf(
        onEvent: (PresentationState) -> Unit,
    ) {
        // Only the first variant renders with overlap; the other two pass overlapping = false
        // whatever this property holds.
        MobileUtils.drawMobileComposable(
            {
                CarouselWithOverlap(
                    component = this,
                    onEvent = onEvent,
                    stylePreset = CarouselStyleA,
                )
            },
            {
                Carousel(
                    component = this,
                    onEvent = onEvent,
                    stylePreset = CarouselStyleB,
                    overlapping = false,
                )
            },
            {
                Carousel(
                    component = this,
                    onEvent = onEvent,
                    stylePreset = CarouselStyleC,
                    overlapping = false,
                )
            },
        )
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true

        if (other !is AMCNCarousel) return false

        // overlapping is a var that feeds equals and hashCode, so changing it after storing the
        // carousel in a hash-based set or map makes it unfindable there.
        if (key != other.key || icon != other.icon || components != other.components || overlapping != other.overlapping) return false
        return true
    }

    override fun hashCode(): Int {
        var result = key.hashCode()
        // A null icon hashes to 0 through Kotlin's nullable hashCode, matching equals, which
        // treats two null icons as equal.
        result = 31 * result + icon.hashCode()
        result = 31 * result + components.hashCode()
        result = 31 * result + (if (overlapping) 1 else 0)
        return result
    }

    override fun toString(): String {
        return "AMCNCarousel(key=$key, icon=$icon, components=$components, overlapping=$overlapping)"
    }
}
