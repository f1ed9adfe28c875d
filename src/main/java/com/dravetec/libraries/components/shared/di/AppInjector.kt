/*
 * Sets up a standalone Koin container, once, holding an icon registry and two image loaders, and
 * configures Coil's global loader. initialize guards initKoin with a synchronized flag, so later
 * calls return the same object without rebuilding anything. initKoin installs the Coil factory,
 * fills the registry, declares the module and passes the resulting Koin application to
 * SharedDiModule. getIconRegistry reads back from that container.
 */
package com.dravetec.libraries.components.shared.di

import android.content.Context
import coil.Coil
import coil.ImageLoader
import coil.ImageLoaderFactory
import coil.decode.GifDecoder
import coil.decode.ImageDecoderDecoder
import com.dravetec.core.CoreProvider
import com.dravetec.libraries.components.shared.presentation.icon.IconRegistry
import org.koin.android.ext.koin.androidContext
import org.koin.core.component.get
import org.koin.dsl.koinApplication
import org.koin.dsl.module

object AppInjector : KoinAccessor {

    @Volatile
    private var initialized: Boolean = false

    @Synchronized
    fun initialize(context: Context): AppInjector {
        // Checked under the lock, so concurrent first calls cannot build Koin twice.
        if (!initialized) {
            initKoin(context)
            initialized = true
        }
        return this
    }

    private fun initKoin(context: Context) {
        // Registered before the module, so the default loader later obtained from Coil is built
        // with the shared network client.
        setImageLoaderFactory(context)
        val iconRegistry = IconRegistry().apply {
            loadResourceIds(context)
        }
        val module = module {
            single { iconRegistry }
            // Both loader singles are created lazily on first request and are told apart only by
            // their qualifier.
            single<ImageLoader>(KoinQualifiers.imageLoaderQualifier) {
                Coil.imageLoader(context)
            }
            single<ImageLoader>(KoinQualifiers.gifImageLoaderQualifier) {
                AppInjector.createImageLoaderFor(context)
            }
        }
        SharedDiModule.setApp(
            koinApplication {
                androidContext(context)
                modules(listOf(module))
            }
        )
    }

    fun getIconRegistry(): IconRegistry = get()

    // Image loader able to decode animated images; uses the platform decoder from API 28 on
    private fun createImageLoaderFor(context: Context): ImageLoader {
        // Hardware bitmaps are turned off here, and unlike the default loader no shared HTTP
        // client is set.
        return ImageLoader.Builder(context)
            .components {
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.P) {
                    add(ImageDecoderDecoder.Factory())
                } else {
                    add(GifDecoder.Factory())
                }
            }
            .allowHardware(false)
            .build()
    }

    private fun setImageLoaderFactory(context: Context) {
        Coil.setImageLoader(ImageLoaderFactory {
            ImageLoader.Builder(context)
                .okHttpClient(CoreProvider.networkClient.okHttpClient)
                .build()
        })
    }
}
