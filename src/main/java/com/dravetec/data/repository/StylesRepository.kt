/*
 * Loads a style sheet either from a remote URL, with a local cache as fallback, or from a bundled
 * asset file, and maps the response to a StyleSheet. A URL wins when both are given. With neither,
 * the Single fails at once.
 */
package com.dravetec.data.repository

import com.dravetec.core.styling.model.entity.StyleSheet
import com.dravetec.data.di.KoinAware
import com.dravetec.data.local.styling.cache.StylesCacheDataSource
import com.dravetec.data.remote.StylesService
import com.dravetec.data.remote.mapping.styling.StylesMapper
import com.dravetec.data.remote.model.styling.StylesResponse
import com.dravetec.domain.repository.StylingRepository
import com.dravetec.libraries.base.data.source.local.assets.AssetsDataSource
import com.google.gson.Gson
import io.reactivex.rxjava3.core.Single
import org.koin.core.component.inject

class StylesRepository : StylingRepository, KoinAware {
    private val remoteStylesSource: StylesService by inject()

    private val assetsSource: AssetsDataSource by inject()

    private val stylesCache: StylesCacheDataSource by inject()

    override fun loadStyles(
        url: String?,
        file: String?,
    ): Single<StyleSheet> = if (url != null) {
        remoteStylesSource.fetchStyles(url)
            .doOnSuccess { stylesCache.save(it) }
            .onErrorResumeNext {
                when {
                    stylesCache.hasCache() -> Single.fromCallable { stylesCache.load() }
                    else -> Single.error(
                        RuntimeException("getting styles fault and no cache", it)
                    )
                }
            }
            .flatMap { stylesResponse: StylesResponse ->
                StylesMapper().convertNullable(stylesResponse)?.let {
                    Single.just(it)
                } ?: Single.error(Exception())
            }
    } else if (file != null) {
        // Unlike the remote branch, reading and parsing happen eagerly when loadStyles is called.
        // A Gson parse exception is therefore thrown to the caller instead of arriving as a Single
        // error.
        val json = assetsSource.read(file)
        val styles = Gson().fromJson(json, StylesResponse::class.java)
        // A null parse result is reported as invalid JSON. A non-null one goes through convert,
        // not convertNullable.
        if (styles != null) {
            Single.just(StylesMapper().convert(styles))
        } else {
            Single.error(
                RuntimeException(
                    "Getting styles failed. styles json is invalid."
                )
            )
        }
    } else {
        Single.error(
            RuntimeException(
                "Getting styles failed. File name from assets folder has to be specified"
            )
        )
    }
}
