/*
 * Named Koin qualifiers telling apart the image_loader and gif_image_loader bindings.
 */
package com.dravetec.libraries.components.shared.di

import org.koin.core.qualifier.named

object KoinQualifiers {
    val instance: KoinQualifiers get() = this
    val imageLoaderQualifier = named("image_loader")
    val gifImageLoaderQualifier = named("gif_image_loader")
}
