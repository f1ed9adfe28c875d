@file:OptIn(ExperimentalFoundationApi::class)

package com.dravetec.libraries.components.mobile.presentation.carousel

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
import androidx.compose.runtime.Composable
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
import com.dravetec.libraries.base.presentation.UiEvent
import com.dravetec.libraries.base.presentation.components.OverlappingLayout
import com.dravetec.libraries.components.mobile.presentation.icon.AMCNIcon
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

// Advances the pager to the next page (wrapping around) after the given interval,
// restarting the timer whenever the settled page changes.
@Composable
internal fun AutoScrollSideEffect(
    interval: Long,
    state: PagerState,
) {
    val mutableState = remember { mutableStateOf<Job?>(null) }
    // Holds the timer job across recompositions; it is only read inside the effect, so changing it
    // never causes recomposition.
    LaunchedEffect(state.settledPage) {
        // Cancels the job stored by the previous run before a new one replaces it, so only one
        // timer is pending.
        getAutoScrollJob(mutableState)?.cancel()
        setAutoScrollJob(
            mutableState,
            launch {
                delay(interval)
                // floorMod wraps the last page to the first: with 4 pages, settled page 3 goes to
                // page 0. With zero pages, floorMod throws ArithmeticException once the delay
                // ends.
                state.animateScrollToPage(Math.floorMod(state.settledPage + 1, state.pageCount))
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
    onStateChange: (UiEvent) -> Unit,
    metrics: CarouselMetrics,
    autoScrollInterval: Int = 5000,
    pagerState: PagerState = rememberPagerState { carousel.components.size },
    applyBottomPadding: Boolean,
    overlayContent: @Composable BoxScope.() -> Unit = {
        AMCNCarouselDefaults.PageIndicator(
            pagerState.pageCount,
            pagerState.currentPage,
            Modifier
                .align(Alignment.BottomCenter)
                .padding(metrics.contentPadding),
            autoScrollInterval,
        )
    },
) {
    // The interval is in milliseconds and is widened to Long for delay.
    AutoScrollSideEffect(autoScrollInterval.toLong(), pagerState)
    val modifier2 =
        Modifier
            .fillMaxWidth()
            .aspectRatio(metrics.itemSpacing)
    val modifierJ =
        (
            if (applyBottomPadding) {
                Modifier.padding(bottom = metrics.edgePadding)
            } else {
                modifier2
            }
        ).carouselSemantics(pagerState)
    // Box stacks its children in order, so the pager is drawn first, then the icon, and
    // overlayContent on top.
    Box(modifier = modifierJ) {
        HorizontalPager(state = pagerState) { page ->
            carousel.components[page].Content(onStateChange)
        }
        val icon = carousel.icon
        if (icon != null) {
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
        overlayContent()
    }
}

@Composable
fun CarouselWithOverlap(
    carousel: AMCNCarousel,
    onStateChange: (UiEvent) -> Unit,
    metrics: CarouselMetrics,
) {
    // Without overlap, the offset stays 0.dp and the metrics pass through unchanged.
    var overlap = 0.dp
    var carouselMetrics = metrics
    if (carousel.isOverlapping) {
        overlap = metrics.indicatorGap
        // Extend the bottom padding by the overlap so the indicator stays clear of the overlapping content
        carouselMetrics =
            CarouselMetrics(
                metrics.itemSpacing,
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
            )
    }
    OverlappingLayout(overlap = overlap) {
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
    val coroutineScope = rememberCoroutineScope()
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
                    // Only a nonzero horizontal delta scrolls and reports the action as handled.
                    // The vertical delta is ignored.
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
                // One row with one column per page.
                collectionInfo = CollectionInfo(1, state.pageCount)
            }
        }
    return this.then(semantics)
}
