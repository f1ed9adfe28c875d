/*
 * Builds a fixed welcome (subscription confirmation) page as a tree of content models and
 * publishes it as a flow. Each nested object holds one function that fills in the builder a
 * factory hands it. Its property values pass further factory calls that point at deeper objects,
 * so control goes down the nesting from the page, to its single confirmation module, to that
 * module's images, text, badge, button and analytics. `invoke` starts that chain through
 * `buildContent` and pairs the result with the injected icon registry. The builders read no shared
 * mutable state, so their output depends only on the hard-coded values below.
 */
package com.dravetec.compose_layout_mobile.welcome.domain

import com.dravetec.compose_layout_mobile.welcome.di.WelcomeKoinComponent
import com.dravetec.compose_layout_mobile.welcome.model.WelcomeDTO
import com.dravetec.core.analytics.model.AnalyticsMetadataBuilder
import com.dravetec.core.analytics.model.AnalyticsMetadataFactory
import com.dravetec.libraries.base.base.DataResult
import com.dravetec.libraries.components.shared.presentation.icon.IconRegistry
import com.dravetec.libraries.content_compiler.data.models.BadgeFactory
import com.dravetec.libraries.content_compiler.data.models.ContentDetailsBuilder
import com.dravetec.libraries.content_compiler.data.models.ContentFactory
import com.dravetec.libraries.content_compiler.data.models.ContentItemBuilder
import com.dravetec.libraries.content_compiler.data.models.ContentModel
import com.dravetec.libraries.content_compiler.data.models.ContentModelFactory
import com.dravetec.libraries.content_compiler.data.models.ExtendedContentBuilder
import com.dravetec.libraries.content_compiler.data.models.ImageSetBuilder
import com.dravetec.libraries.content_compiler.data.models.ImageSetFactory
import com.dravetec.libraries.content_compiler.data.models.NavigationFactory
import com.dravetec.libraries.content_compiler.data.models.PageBuilder
import com.dravetec.libraries.content_compiler.data.models.RailBuilder
import com.dravetec.libraries.content_compiler.data.models.SectionBuilder
import com.dravetec.libraries.content_compiler.data.models.SectionFactory
import com.dravetec.libraries.content_compiler.data.models.TextBuilder
import com.dravetec.libraries.content_compiler.data.models.TextFactory
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import org.koin.core.component.inject

/**
 * Use case that builds the welcome (subscription confirmation) page content and emits it
 * together with the injected [IconRegistry], preceded by a loading state.
 */
class WelcomeLoadContentUseCase : WelcomeKoinComponent {

    /**
     * `by inject()` resolves lazily on first access, and that first access happens inside the
     * flow. A missing definition therefore shows up as an exception during collection, not when
     * the use case is constructed.
     */
    private val iconPresentation: IconRegistry by inject()

    /**
     * Root of the builder chain; each level of object nesting matches one level deeper in the
     * produced content tree.
     */
    private object PageModuleBuilder {
        fun applyPageModule(builder: RailBuilder) {
            builder.apply {
                title = "page"
                content = ContentFactory.content(PagePropertiesBuilder::applyPageProperties)
                // Exactly one child model, the confirmation module, so the page always renders a
                // single module.
                items = listOf(
                    ContentModelFactory.create(
                        ConfirmationModuleBuilder::applyConfirmationModule,
                    ),
                )
            }
        }

        object PagePropertiesBuilder {
            fun applyPageProperties(builder: ContentDetailsBuilder) {
                builder.apply {
                    // The page details and the confirmation module details (see
                    // `applyConfirmationProperties`) both use id and slug "confirmation". Changing
                    // one without the other makes them differ.
                    id = "confirmation"
                    title = "fullscreen"
                    analytics = AnalyticsMetadataFactory.create(
                        ConfirmationAnalyticsTypeBuilder::applyConfirmationType,
                    )
                    slug = "confirmation"
                }
            }

            /**
             * Page-level analytics, separate from the module-level analytics in
             * `ConfirmationAnalyticsBuilder`.
             */
            object ConfirmationAnalyticsTypeBuilder {
                fun applyConfirmationType(builder: AnalyticsMetadataBuilder) {
                    builder.apply {
                        contentSeries = "confirmation"
                        contentTitle = "type/confirmation"
                    }
                }
            }
        }

        object ConfirmationModuleBuilder {
            fun applyConfirmationModule(builder: RailBuilder) {
                builder.apply {
                    title = "confirmation"
                    content = ContentFactory.content(ConfirmationPropertiesBuilder::applyConfirmationProperties)
                }
            }

