/*
 * Stacks caller content over an image that fills a Box sized by the caller's modifier. The image
 * is placed with alignment and inset by contentPadding. Only the content children follow
 * contentAlignment, so the two placements can be set apart.
 */
package com.dravetec.libraries.components.shared.presentation.images

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import com.dravetec.libraries.components.shared.presentation.images.models.ImageModelBase
import com.dravetec.libraries.components.shared.presentation.images.models.ImageModelPlaceholder
import com.dravetec.libraries.components.shared.presentation.images.models.ImageRef
import com.dravetec.libraries.components.shared.presentation.images.models.ImageSource

@Composable
fun ImageBox(
    model: ImageSource,
    modifier: Modifier = Modifier,
    imageRef: ImageRef? = null,
    imageModelBase: ImageModelBase? = null,
    contentDescription: String? = null,
    contentScale: ContentScale = ContentScale.Fit,
    placeholder: ImageModelPlaceholder? = null,
    alignment: Alignment = Alignment.TopStart,
    contentPadding: PaddingValues = PaddingValues(),
    contentAlignment: Alignment = Alignment.TopStart,
    content: @Composable BoxScope.() -> Unit
) {
    // fillMaxSize comes before padding in the image modifier, so the padding insets the image
    // inside the full box. For example, a 100dp box with 8dp padding on each side leaves an 84dp
    // image area.
    Box(
        modifier = modifier,
        contentAlignment = contentAlignment
    ) {
        // The image sits below the content and is aligned and padded on its own
        AsyncImage(
            model = model,
            modifier = Modifier.fillMaxSize()
                .align(alignment)
                .padding(contentPadding),
            imageRef = imageRef,
            imageModelBase = imageModelBase,
            contentDescription = contentDescription,
            contentScale = contentScale,
            placeholder = placeholder
        )

        // content runs in BoxScope, so each child can call align itself; children that don't fall
        // back to contentAlignment.
        content()
    }
}
