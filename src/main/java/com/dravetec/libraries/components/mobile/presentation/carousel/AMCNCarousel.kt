/*
 * Renders a list of mobile components as a horizontally paged carousel. It advances itself on a
 * timer and can draw an icon and a page indicator over the pages. AMCNCarousel holds the data and,
 * when composed, hands three layout variants to MobileUtils.drawMobileComposable; every variant
 * ends in Carousel, the first by way of CarouselWithOverlap. Carousel owns the PagerState that
 * AutoScrollSideEffect, the accessibility semantics and the indicator row all read, so a page
 * change made by any of them is seen by the others. The same interval drives both the automatic
 * page advance and the indicator arc's sweep.
 */
@file:OptIn(ExperimentalFoundationApi::class)

package com.dravetec.libraries.components.mobile.presentation.carousel

import androidx.compose.runtime.Composable
import com.dravetec.libraries.base.base.utils.randomUuid
import com.dravetec.libraries.base.presentation.PresentationState
import com.dravetec.libraries.components.mobile.base.util.MobileUtils
import com.dravetec.libraries.components.mobile.presentation.CardType
import com.dravetec.libraries.components.mobile.presentation.MobileComponent
import com.dravetec.libraries.components.shared.presentation.icon.model.IconModel
import android.annotation.SuppressLint
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.calculateEndPadding
import androidx.compose.foundation.layout.calculateStartPadding
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.CollectionInfo
import androidx.compose.ui.semantics.ScrollAxisRange
import androidx.compose.ui.semantics.collectionInfo
import androidx.compose.ui.semantics.horizontalScrollAxisRange
import androidx.compose.ui.semantics.scrollBy
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import com.dravetec.libraries.base.presentation.components.OverlappingLayout
import com.dravetec.libraries.components.mobile.presentation.icon.AMCNIcon
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Carousel data with one page per entry in components, in list order. overlapping is read only by
 * CarouselWithOverlap and, being a var, can change after construction.
 */
class AMCNCarousel(
    override val key: String = randomUuid(),
    val icon: IconModel?,
    val components: List<MobileComponent>,
    var overlapping: Boolean = false,
) : MobileComponent(CardType.CAROUSEL, key) {

    @Composable
    override fun ComposeSelf(
        onEvent: (PresentationState) -> Unit,
    ) {
        // Passes three variants. The first goes through the overlap-aware wrapper, which adds
        // bottom padding; the second and third draw Carousel directly without it. Which variant is
        // shown is decided inside drawMobileComposable.
        MobileUtils.drawMobileComposable(
            {
                CarouselWithOverlap(
                    carousel = this,
                    onStateChange = onEvent,
                    metrics = CarouselStyleA,
                )
            },
            {
                Carousel(
                    carousel = this,
                    onStateChange = onEvent,
                    metrics = CarouselStyleB,
                    applyBottomPadding = false,
                )
            },
            {
                Carousel(
                    carousel = this,
                    onStateChange = onEvent,
                    metrics = CarouselStyleC,
                    applyBottomPadding = false,
                )
            },
        )
    }

    /**
     * Equality covers all four constructor properties, and components compares element by element
     * through each component's own equals.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true

        if (other !is AMCNCarousel) return false

        if (key != other.key || icon != other.icon || components != other.components || overlapping != other.overlapping) return false
        return true
    }

    /**
     * Combines the same four properties as equals with the multiply-by-31 scheme; a null icon
     * contributes 0 through Kotlin's nullable hashCode, and overlapping contributes 1 or 0.
     */
    override fun hashCode(): Int {
        var result = key.hashCode()
        result = 31 * result + icon.hashCode()
        result = 31 * result + components.hashCode()
        result = 31 * result + (if (overlapping) 1 else 0)
        return result
    }

    override fun toString(): String {
        return "AMCNCarousel(key=$key, icon=$icon, components=$components, overlapping=$overlapping)"
    }
}

// Advances the pager to the next page (wrapping around) after the given interval,
// restarting the timer whenever the settled page changes.
@Composable
internal fun AutoScrollSideEffect(
    interval: Long,
    state: PagerState,
) {
    // Keeps the pending auto-scroll job across recompositions so that the next run of the effect
    // can cancel it.
    val mutableState = remember { mutableStateOf<Job?>(null) }
    // Keyed on settledPage, so a swipe, an accessibility scroll or the auto-advance itself settles
    // a new page, restarts this effect and starts the full interval again.
    LaunchedEffect(state.settledPage) {
        getAutoScrollJob(mutableState)?.cancel()
        setAutoScrollJob(
            mutableState,
            launch {
                delay(interval)
                // floorMod wraps the last page to the first: with 4 pages, settled page 3 goes to
                // page 0. With zero pages, no scroll happens once the delay ends.
                if (state.pageCount > 0) {
                    state.animateScrollToPage(Math.floorMod(state.settledPage + 1, state.pageCount))
                }
            },
        )
    }
}

private fun getAutoScrollJob(state: MutableState<Job?>): Job? {
    return state.value
}

private fun setAutoScrollJob(
    state: MutableState<Job?>,
    job: Job?,
) {
    state.value = job
}

