/*
 * Turns arbitrary image data into a remembered Compose painter. It uses the app-wide Coil
 * singleton loader rather than the Koin-provided loaders, and AsyncImage uses it to draw
 * placeholders.
 */
package com.dravetec.libraries.components.shared.presentation.images

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import coil.Coil
import coil.compose.AsyncImagePainter
import coil.compose.rememberAsyncImagePainter
import coil.request.ImageRequest
import com.dravetec.libraries.components.shared.presentation.images.models.ImageModelPlaceholder

@Composable
fun rememberAsyncPainter(
    data: Any,
    contentScale: ContentScale = ContentScale.Fit,
    placeholder: ImageModelPlaceholder? = null
): Painter {
    val context = LocalContext.current
    // contentScale tells the painter how the image will be fitted, which Coil uses to resolve the
    // request size. The default transform and filter quality keep Coil's own drawing behaviour.
    return rememberAsyncImagePainter(
        ImageRequest.Builder(context)
            .data(data)
            .build(),
        imageLoader = Coil.imageLoader(context),
        transform = AsyncImagePainter.DefaultTransform,
        contentScale = contentScale,
        filterQuality = DrawScope.DefaultFilterQuality
    )
}
