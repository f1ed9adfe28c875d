/*
 * Renders a horizontal swimlane: an optional header indented by the leading space, made of a title
 * with an icon, a badge and a description, followed by its components. A single component is drawn
 * on its own, and any other count goes into a lazily scrolling row. The mobile and tablet variants
 * share the same header and row logic. On tablet, the description moves out of the header and
 * becomes the first item of the row. Every item draws itself through MobileComponent.ComposeSelf
 * with the caller's onEvent, and all spacing comes from the SwimlaneSizes passed in.
 */
package com.dravetec.libraries.components.mobile.presentation.swimlane

import android.content.res.Configuration
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.unit.dp
import com.dravetec.libraries.base.presentation.PresentationState
import com.dravetec.libraries.components.mobile.presentation.MobileComponent
import com.dravetec.libraries.components.mobile.presentation.badge.AMCNImageBadge
import com.dravetec.libraries.components.mobile.presentation.icon.ListTitleIcon
import com.dravetec.libraries.components.mobile.presentation.text.textBody2
import com.dravetec.libraries.components.mobile.presentation.text.labelMedium
import com.dravetec.libraries.components.mobile.presentation.text.headlineSmall
import com.dravetec.libraries.components.mobile.presentation.text.headlineMedium
import com.dravetec.libraries.components.shared.presentation.images.models.ImageSource

/**
 * Each header part is shown only when its value is non-null, and each is preceded by its own
 * spacer, so a missing part also drops its gap.
 */
@Composable
fun HorizontalSwimlaneContentMobile(
    onEvent: (PresentationState) -> Unit,
    sizes: SwimlaneSizes,
    title: String?,
    description: String? = null,
    badge: ImageSource? = null,
    includePadding: Boolean,
    components: List<MobileComponent>
) {
    Column {
        Column(
            modifier = Modifier.padding(start = sizes.leadingSpace),
        ) {
            title?.let {
                Spacer(modifier = Modifier.height(sizes.elevation))
                AMCNSwimlaneTitleText(title)
            }
            badge?.let {
                Spacer(modifier = Modifier.height(sizes.badgeTopSpace))
                AMCNSwimlaneBadge(it)
            }
            description?.let {
                Spacer(modifier = Modifier.height(sizes.topSpace))
                AMCNSwimlaneDescriptionText(description)
            }
        }
        Spacer(modifier = Modifier.height(sizes.itemSpacing))
        // A lone component is composed directly, outside any LazyRow, so it gets no per-item
        // padding even when includePadding is true. An empty list takes the LazyRow branch and
        // shows nothing below the spacer.
        if (components.size == 1) {
            components.singleOrNull()?.let {
                it.ComposeSelf(
                    onEvent = onEvent,
                )
            }
        } else {
            LazyRow {
                // Keys come from item.key and must be unique within the list, since LazyRow
                // rejects a key that is already used.
                itemsIndexed(
                    items = components,
                    key = { _, item -> item.key },
                    contentType = { _, it -> it.componentType },
                ) { index, item ->
                    Box(
                        modifier = if (includePadding) {
                            // With leadingSpace 16dp and trailingSpace 8dp, item 0 starts 16dp
                            // from the edge, neighbours are 8dp apart, and 8dp follows the last
                            // item.
                            Modifier.padding(
                                start = if (index == 0) {
                                    sizes.leadingSpace
                                } else {
                                    0.dp
                                },
                                end = sizes.trailingSpace,
                            )
                        } else {
                            Modifier
                        },
                    ) {
                        item.ComposeSelf(
                            onEvent = onEvent,
                        )
                    }
                }
            }
        }
    }

}

/**
 * The header holds only the title and badge; the description is shown as a subhead inside the row
 * instead. resetKey is remembered without keys, so it is built once at first composition and
 * ignores later header changes. Null parts are concatenated as the text "null".
 */
