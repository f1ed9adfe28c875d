/*
 * Turns remote image variants into an ImageDto and picks the main image by device, using the
 * injected app config. Mobile platforms choose tablet or phone artwork, and other platforms use
 * the default. The white and dark background images each prefer the taller size.
 */
package com.dravetec.libraries.content_compiler.data.mappers.remote

import com.dravetec.core.config.LocalAppConfig
import com.dravetec.libraries.base.base.Converter
import com.dravetec.libraries.content_compiler.data.models.ImageDto
import com.dravetec.libraries.content_compiler.data.source.remote.models.ContentCompilerDiImages
import com.dravetec.libraries.content_compiler.data.source.remote.models.ContentCompilerImages
import com.dravetec.libraries.content_compiler.di.ContentCompilerComponent
import org.koin.core.component.inject

internal class ImagesMapper : Converter<ContentCompilerImages, ImageDto>, ContentCompilerComponent {

    /**
     * Koin resolves this lazily on first access, so the dependency only has to be registered
     * before conversion, not before construction.
     */
    val config: LocalAppConfig by inject()

    fun isMobile(): Boolean = config.platform == "mobile"

    /**
     * On a tablet the tablet artwork comes first and mobile is the fallback; on a phone it is the
     * reverse.
     */
    fun selectImage(images: ContentCompilerImages): String? {
        val imageType = if (isMobile()) {
            if (config.isTablet) {
                images.tablet ?: images.mobile
            } else {
                images.mobile ?: images.tablet
            }
        } else {
            ""
        }

        // Non-mobile platforms produce an empty string, which falls back to default just as a null
        // or empty pick does; for example, a tablet with a null tablet image and an empty mobile
        // image returns default.
        return if (imageType.isNullOrEmpty()) images.default else imageType
    }

    /**
     * Prefers the 120px variant and falls back to 80px; a null input, or both sizes absent, gives
     * null.
     */
    fun selectDiImage(images: ContentCompilerDiImages?): String? {
        return images?.height120px ?: images?.height80px
    }

    override fun convertItem(item: ContentCompilerImages): ImageDto {
        return ImageDto(
            default = selectImage(item),
            tabletLandscape = item.tabletLandscape,
            featured = item.featured,
            bgWhite = selectDiImage(item.bgWhite),
            bgDark = selectDiImage(item.bgDark),
            mode = item.mode,
            width = item.width,
        )
    }
}