            object ConfirmationPropertiesBuilder {
                fun applyConfirmationProperties(builder: ContentDetailsBuilder) {
                    builder.apply {
                        id = "confirmation"
                        // Large and small images are set together here; each is a full URL string.
                        primaryRail = ImageSetFactory.create(
                            ConfirmationImagesBuilder::applyImages,
                        )
                        status = TextFactory.create(
                            ConfirmationTextBuilder::applyWelcomeText,
                        )
                        // Single-entry map; the key "start_watching" differs from the section's
                        // own id "start_watching_button". Code reading this map must look up by
                        // the map key, not the section id.
                        itemsById = mapOf(
                            "start_watching" to SectionFactory.create(
                                StartWatchingButtonBuilder::applyStartWatchingButton,
                            ),
                        )
                        analytics = AnalyticsMetadataFactory.create(
                            ConfirmationAnalyticsBuilder::applyConfirmationAnalytics,
                        )
                        slug = "confirmation"
                    }
                }

                object ConfirmationImagesBuilder {
                    fun applyImages(builder: ImageSetBuilder) {
                        builder.apply {
                            large = "https://dimages.media.example//https://images.media.example/brand/streamplus/Portrait.jpg"
                            small = "https://dimages.media.example//https://images.media.example/brand/streamplus/Landscape.jpg"
                        }
                    }
                }

                object ConfirmationTextBuilder {
                    fun applyWelcomeText(builder: TextBuilder) {
                        builder.apply {
                            title = "Welcome to StreamPlus"
                            subtitle = "You're now subscribed."
                            // The badge is built one level deeper, so the welcome text carries its
                            // own image item.
                            badge = BadgeFactory.create(
                                ConfirmationBadgeBuilder::applyBadge,
                            )
                        }
                    }

                    object ConfirmationBadgeBuilder {
                        fun applyBadge(builder: ContentItemBuilder) {
                            builder.apply {
                                // Unlike the image set, this imageUrl is a bare name with no
                                // scheme.
                                imageUrl = "welvatorLogoGradient"
                            }
                        }
                    }
                }

                object ConfirmationAnalyticsBuilder {
                    fun applyConfirmationAnalytics(builder: AnalyticsMetadataBuilder) {
                        builder.apply {
                            pageName = "confirmation"
                            // The referrer repeats the welcome title from `applyWelcomeText` word
                            // for word; editing the title leaves this analytics value unchanged
                            // unless it is edited too.
                            referrer = "Welcome to StreamPlus"
                        }
                    }
                }

                object StartWatchingButtonBuilder {
                    fun applyStartWatchingButton(builder: SectionBuilder) {
                        builder.apply {
                            id = "start_watching_button"
                            // The button is a section whose header is built from a `PageBuilder`;
                            // label, navigation and analytics all hang off that header.
                            header =
                                ContentFactory.header(
                                    StartWatchingButtonPropertiesBuilder::applyButtonProperties,
                                )
                        }
                    }

                    object StartWatchingButtonPropertiesBuilder {
                        fun applyButtonProperties(builder: PageBuilder) {
                            builder.apply {
                                text = TextFactory.create(
                                    StartWatchingLabelBuilder::applyStartWatchingText,
                                )
                                navigation = NavigationFactory.create(
                                    StartWatchingNavigationBuilder::applyNavigation,
                                )
                                analytics = AnalyticsMetadataFactory.create(
                                    StartWatchingAnalyticsBuilder::applyStartWatchingAnalytics,
                                )
                            }
                        }

                        object StartWatchingLabelBuilder {
                            fun applyStartWatchingText(builder: TextBuilder) {
                                builder.apply {
                                    // The referrer in `applyStartWatchingAnalytics` repeats this
                                    // label, so the two must change together to stay matched.
                                    title = "start watching now"
                                }
                            }
                        }

                        object StartWatchingNavigationBuilder {
                            fun applyNavigation(builder: ExtendedContentBuilder) {
                                builder.apply {
                                    id = "navigation"
                                    label = "navigation"
                                    // This value also appears as `pageUrl` in
                                    // `applyStartWatchingAnalytics`; the two are kept as separate
                                    // literals.
                                    imageUrl = "type/navigation-v3"
                                }
                            }
                        }

                        object StartWatchingAnalyticsBuilder {
                            fun applyStartWatchingAnalytics(builder: AnalyticsMetadataBuilder) {
                                builder.apply {
                                    pageName = "start_watching_button"
                                    referrer = "start watching now"
                                    // Hard-coded, so analytics report every tap as logged out,
                                    // whatever the real session state.
                                    loggedIn = false
                                    pageUrl = "type/navigation-v3"
                                    siteSection = "clickthrough"
                                    pageType = "internal"
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Cold flow: each collection emits `Loading` first, then builds the content and emits
     * `Success`. No error value is emitted. An exception from a builder or from injection ends the
     * flow and reaches the collector instead.
     */
    operator fun invoke(): Flow<DataResult<WelcomeDTO>> = flow {
        emit(DataResult.Loading)
        emit(DataResult.Success(WelcomeDTO(buildContent(), iconPresentation)))
    }

    /**
     * Runs again on every collection of the flow, starting the chain at `applyPageModule`.
     */
    private fun buildContent(): ContentModel = ContentModelFactory.create(
        PageModuleBuilder::applyPageModule,
    )
}