@Composable
fun HorizontalSwimlaneContentTablet(
    onEvent: (PresentationState) -> Unit,
    sizes: SwimlaneSizes,
    title: String?,
    description: String? = null,
    badge: ImageSource? = null,
    includePadding: Boolean,
    components: List<MobileComponent>
) {
    // Key of the subhead item, built from the header content
    val resetKey = remember { title + description + badge }
    Column {
        Column(
            modifier = Modifier.padding(start = sizes.leadingSpace),
        ) {
            title?.let {
                Spacer(modifier = Modifier.height(sizes.elevation))
                AMCNSwimlaneTitleText(title)
            }
            badge?.let {
                Spacer(modifier = Modifier.height(sizes.badgeTopSpace))
                AMCNSwimlaneBadge(it)
            }
        }
        Spacer(modifier = Modifier.height(sizes.itemSpacing))
        if (components.size == 1) {
            components.singleOrNull()?.let {
                it.ComposeSelf(
                    onEvent = onEvent,
                )
            }
        } else {
            LazyRow {
                // The subhead exists only in the multi-component branch, so with exactly one
                // component the description is not shown at all.
                description?.let {
                    item(key = resetKey) {
                        SubheadItem(description, sizes)
                    }
                }
                // itemsIndexed counts from 0 on its own, so the first component still gets
                // leadingSpace even when the subhead item comes before it.
                itemsIndexed(
                    items = components,
                    key = { _, item -> item.key },
                    contentType = { _, it -> it.componentType }
                ) { index, item ->
                    Box(
                        modifier = if (includePadding) {
                            Modifier.padding(
                                start = if (index == 0) {
                                    sizes.leadingSpace
                                } else {
                                    0.dp
                                },
                                end = sizes.trailingSpace
                            )
                        } else {
                            Modifier
                        },
                    ) {
                        item.ComposeSelf(
                            onEvent = onEvent
                        )
                    }
                }
            }
        }
    }
}

@Composable
private fun AMCNSwimlaneTitleText(text: String, modifier: Modifier = Modifier) {
    // Icon and label share one row, and the label is cut to a single line.
    Row {
        ListTitleIcon()
        labelMedium(
            text = text,
            modifier = modifier,
            color = MaterialTheme.colorScheme.secondary,
            maxLines = 1
        )
    }
}

@Composable
private fun AMCNSwimlaneDescriptionText(text: String, modifier: Modifier = Modifier) {
    // The description wraps to at most three lines.
    textBody2(
        text = text,
        modifier = modifier,
        color = MaterialTheme.colorScheme.secondary,
        maxLines = 3
    )
}

@Composable
private fun AMCNSwimlaneBadge(imageSource: ImageSource, modifier: Modifier = Modifier) {
    // Only the height is fixed at 28dp; the width is left to AMCNImageBadge.
    AMCNImageBadge(
        imageSource,
        modifier = modifier.height(28.dp),
    )
}

@Composable
private fun SubheadItem(text: String, sizes: SwimlaneSizes) {
    // Height comes from sizes.subheadHeight, and aspectRatio(2f / 3f) makes the width two thirds
    // of it, so 240dp tall gives 160dp wide. Padding is applied after sizing, which narrows the
    // text area by leadingSpace instead of widening the box.
    Box(
        modifier = Modifier
            .height(sizes.subheadHeight)
            .aspectRatio(2f / 3f)
            .padding(
                start = sizes.leadingSpace,
            ),
        contentAlignment = Alignment.CenterStart
    ) {
        // Orientation is read from LocalConfiguration, so a rotation recomposes this item with the
        // other headline style.
        if (LocalConfiguration.current.orientation == Configuration.ORIENTATION_PORTRAIT) {
            headlineSmall(
                text = text,
                color = MaterialTheme.colorScheme.secondary
            )
        } else {
            headlineMedium(
                text = text,
                color = MaterialTheme.colorScheme.secondary
            )
        }
    }
}
