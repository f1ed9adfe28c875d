/*
 * Shows a downloads-list media card: poster, two titles from the base card, two extra text lines,
 * a progress bar, a play/menu icon, an arrow button and an optional download button. bind() drives
 * everything in a fixed order: base binding, text styles, text, download button, click listeners,
 * then action-button visibility, progress and highlight, and finally the trial-ending check.
 * Remote config decides whether downloads appear at all. Every click path writes a CardActionType
 * (or null) onto the model before calling onCardClickListener, so the receiver reads model.action
 * to tell which control was hit. Download state changes feed back into the model's highlighted
 * flag and the play icon's visibility.
 */
package com.dravetec.components.card.mobile

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import com.dravetec.base.extensions.bindText
import com.dravetec.components.AppStrings
import com.dravetec.components.card.model.CardActionType
import com.dravetec.components.card.model.CardStyleModel
import com.dravetec.components.card.model.MobileCardModel
import com.dravetec.components.content_availability.ContentAvailability
import com.dravetec.components.databinding.DownloadItemBinding
import com.dravetec.components.downloads.DownloadComponent
import com.dravetec.components.downloads.model.DownloadButtonState
import com.dravetec.components.image.Image
import com.dravetec.components.progress_view.model.ProgressBarModel
import com.dravetec.components.text.Text
import com.dravetec.core.base_domain.model.config.AppConfig
import com.dravetec.core.message.AmcnResources
import com.dravetec.core.utils.AppLogger
import com.dravetec.core.utils.AppUtils
import org.koin.core.component.inject
import java.util.concurrent.TimeUnit

/**
 * Custom mobile card view that displays media info with different actions (play, download) and 4 different types of text
 * statuses
 */
class MobileCardView2 @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : BaseMobileCard(context, attrs, defStyleAttr) {

    /**
     * Injected lazily through Koin; its downloadConfig gates the download button in both
     * setupDownloads and updateActionButtons.
     */
    private val remoteAppConfig: AppConfig by inject()

    /**
     * Supplies remotely provided accessibility titles; the arrow button falls back to a bundled
     * string when this returns null.
     */
    private val amcnResources: AmcnResources by inject()

    override val defTag: CardStyleModel.CardType get() = CardStyleModel.CardType.DOWNLOADS_CARD

    /**
     * Inflated and attached to this view at construction, so every view reference below exists
     * before bind runs.
     */
    private val binding = DownloadItemBinding.inflate(LayoutInflater.from(context), this, true)

    override val cardPosterImage: Image get() = binding.image

    override val cardTitle1: Text get() = binding.title

    override val cardTitle2: Text get() = binding.subtitle

    /**
     * This card has no availability flag view, so the base card gets null here.
     */
    override val contentAvailabilityFlag: ContentAvailability? get() = null

    override fun bind(
        cardStyleName: String?,
        cardModel: MobileCardModel,
        callbacks: CardClickCallbacks<MobileCardModel>,
    ) {
        // The base class receives NoOpCardCallbacks instead of the caller's callbacks, so the
        // caller's callbacks are reached only through the listeners and download handlers wired
        // below.
        super.bind(cardStyleName, cardModel, NoOpCardCallbacks())
        bindCardStyle()
        setupTextFields(cardModel)
        // Runs before updateActionButtons on purpose: bindDownloadComponent makes the download
        // button visible, and updateActionButtons may then hide it again for cards whose info is
        // neither PLAY nor MENU.
        setupDownloads(cardModel, callbacks)
        setupClickListeners(cardModel, callbacks)
        updateActionButtons(cardModel)

        // Set highlight state & progress for card
        cardModel.apply {
            updateProgress(progressBar, cardStyle?.progressBarStyle)
            // Set on every bind; the download state listener may later clear it for paused or
            // failed downloads.
            highlighted = true
        }

        // The seconds timestamp is converted to milliseconds before the check, e.g. 90 becomes
        // 90000; a missing timestamp is passed on as null.
        if (AppUtils.isTrialEnding(
                cardModel.analytics?.timestampSeconds?.toLong()?.let { TimeUnit.SECONDS.toMillis(it) },
                remoteAppConfig,
            )
        ) {
            binding.frame.visibility = GONE
        }
    }

    private fun setupTextFields(model: MobileCardModel) {
        binding.apply {
            // cardTitle3 and cardTitle4 go to the two extra text lines; titles 1 and 2 are bound
            // by the base card.
            message.bindText(model.cardTitle3?.text)
            description.bindText(model.cardTitle4?.text)
        }
    }

    private fun handleMainClick(model: MobileCardModel, callbacks: CardClickCallbacks<MobileCardModel>, view: View) {
        // Respects the view's clickable state, so disabling clicks on the card silences this path
        // and the other two handlers.
        if (isClickable) {
            // A tap on the card body reports MENU only when analytics marks it as a menu action;
            // otherwise it clears any action left from an earlier click.
            model.action = (
                if (model.analytics?.isMenuAction == true) {
                    CardActionType.MENU
                } else {
                    null
                }
            )
            callbacks.onCardClickListener(model)
        }
    }

