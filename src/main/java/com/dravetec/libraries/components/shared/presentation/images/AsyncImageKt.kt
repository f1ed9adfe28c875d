/*
 * Shows an image from an ImageSource through Coil, with the Coil loader picked from the library's
 * Koin graph by whether the source is a GIF. AsyncImage builds the request from the source, and if
 * imageRef has a source it builds a placeholder painter from it with rememberAsyncPainter. It then
 * asks getImageLoader for a loader and hands everything to Coil's own AsyncImage. getImageLoader
 * calls AppInjector.initialize before any lookup, so the Koin graph exists before the root scope
 * is queried.
 */
package com.dravetec.libraries.components.shared.presentation.images

import android.content.Context
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import coil.ImageLoader
import coil.compose.AsyncImagePainter
import coil.request.ImageRequest
import org.koin.core.annotation.KoinInternalApi
import com.dravetec.libraries.components.shared.di.AppInjector
import com.dravetec.libraries.components.shared.di.KoinQualifiers
import com.dravetec.libraries.components.shared.di.SharedDiModule
import com.dravetec.libraries.components.shared.presentation.images.models.ImageModelBase
import com.dravetec.libraries.components.shared.presentation.images.models.ImageModelPlaceholder
import com.dravetec.libraries.components.shared.presentation.images.models.ImageRef
import com.dravetec.libraries.components.shared.presentation.images.models.ImageSource

/**
 * The request carries only imageSource.source as its data, so every other option keeps Coil's
 * request defaults.
 */
private fun createImageRequest(imageSource: ImageSource, context: Context, placeholder: ImageModelPlaceholder?) =
    ImageRequest.Builder(context)
        .data(imageSource.source)
        .build()

/**
 * Resolves the image loader from Koin: the GIF-capable one for GIF sources, the default one otherwise.
 */
@OptIn(KoinInternalApi::class)
@Composable
fun getImageLoader(source: ImageSource?): ImageLoader {
    // The loaders live in the library's own graph, built on first use.
    AppInjector.initialize(LocalContext.current.applicationContext)
    // Only an exact true selects the GIF loader, so a null source gets the default loader.
    return if (source?.isGif(LocalContext.current) == true) {
        val koin = SharedDiModule.instance.get().koin
        // Both loaders come from the root scope and differ only by qualifier, so each branch gets
        // whatever the shared module binds under that qualifier.
        koin.scopeRegistry.rootScope.get<ImageLoader>(
            clazz = ImageLoader::class,
            qualifier = KoinQualifiers.instance.gifImageLoaderQualifier,
            parameters = null
        )
    } else {
        val koin = SharedDiModule.instance.get().koin
        koin.scopeRegistry.rootScope.get<ImageLoader>(
            clazz = ImageLoader::class,
            qualifier = KoinQualifiers.instance.imageLoaderQualifier,
            parameters = null
        )
    }
}

@Composable
fun AsyncImage(
    model: ImageSource,
    modifier: Modifier = Modifier,
    imageRef: ImageRef? = null,
    imageModelBase: ImageModelBase? = null,
    contentDescription: String? = null,
    contentScale: ContentScale = ContentScale.Fit,
    placeholder: ImageModelPlaceholder? = null,
    onLoading: (() -> Unit)? = null,
    onSuccess: (() -> Unit)? = null,
    onError: (() -> Unit)? = null,
    colorFilter: ColorFilter? = null
) {
    val context = LocalContext.current
    val imageRequest = createImageRequest(model, context, placeholder)
    // When imageRef or its source is null, painter stays null and Coil draws nothing while
    // loading.
    val iref = imageRef?.source
    val painter = iref?.let {
        rememberAsyncPainter(it)
    }

    val imageLoader = getImageLoader(model)

    // Keying remember on the callback keeps the same lambda across recompositions until the caller
    // passes a different one. The Coil state object is dropped, and a null callback makes the
    // lambda do nothing.
    val onLoadingParam = remember<(AsyncImagePainter.State.Loading) -> Unit>(onLoading) {
        {
            onLoading?.invoke()
        }
    }

    val onSuccessParam = remember<(AsyncImagePainter.State.Success) -> Unit>(onSuccess) {
        {
            onSuccess?.invoke()
        }
    }

    val onErrorParam = remember<(AsyncImagePainter.State.Error) -> Unit>(onError) {
        {
            onError?.invoke()
        }
    }

    // The fully qualified name is needed because this function shares the simple name AsyncImage,
    // and an unqualified call would recurse into itself.
    coil.compose.AsyncImage(
        model = imageRequest,
        contentDescription = contentDescription,
        imageLoader = imageLoader,
        modifier = modifier,
        placeholder = painter,
        onLoading = onLoadingParam,
        onSuccess = onSuccessParam,
        onError = onErrorParam,
        contentScale = contentScale,
        colorFilter = colorFilter
    )
}
