/*
 * Builds the options pop-up for one download, identified by nId, and publishes its option cards
 * through one replaying list flow. loadPopUp must run first. It looks up the download, stores its
 * analytics metadata, completes metadataDeferred, emits any expiry and list options, and maps the
 * content to a PopUpModel. observeMessages waits on that deferred before following the download's
 * state. From then on, each state replaces the option list through buildListModel and yields a
 * status message, so collectors of observeListModel see whichever list was emitted last.
 */
package com.dravetec.microapp.downloadscollection.providers

import android.content.Context
import com.dravetec.components.card.model.OptionCardModel
import com.dravetec.components.icon.model.IconModel
import com.dravetec.components.list.base.BaseListComponent
import com.dravetec.components.list.model.ListModel
import com.dravetec.components.text.model.TextModel
import com.dravetec.core.analytics.AnalyticsTracker
import com.dravetec.core.analytics.model.AnalyticsMetadataModel
import com.dravetec.core.base_domain.model.config.AppConfig
import com.dravetec.core.downloads.DownloadManager
import com.dravetec.core.downloads.DownloadState
import com.dravetec.core.mapping.Mapper
import com.dravetec.core.message.AmcnResources
import com.dravetec.core.utils.AppUtils
import com.dravetec.dialogs.pop_up.PopUpStateSource
import com.dravetec.dialogs.pop_up.model.PopUpModel
import com.dravetec.libraries.content_compiler.data.models.ContentModel
import com.dravetec.libraries.content_compiler.data.models.ModuleType
import com.dravetec.microapp.R
import com.dravetec.microapp.downloadscollection.commands.CancelCommand
import com.dravetec.microapp.downloadscollection.commands.DeleteCommand
import com.dravetec.microapp.downloadscollection.commands.OpenCommand
import com.dravetec.microapp.downloadscollection.commands.PauseCommand
import com.dravetec.microapp.downloadscollection.commands.PlayCommand
import com.dravetec.microapp.downloadscollection.commands.RenewCommand
import com.dravetec.microapp.downloadscollection.commands.ResumeCommand
import com.dravetec.microapp.downloadscollection.commands.RetryCommand
import com.dravetec.microapp.downloadscollection.di.DownloadsKoinComponent
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map
import org.koin.core.component.inject
import org.koin.core.qualifier.named
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.jsonPrimitive

/**
 * [PopUpStateSource] for the options pop-up of a single download.
 *
 * The options shown are published through [listFlow], which is updated by
 * [observeMessages] whenever the download state changes and by [loadPopUp]
 * once the content of the download has been loaded.
 */