@Composable
fun Carousel(
    carousel: AMCNCarousel,
    onStateChange: (PresentationState) -> Unit,
    metrics: CarouselMetrics,
    autoScrollInterval: Int = 5000,
    pagerState: PagerState = rememberPagerState { carousel.components.size },
    applyBottomPadding: Boolean,
    overlayContent: @Composable BoxScope.() -> Unit = {
        AMCNCarouselDefaults.AMCNIndicatorRow(
            pagerState.pageCount,
            pagerState.currentPage,
            Modifier
                .align(Alignment.BottomCenter)
                .padding(metrics.contentPadding),
            autoScrollInterval,
        )
    },
) {
    // The same interval reaches the indicator row as its animation duration, so with the default
    // 5000 ms the arc closes at about the moment the next page is scrolled in.
    AutoScrollSideEffect(autoScrollInterval.toLong(), pagerState)
    // aspectRatio reads the Dp's raw float as width over height: a value of 2 gives a box half as
    // tall as it is wide.
    val baseModifier =
        Modifier
            .fillMaxWidth()
            .aspectRatio(metrics.aspectRatio.value)
    // Semantics are added after the optional padding, so the accessibility node covers the padded
    // box.
    val carouselModifier =
        (
            if (applyBottomPadding) {
                baseModifier.padding(bottom = metrics.edgePadding)
            } else {
                baseModifier
            }
        ).carouselSemantics(pagerState)
    Box(modifier = carouselModifier) {
        // Each page index maps straight to the component at that position; the default pagerState
        // takes its page count from components.size.
        HorizontalPager(state = pagerState) { page ->
            carousel.components[page].ComposeSelf(onStateChange)
        }
        val icon = carousel.icon
        if (icon != null) {
            // The icon sits at the top start, offset by activeSize from the start edge and by
            // cornerRadius from the top, and is drawn at indicatorSize.
            Box(
                modifier = Modifier.padding(start = metrics.activeSize, top = metrics.cornerRadius),
            ) {
                AMCNIcon(
                    icon.icon,
                    Modifier
                        .size(metrics.indicatorSize)
                        .align(Alignment.TopStart),
                )
            }
        }
        // Drawn last in the Box, so the overlay paints over both the pager and the icon.
        overlayContent()
    }
}

@Composable
fun CarouselWithOverlap(
    carousel: AMCNCarousel,
    onStateChange: (PresentationState) -> Unit,
    metrics: CarouselMetrics,
) {
    // Without overlapping, overlap stays 0.dp and the metrics pass through unchanged.
    var overlap = 0.dp
    var carouselMetrics = metrics
    if (carousel.overlapping) {
        overlap = metrics.indicatorGap
        // Extend the bottom padding by the overlap so the indicator stays clear of the overlapping content
        carouselMetrics =
            CarouselMetrics(
                metrics.aspectRatio,
                PaddingValues(
                    metrics.contentPadding.calculateStartPadding(LayoutDirection.Ltr),
                    metrics.contentPadding.calculateTopPadding(),
                    metrics.contentPadding.calculateEndPadding(LayoutDirection.Ltr),
                    metrics.contentPadding.calculateBottomPadding() + metrics.indicatorGap,
                ),
                metrics.indicatorGap,
                metrics.indicatorSize,
                metrics.activeSize,
                metrics.cornerRadius,
                edgePadding = metrics.edgePadding,
            )
    }
    OverlappingLayout(verticalSpacing = overlap) {
        // applyBottomPadding is true only on this path, which adds edgePadding below the carousel.
        Carousel(
            carousel = carousel,
            onStateChange = onStateChange,
            metrics = carouselMetrics,
            applyBottomPadding = true,
        )
    }
}

@SuppressLint("ComposableModifierFactory")
@Composable
internal fun Modifier.carouselSemantics(state: PagerState): Modifier {
    // Page changes requested through accessibility run in this scope, which is tied to the
    // caller's composition.
    val coroutineScope = rememberCoroutineScope()
    // remember has no keys, so the modifier and its lambdas are built once; the lambdas read the
    // state when called, so the reported page stays current.
    val semantics =
        remember {
            val scrollAxisRange =
                ScrollAxisRange(
                    value = { state.currentPage.toFloat() },
                    maxValue = { (state.pageCount - 1).toFloat() },
                    reverseScrolling = false,
                )
            // Accessibility scroll moves exactly one page in the direction of the horizontal delta
            val scrollByAction: (Float, Float) -> Boolean = { x, _ ->
                if (x > 0f) {
                    // scrollToPage jumps without the animation the auto-advance uses. The action
                    // reports the request as handled only for a nonzero x, so a purely vertical
                    // request returns false.
                    coroutineScope.launch {
                        state.scrollToPage(state.currentPage + 1)
                    }
                } else if (x < 0f) {
                    coroutineScope.launch {
                        state.scrollToPage(state.currentPage - 1)
                    }
                }
                x != 0f
            }
            Modifier.semantics {
                horizontalScrollAxisRange = scrollAxisRange
                scrollBy(action = scrollByAction)
                // Describes the pager as one row with one column per page.
                collectionInfo = CollectionInfo(1, state.pageCount)
            }
        }
    return this.then(semantics)
}