    private fun handlePlayClick(model: MobileCardModel, callbacks: CardClickCallbacks<MobileCardModel>, view: View) {
        if (isClickable) {
            // Tapping the play icon always reports PLAY.
            model.action = CardActionType.PLAY
            callbacks.onCardClickListener(model)
        }
    }

    private fun handleDefaultClick(
        model: MobileCardModel,
        callbacks: CardClickCallbacks<MobileCardModel>,
        view: View,
    ) {
        if (isClickable) {
            // The arrow button reports no action, which lets the receiver treat it like a plain
            // open.
            model.action = null
            callbacks.onCardClickListener(model)
        }
    }

    private fun updateActionButtons(model: MobileCardModel) {
        binding.apply {
            // PLAY or MENU shows the downloads button when downloads are enabled and puts the icon
            // on actionIcon. Any other value shows the arrow button instead.
            if (model.info == CardActionType.PLAY || model.info == CardActionType.MENU) {
                actionBtn.visibility = GONE
                // Even for PLAY or MENU, the download button shows only when downloads are enabled
                // in remote config.
                downloadsBtn.visibility = if (remoteAppConfig.downloadConfig?.enabled == true) VISIBLE else GONE
                model.actionIcon?.let { actionIcon.bindIcon(it) }
            } else {
                actionBtn.visibility = VISIBLE
                // A remote accessibility title takes priority; the string resource is used only
                // when that lookup returns null.
                actionBtn.contentDescription =
                    amcnResources.getAccessibilityTitle("open_arrow_content_description")
                        ?: getContext().getString(AppStrings.open_arrow_content_description)
                downloadsBtn.visibility = GONE
                model.actionIcon?.let { actionBtn.bindIcon(it) }
            }
        }
    }

    private fun setupDownloads(model: MobileCardModel, callbacks: CardClickCallbacks<MobileCardModel>) {
        // When downloads are disabled, the download component is never bound, so no download state
        // listener is registered.
        if (remoteAppConfig.downloadConfig?.enabled == true) {
            bindDownloadComponent(model, callbacks)
        } else {
            binding.downloadsBtn.visibility = GONE
        }
    }

    private fun setupClickListeners(model: MobileCardModel, callbacks: CardClickCallbacks<MobileCardModel>) {
        binding.apply {
            // Each control gets its own listener so the model carries a different action for the
            // body, the play icon and the arrow button.
            root.setOnClickListener { handleMainClick(model, callbacks, it) }
            actionIcon.setOnClickListener {
                handlePlayClick(model, callbacks, it)
            }

            actionBtn.setOnClickListener {
                handleDefaultClick(model, callbacks, it)
            }
        }
    }

    private fun bindDownloadComponent(
        cardModel: MobileCardModel,
        callbacks: CardClickCallbacks<MobileCardModel>,
    ) {
        binding.downloadsBtn.apply {
            // Made visible before the downloadModel check, so a card with no download model still
            // shows the button but binds nothing to it.
            visibility = VISIBLE
            val model = cardModel.downloadModel
            if (model != null) {
                val cardStyle = this@MobileCardView2.cardStyle
                bindDownload(cardStyle?.downloadStyle, model, {
                    // A tap on the download button reaches the caller only in ActiveState, and
                    // then as a MENU action.
                    if (it == DownloadButtonState.ActiveState) {
                        cardModel.action = CardActionType.MENU
                        callbacks.onCardClickListener(cardModel)
                    }
                }, object :
                        DownloadComponent.DownloadStateListener {
                        // Pending or Active turns on the highlight and shows the play icon; Paused
                        // or any Failed state clears the highlight and leaves the icon as it is;
                        // any other state highlights and hides the icon. FailedState is matched by
                        // type, so every instance of it counts.
                        override fun onStateChanged(downloadButtonState: DownloadButtonState, stateDescription: String) {
                            if (downloadButtonState == DownloadButtonState.PendingState ||
                                downloadButtonState == DownloadButtonState.ActiveState
                            ) {
                                cardModel.highlighted = true
                                binding.actionIcon.visibility = VISIBLE
                            } else if (downloadButtonState == DownloadButtonState.PausedState ||
                                downloadButtonState is DownloadButtonState.FailedState
                            ) {
                                cardModel.highlighted = false
                            } else {
                                cardModel.highlighted = true
                                binding.actionIcon.visibility = GONE
                            }
                        }
                    })
            }
        }
    }

    private fun updateProgress(model: ProgressBarModel?, styleName: String?) {
        // The bar shows only for a positive percentile: 0.35 shows it, while 0.0 or a null model
        // hides it.
        if (model != null && model.percentile > 0.0) {
            binding.progressBar.visibility = VISIBLE
            binding.progressBar.bindModel(styleName, model)
        } else {
            binding.progressBar.visibility = GONE
        }
    }

    private fun bindCardStyle() {
        // Without a base card style the two extra text lines keep their previous styling and only
        // an error is logged.
        cardStyle?.run {
            binding.message.applyTextStyle(this.messageTextStyle)
            binding.description.applyTextStyle(this.descriptionTextStyle)
        } ?: AppLogger.logError(MobileCardView2::class.java.simpleName, "base card style is null")
    }
}