class DownloadsPopUpInfoProvider(
    private val nId: String,
    private val contentId: String?,
) : PopUpStateSource, DownloadsKoinComponent {

    /**
     * Koin's inject() delegates resolve each dependency on first access, not when the provider is
     * constructed.
     */
    private val configLazy: AppConfig by inject()
    private val resourcesLazy: AmcnResources by inject()
    private val analyticsLazy: AnalyticsTracker by inject()
    private val downloadsLazy: DownloadManager<ContentModel> by inject()
    private val contextLazy: Context by inject()

    /**
     * Set by loadPopUp from the content's details. It stays null until a download is found, and is
     * also null when the details or metadata are missing. emitExpiryOptions and emitListOptions
     * read this field, while buildListModel gets the value held by metadataDeferred.
     */
    private var analyticsMetadata: AnalyticsMetadataModel? = null

    /**
     * The named<PopUpModel>() qualifier picks which Mapper binding Koin returns for this type
     * pair.
     */
    private val mappingLazy: Mapper<ContentModel, PopUpModel> by inject(
        qualifier = named<PopUpModel>(),
    )

    /**
     * Backing flow for the pop-up's option list; keeps only the latest value.
     */
    private val listFlow = MutableSharedFlow<ListModel>(
        replay = 1,
        onBufferOverflow = BufferOverflow.DROP_OLDEST,
    )

    /**
     * Awaited by [observeMessages] before it maps download states.
     * Completed by [loadPopUp] once the [ContentModel] has been retrieved.
     */
    private val metadataDeferred = CompletableDeferred<AnalyticsMetadataModel?>()

    /**
     * Returns the shared flow itself. A new collector immediately receives the last emitted list
     * because of replay 1, or nothing if no list has been emitted yet.
     */
    override fun observeListModel(): Flow<ListModel> = listFlow

    override suspend fun loadPopUp(): PopUpModel? {
        // If findById yields null, the let block is skipped and the method returns null. In that
        // case nothing is emitted and metadataDeferred is never completed, so the flow from
        // observeMessages keeps waiting and emits nothing.
        val model = downloadsLazy.findById(nId)
        return model?.let { data ->
            analyticsMetadata = data.details?.metadata
            // The download options are tracked on every successful load, before the deferred completes.
            analyticsLazy.trackDownloadOptions(analyticsMetadata)
            // complete only succeeds once. On a second call to loadPopUp the analyticsMetadata
            // field takes the new value, but observeMessages keeps the first completed metadata.
            metadataDeferred.complete(analyticsMetadata)

            // Expiry options are emitted before list options into a replay-1 flow. For list
            // content that also has expiry options, the list options overwrite them, and a later
            // collector sees only the list options.
            emitExpiryOptions(data)
            emitListOptions(data)

            // The mapped model is the let block's last expression, and so it is the method's
            // result.
            mappingLazy.convertNullable(model)
        }
    }

    override fun observeMessages(): Flow<Result<String>> {
        // Observed once loadPopUp has the download: its lookup's expiry pass drops an expired
        // download's state, which a flow taken before would still replay over the expiry options.
        val downloadFlow = flow { metadataDeferred.await(); emitAll(downloadsLazy.observeDownload(nId)) }
        // flow {} is cold, so each collector runs its own await and opens its own observeDownload
        // subscription.
        return downloadFlow
            .map { state ->
                val metadata = metadataDeferred.await()
                Pair(state, metadata)
            }
            .map { (state, metadata) ->
                when (state) {
                    is DownloadState.Progress -> {
                        // With DROP_OLDEST, tryEmit never suspends and never fails. The previous
                        // list, including any expiry or list options, is dropped in favour of the
                        // state's options.
                        listFlow.tryEmit(buildListModel(state, metadata))
                        val title = resourcesLazy.getTitle("percent_downloaded")
                            ?: contextLazy.getString(R.string.percent_downloaded)
                        // toInt truncates rather than rounds. A progress of 42.9 gives "42"
                        // followed by the percent title.
                        Result.success("${state.progress.toInt()}$title")
                    }
                    is DownloadState.Failed -> {
                        listFlow.tryEmit(buildListModel(state, metadata))
                        // A failed state becomes Result.failure. The localized title is the
                        // exception's message and state.exception is its cause, and the option
                        // list has already been updated to retry and delete.
                        Result.failure(
                            Exception(
                                resourcesLazy.getTitle("download_failed"),
                                state.exception,
                            ),
                        )
                    }
                    else -> {
                        listFlow.tryEmit(buildListModel(state, metadata))
                        // Any state other than progress or failure yields success with an empty
                        // message, after its options are emitted.
                        Result.success("")
                    }
                }
            }
    }

    // ── Private builders ─────────────────────────────────────────────

    /**
     * Builds the option list matching the given [DownloadState], passing
     * [metadata] on to the commands.
     */
    private fun buildListModel(
        state: DownloadState,
        metadata: AnalyticsMetadataModel?,
    ): ListModel {
        // Every branch uses this same options card type, so only the cards differ between states.
        val cardType = BaseListComponent.CardType.OptionsCard

        // Each state maps to exactly one option set. Completed, Paused, Failed and the fallback
        // all include delete, while Progress offers cancel instead.
        return when (state) {
            is DownloadState.Completed -> {
                // The play card is built from the constructor's nullable contentId, whereas every
                // other command here receives nId.
                ListModel(
                    cardType = cardType,
                    cardModels = listOf(
                        OptionCardModel(
                            cardTitle = TextModel(resourcesLazy.getTitle("play_download") ?: contextLazy.getString(R.string.play_download)),
                            cardIcon = IconModel("play", 14),
                            command = PlayCommand(contentId = contentId),
                        ),
                        OptionCardModel(
                            cardTitle = TextModel(resourcesLazy.getTitle("delete_download") ?: contextLazy.getString(R.string.delete_download)),
                            cardIcon = IconModel("delete", 14),
                            command = DeleteCommand(nId, metadata),
                        ),
                    ),
                )
            }

            is DownloadState.Progress -> {
                ListModel(
                    cardType = cardType,
                    cardModels = listOf(
                        OptionCardModel(
                            cardTitle = TextModel(resourcesLazy.getTitle("pause_download") ?: contextLazy.getString(R.string.pause_download)),
                            cardIcon = IconModel("pause", 14),
                            command = PauseCommand(
                                nId = nId,
                                metadata = metadata,
                            ),
                        ),
                        OptionCardModel(
                            cardTitle = TextModel(resourcesLazy.getTitle("cancel_download") ?: contextLazy.getString(R.string.cancel_download)),
                            cardIcon = IconModel("delete", 14),
                            command = CancelCommand(nId, metadata),
                        ),
                    ),
                )
            }

            is DownloadState.Paused -> {
                ListModel(
                    cardType = cardType,
                    cardModels = listOf(
                        OptionCardModel(
                            cardTitle = TextModel(resourcesLazy.getTitle("resume_download") ?: contextLazy.getString(R.string.resume_download)),
                            cardIcon = IconModel("restart", 14),
                            command = ResumeCommand(nId, metadata),
                        ),
                        OptionCardModel(
                            cardTitle = TextModel(resourcesLazy.getTitle("delete_download") ?: contextLazy.getString(R.string.delete_download)),
                            cardIcon = IconModel("delete", 14),
                            command = DeleteCommand(nId, metadata),
                        ),
                    ),
                )
            }

            is DownloadState.Failed -> {
                // The retry endpoint is the downloadsConfig "baseUrl" string followed directly by
                // nId, with no separator added.
                ListModel(
                    cardType = cardType,
                    cardModels = listOf(
                        OptionCardModel(
                            cardTitle = TextModel(resourcesLazy.getTitle("retry_download") ?: contextLazy.getString(R.string.retry_download)),
                            cardIcon = IconModel("restart", 14),
                            command = RetryCommand(
                                nId = nId,
                                endpoint = configLazy.downloadsConfig?.get("baseUrl")?.jsonPrimitive?.contentOrNull + nId,
                                analyticsMetadata = metadata,
                            ),
                        ),
                        OptionCardModel(
                            cardTitle = TextModel(resourcesLazy.getTitle("delete_download") ?: contextLazy.getString(R.string.delete_download)),
                            cardIcon = IconModel("delete", 14),
                            command = DeleteCommand(nId, metadata),
                        ),
                    ),
                )
            }

            else -> {
                // Covers every DownloadState not matched above, and offers only the delete card.
                ListModel(
                    cardType = cardType,
                    cardModels = listOf(
                        OptionCardModel(
                            cardTitle = TextModel(resourcesLazy.getTitle("delete_download") ?: contextLazy.getString(R.string.delete_download)),
                            cardIcon = IconModel("delete", 14),
                            command = DeleteCommand(nId, metadata),
                        ),
                    ),
                )
            }
        }
    }

    /**
     * Emits a delete-only option when [AppUtils.isTrialEnding] holds for the
     * content's expiry time, otherwise renew and delete options when the
     * content's license has expired.
     */
    private fun emitExpiryOptions(
        model: ContentModel,
    ) {
        // The title's playback end (its metadata's expiry) is read as seconds and converted to
        // milliseconds before the trial check. It is null when the metadata has none.
        val remaining = model.details?.metadata?.authPlaybackEnd?.toLongOrNull()
            ?.let { TimeUnit.SECONDS.toMillis(it) }

        // The trial check takes precedence: when the trial is ending and the license is also
        // expired, only the delete card is offered. As a worked example, an authPlaybackEnd of
        // "90" becomes 90000 ms before the check, while a non-numeric value gives null.
        val expiryWarningListModel = if (AppUtils.isTrialEnding(remaining, configLazy)) {
            ListModel(
                cardType = BaseListComponent.CardType.OptionsCard,
                cardModels = listOf(
                    OptionCardModel(
                        cardTitle = TextModel(resourcesLazy.getTitle("delete_download") ?: contextLazy.getString(R.string.delete_download)),
                        cardIcon = IconModel("delete", 14),
                        command = DeleteCommand(nId, analyticsMetadata),
                    ),
                ),
            )
        } else if (model.properties?.license?.isExpired == true) {
            // The renew endpoint is built the same way as the retry endpoint, from the "baseUrl"
            // string plus nId. Both cards carry the analyticsMetadata field set just before this
            // call.
            ListModel(
                cardType = BaseListComponent.CardType.OptionsCard,
                cardModels = listOf(
                    OptionCardModel(
                        cardTitle = TextModel(resourcesLazy.getTitle("renew_download") ?: contextLazy.getString(R.string.renew_download)),
                        cardIcon = IconModel("restart", 14),
                        command = RenewCommand(
                            nId = nId,
                            endpoint = configLazy.downloadsConfig?.get("baseUrl")?.jsonPrimitive?.contentOrNull + nId,
                            metadata = analyticsMetadata,
                        ),
                    ),
                    OptionCardModel(
                        cardTitle = TextModel(resourcesLazy.getTitle("delete_download") ?: contextLazy.getString(R.string.delete_download)),
                        cardIcon = IconModel("delete", 14),
                        command = DeleteCommand(nId, analyticsMetadata),
                    ),
                ),
            )
        } else {
            null
        }
        // When neither condition holds, nothing is emitted and listFlow keeps whatever it last
        // replayed.
        if (expiryWarningListModel != null) {
            listFlow.tryEmit(expiryWarningListModel)
        }
    }

    /**
     * For list content, emits options to view the episodes and to delete all
     * downloads of the list.
     */
    private fun emitListOptions(
        data: ContentModel,
    ) {
        // Only content whose type string equals ModuleType.LIST.type gets these options; any other
        // type emits nothing here.
        if (data.type == ModuleType.LIST.type) {
            // The second card's text joins the delete title, the child count and the downloads
            // title with single spaces. With three children it reads as the delete title, then 3,
            // then the downloads title. Unlike the other delete cards, its DeleteCommand receives
            // true as a third argument.
            val listComponent = ListModel(
                cardType = BaseListComponent.CardType.OptionsCard,
                cardModels = listOf(
                    OptionCardModel(
                        cardTitle = TextModel(resourcesLazy.getTitle("view_episodes") ?: contextLazy.getString(R.string.view_episodes)),
                        cardIcon = IconModel("more", 14),
                        command = OpenCommand(
                            contentId = data.details?.navigation?.microAppType,
                            title = data.details?.navigation?.url,
                            imageUrl = data.details?.navigation?.screenDesignType,
                            subtitle = data.details?.navigation?.contentId,
                            event = { e -> e.trackDownloadViewEpisodes(analyticsMetadata) },
                        ),
                    ),
                    OptionCardModel(
                        cardTitle = TextModel(
                            (resourcesLazy.getTitle("delete") ?: contextLazy.getString(
                                R.string.delete,
                            )) + " " + (data.children?.size) + " " + (resourcesLazy.getTitle(
                                "downloads",
                            ) ?: contextLazy.getString(R.string.downloads)),
                        ),
                        cardIcon = IconModel("delete", 14),
                        command = DeleteCommand(
                            nId,
                            analyticsMetadata,
                            true,
                        ),
                    ),
                ),
            )
            // This replaces any expiry options emitted just before, and it stays the replayed list
            // until observeMessages emits options for a download state.
            listFlow.tryEmit(listComponent)
        }
    }

    companion object
}
