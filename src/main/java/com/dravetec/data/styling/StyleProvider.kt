/*
 * Holds the stylesheet from the last successful load and answers style lookups against it.
 * loadStyles runs the use case, stores its result as a side effect and completes without a value.
 * Lookups read the stored sheet directly, so calls made before that completion see no styles, and
 * a failed load leaves the earlier sheet in place.
 */
package com.dravetec.data.styling

import com.dravetec.core.styling.StyleProviderApi
import com.dravetec.core.styling.model.entity.BackgroundStyle
import com.dravetec.core.styling.model.entity.ButtonStyle
import com.dravetec.core.styling.model.entity.StyleEntity
import com.dravetec.core.styling.model.entity.StyleSheet
import com.dravetec.core.styling.model.entity.TextStyle
import com.dravetec.domain.usecase.LoadStylesUseCase
import io.reactivex.rxjava3.core.Completable

/**
 * Provides runtime access to the loaded styles.
 */
class StyleProvider(
    private val loadStylesUseCase: LoadStylesUseCase<StyleSheet>
) : StyleProviderApi {

    /**
     * Null until a load succeeds. Until then every lookup returns null, except findTextStyle.
     */
    private var loadedStyles: StyleSheet? = null

    /**
     * A successful load replaces the whole sheet; nothing is merged with the previous one.
     */
    override fun loadStyles(region: String?, configUrl: String?): Completable =
        loadStylesUseCase.execute(
            LoadStylesUseCase.StylesParams(region, configUrl)
        )
            .doOnSuccess { stylesheet ->
                setLoadedStyles(stylesheet)
            }
            .ignoreElement()


    /**
     * Null comes back for a null key, a missing sheet, a missing dimensions map or an absent key.
     */
    override fun findStyleEntity(style: String?): StyleEntity? =
        loadedStyles?.dimensions?.let { styles ->
                style?.let {
                    styles[it]
                }
            }


    override fun findBackgroundStyle(style: String?): BackgroundStyle? =
        loadedStyles?.screenStyles?.let { styles ->
                style?.let {
                    styles[it]
                }
            }

    /**
     * Unlike the other keyed lookups, the key is non-null, so callers holding a nullable name must
     * check it first.
     */
    override fun findButtonStyle(style: String): ButtonStyle? =
        loadedStyles?.selectorStyles?.let { styles ->
                styles[style]
            }

    // Falls back to the default text style when none is found
    override fun findTextStyle(style: String?): TextStyle? =
        loadedStyles?.fontStyles?.let { styles ->
            style?.let {
                // The elvis applies to the whole chain. A null key, an unloaded sheet or a missing
                // font map therefore also yields the default, not only an absent key.
                styles[it]
            }
    } ?: TextStyle.default()

    override fun getComponentStyles(component: String): Map<String, String>? =
        loadedStyles?.components?.let {  styles ->
            component.let {
                // The component name is used directly as the key; the let adds no null check here.
                styles[it]
            }
        }

    private fun setLoadedStyles(styleSheet: StyleSheet) {
        loadedStyles = styleSheet
    }
}
