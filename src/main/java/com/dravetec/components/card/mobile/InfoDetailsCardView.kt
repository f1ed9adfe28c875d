/*
 * Builds a details card from an InfoDetailsCardModel. bind resolves a MobileCardStyle from the
 * tag, then fills the badge, description, progress bar, rating, play button and secondary buttons,
 * plus a download button when enabled. Click lambdas read the stored cardModel and callbacks at
 * click time, change the model's clickAction or navigation route, and hand it to
 * onCardClickListener. The play and watchlist buttons re-run their own setup after each click to
 * switch between their default and toggled models. Secondary buttons are tracked so that a later
 * bind can remove them before adding new ones.
 */
package com.dravetec.components.card.mobile

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import com.dravetec.base.extensions.bindTts
import com.dravetec.base.extensions.show
import com.dravetec.components.badge.model.BadgeModel
import com.dravetec.components.button.Button
import com.dravetec.components.button.ButtonComponent
import com.dravetec.components.button.model.ButtonModel
import com.dravetec.components.card.model.ClickAction
import com.dravetec.components.card.model.InfoDetailsCardModel
import com.dravetec.components.card.model.MobileCardStyle
import com.dravetec.components.databinding.ButtonFlowBinding
import com.dravetec.components.progress_view.model.ProgressBarModel
import com.dravetec.components.subheadings.model.SubheadingsModel
import com.dravetec.components.text.model.TextModel
import com.dravetec.components.text.utils.TextStyleUtils
import com.dravetec.core.base_domain.model.config.AppConfig
import com.dravetec.core.extensions.announceAccessibilityFocus
import com.dravetec.core.extensions.isScreenReaderEnabled
import com.dravetec.core.routing.NavigationRouteModel
import org.koin.core.component.inject

internal class InfoDetailsCardView(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : BaseMobileCardView<InfoDetailsCardModel>(context, attrs, defStyleAttr) {
    /**
     * Inflated with attachToParent set to true, so the layout's views become children of this
     * card.
     */
    private val binding = ButtonFlowBinding.inflate(LayoutInflater.from(context), this, true)
    private val remoteAppConfig: AppConfig by inject()
    private var cardStyle: MobileCardStyle? = null
    private var callbacks: CardClickCallbacks<InfoDetailsCardModel>? = null
    private var cardModel: InfoDetailsCardModel? = null
    /**
     * The model the play button will show on its next setup; bind seeds it and setupPlayButton
     * flips it on each call.
     */
    private var playButtonModel: ButtonModel? = null
    /**
     * Every view added through setupAsSecondaryButton, kept so that setupButtons can take them out
     * of the flow and the container on a rebind.
     */
    private val secondaryButtons = mutableListOf<View>()

    private fun setupTitle(model: TextModel?) {
        // The lambda sets clickAction to ShowMoreDescription and reports the stored model; it does
        // nothing if no model has been stored yet.
        binding.ellipsizedText.bindText(cardStyle?.titleTag, model) {
            cardModel?.clickAction = ClickAction.ShowMoreDescription
            cardModel?.let { callbacks?.onCardClickListener(it) }
        }
    }

    private fun setupRating(model: SubheadingsModel?) {
        binding.subheadings.bindModel(
            model,
            cardStyle?.ratingTitle,
            cardStyle?.ratingSubtitle,
            cardStyle?.ratingMaxWidth
        )
    }

    private fun setupBadge(model: BadgeModel?) {
        val badge = binding.badge
        if (model != null) {
            badge.isVisible = true
            badge.bindModel(
                styleKey = cardStyle?.badgeStyle,
                model = model
            )
        } else {
            badge.isVisible = false
        }
    }

    private fun setupPlayButton(button: ButtonModel?) {
        val btn = binding.button
        if (button != null) {
            btn.isVisible = true
            btn.setup(
                tag = cardStyle?.playLabel,
                buttonModel = playButtonModel ?: button,
                onClick = { clickedModel ->
                    setOnPlayClick(clickedModel)
                    setupPlayButton(button)
                }
            )
            // Stores the other state for the next setup. Example: with no progress bar, bind seeds
            // defaultModel, so the first setup shows it and stores toggled; a click reports the
            // route, re-runs setup, shows toggled and stores defaultModel again.
            playButtonModel = if (playButtonModel == button.defaultModel) button.toggled else button.defaultModel
        } else btn.isVisible = false
    }

    private fun setupProgressBar(model: ProgressBarModel?) {
        // Hidden for a null model or a percentile of zero or less; the text shows the watched
        // minutes, so 12 becomes "12m".
        if (model != null && model.percentile > 0) {
            binding.progressBar.isVisible = true
            binding.progressText.isVisible = true
            binding.progressBar.bindModel(binding.progressBar.tag.toString(), model)
            binding.progressText.applyTextStyle(cardStyle?.progressTextStyle)
            binding.progressText.text = "${model.watchedMinutes}m"
        } else {
            binding.progressBar.isVisible = false
            binding.progressText.isVisible = false
        }
    }

    private fun setupButtons(list: List<ButtonModel>?) {
        val flow = binding.buttons

        // Removes the previous bind's secondary buttons, including any download button, from both
        // the flow and the container before new ones are added.
        secondaryButtons.forEach {
            flow.removeView(it)
            binding.container.removeView(it)
        }
        secondaryButtons.clear()
        flow.show()
        /*
            Use this function either for ButtonModel.toggled or ButtonModel.default
            if ButtonModel.toggled exists onSelected is known thus based on this we can apply
            selected button's style otherwise default button style
        */
        list?.forEach { buttonModel ->
            val button = Button(context)
            setupButton(button, buttonModel)
            cardStyle?.buttonStyle?.let {
                button.applyStyle(it)
            }
            button.applyGravity(
                Button.Gravity.TOP,
                0,
                0,
                0,
                TextStyleUtils.dpToPx(4, context),
            )
            setupAsSecondaryButton(button)
        }
    }

    private fun setupDownloadButton(model: ButtonModel?) {
        if (model != null && model.downloadModel != null) {
            val downloadButton = ButtonComponent(context)
            downloadButton.bind(
                tag = cardStyle?.downloadTag,
                buttonModel = model
            )
            setupAsSecondaryButton(downloadButton)
        }
    }

    /** Gives the view a fixed 80x48dp size and adds it to the buttons flow */
    private fun setupAsSecondaryButton(view: View) {
        // A generated id is set because the flow references its views by id; the view is also
        // added to the container, since the flow only positions children of that layout.
        view.layoutParams = ConstraintLayout.LayoutParams(
            TextStyleUtils.dpToPx(80, view.context),
            TextStyleUtils.dpToPx(48, view.context),
        )
        view.id = View.generateViewId()
        binding.container.addView(view)
        binding.buttons.addView(view)
        secondaryButtons.add(view)
    }

    /**
     * @param button the button view to set up
     * @param buttonModel the model holding the default and toggled states of the button
     */
    private fun setupButton(button: Button, buttonModel: ButtonModel) {
        val toggledModel = buttonModel.toggled

        /** If the toggled was defined AND IS SELECTED THEN USE IS TOGGLED */
        val widgetModel = if (toggledModel?.selected == true) {
            buttonModel.toggled
        } else {
            buttonModel.defaultModel
        }
        button.setup(
            tag = null,
            buttonModel = widgetModel ?: buttonModel,
            onClick = { model ->
                if (model == null) setOnWatchListClick(buttonModel)
                else setOnPlayClick(model)
                setupButton(button, buttonModel)
            }
        )
    }

    /** Stores the route on the card model and passes the model to the callbacks */
    private fun setOnPlayClick(model: NavigationRouteModel?) {
        cardModel?.let {
            it.metaData?.navigationRoute = model
            it.clickAction = null
            callbacks?.onCardClickListener(it)
        }
    }

    /** Flips the watchlist selection and reports the matching click action */
    private fun setOnWatchListClick(model: ButtonModel) {
        // The reported action comes from the state being left: a selected button is unselected and
        // reports the toggled model's analytics action, and an unselected one is selected and
        // reports the default model's.
        if (model.toggled?.selected == true) {
            model.toggled?.selected = false
            cardModel?.clickAction = ClickAction.FINDER.find(model.toggled?.analytics?.clickAction)
        } else {
            model.toggled?.selected = true
            cardModel?.clickAction = ClickAction.FINDER.find(model.defaultModel?.analytics?.clickAction)
        }
        cardModel?.let { callbacks?.onCardClickListener(it) }
    }

    override fun bind(
        defTag: String?,
        cardModel: InfoDetailsCardModel,
        callbacks: CardClickCallbacks<InfoDetailsCardModel>
    ) {
        cardStyle = MobileCardStyle.create(defTag, stylingManager)
        // The play button starts on its toggled model when progress exists, otherwise on its
        // default.
        playButtonModel = if (cardModel.progressBarModel == null) cardModel.playButton?.defaultModel
        else cardModel.playButton?.toggled

        setupBadge(cardModel.badge)
        setupTitle(cardModel.description)
        setupProgressBar(cardModel.progressBarModel)
        setupRating(cardModel.subheadings)
        setupPlayButton(cardModel.playButton)
        // Must run before the download button is added, because it clears secondaryButtons, which
        // the download button joins.
        setupButtons(cardModel.buttons)
        // The download button is added only when the remote config enables downloads and the model
        // carries a download model.
        if (remoteAppConfig.downloadConfig?.enabled == true) {
            setupDownloadButton(cardModel.downloadButton)
        }
        // Stored after the setup calls; the click lambdas read these fields only when a click
        // happens.
        this.callbacks = callbacks
        this.cardModel = cardModel
        bindTts(cardModel.ttsModel)

        // Moves accessibility focus to the card when a screen reader is on
        post {
            // Posted, so the check and announcement run on a later pass of the view's message
            // queue, after this bind has returned.
            if (context.isScreenReaderEnabled()) {
                announceAccessibilityFocus()
            }
        }
    }
}
