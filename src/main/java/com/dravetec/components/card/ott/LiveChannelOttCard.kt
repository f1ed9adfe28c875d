/*
 * Shows the program currently airing on a channel as a focusable card. bind stores style, route
 * and placeholder, then starts a coroutine that loads the live program from EpgDataManager and
 * calls updateViews to fill in title, description, badges, time range, image and progress. A
 * CountDownTimer moves the progress bar once per second. When the program ends, videoFinished
 * fills the bar, requests the next hour of programs from the old end time, reloads the live
 * program, fades the card and redraws it. resetState clears the per-card state on each bind;
 * detaching cancels the timer and attaching restarts it.
 */
package com.dravetec.components.card.ott

import android.animation.Animator
import android.content.Context
import android.os.Bundle
import android.os.CountDownTimer
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.animation.Animation
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.AccessibilityDelegateCompat
import androidx.core.view.ViewCompat
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import com.dravetec.base.common.TTSModel
import com.dravetec.base.extensions.ViewAnimations
import com.dravetec.base.extensions.applyBorder
import com.dravetec.base.extensions.formatLabel
import com.dravetec.base.extensions.setContentDescriptionFromTts
import com.dravetec.components.badge.Badge
import com.dravetec.components.badge.model.BadgeModel
import com.dravetec.components.badge.model.BadgeType
import com.dravetec.components.card.model.CardStyle
import com.dravetec.components.card.model.CardStyleModel
import com.dravetec.components.card.model.CardTypeProvider
import com.dravetec.components.card.model.OttImageCardModel
import com.dravetec.components.databinding.ComplexCardBinding
import com.dravetec.components.image.model.ImageModel
import com.dravetec.components.progress_view.model.ProgressBarModel
import com.dravetec.components.subheadings.model.SubheadingsModel
import com.dravetec.components.text.model.TextModel
import com.dravetec.components.text.model.toTextModel
import com.dravetec.core.epg.EpgDataManager
import com.dravetec.core.epg.EpgProgram
import com.dravetec.core.extensions.announceAccessibilityFocus
import com.dravetec.core.routing.NavigationRouteModel
import com.dravetec.core.styling.model.entity.ButtonStyle
import com.dravetec.core.styling.model.entity.StyleState
import com.dravetec.core.utils.AppLogger
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.koin.core.component.inject
import java.util.concurrent.TimeUnit

class LiveChannelOttCard @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    BaseOttCard<OttImageCardModel>(context, attrs), CardTypeProvider {

    companion object {
    }

    /**
     * Inflating with this card as the root attaches the layout directly to the card, so every
     * binding view is a child of this ConstraintLayout.
     */
    private val binding = ComplexCardBinding.inflate(LayoutInflater.from(context), this)
    private val cardType = CardStyleModel.CardType.LIVE_EPG_CARD

    private var ttsModel: TTSModel? = null

    private var style: CardStyle? = null
    private var route: NavigationRouteModel? = null

    private var focusStyle: ButtonStyle? = null

    private var currentProgram: EpgProgram? = null
    /**
     * Image shown when no program is on air; resetState empties it and updatePlaceholderUrl
     * replaces it only with a non-null url.
     */
    private var placeholderUrl: String = ""
    private var channelLogo: String? = null
    private var programId: String? = null

    /**
     * Main.immediate runs launched blocks on the main thread without an extra dispatch when
     * already there, and SupervisorJob keeps one failing load from cancelling the other children.
     */
    private val scope = CoroutineScope(Dispatchers.Main.immediate + SupervisorJob())

    private val epgDataManager: EpgDataManager by inject()

    /**
     * Holds the latest program load so getProgramInfo can cancel it before a rebind starts a new
     * one.
     */
    private var programJob: Job? = null

    private var timer: CountDownTimer? = null
    private val fadeDurationMs = 300L

    private fun setupContentDescription(ttsModel: TTSModel?) {
        binding.focusCL.setContentDescriptionFromTts(ttsModel)
    }

    /**
     * The category becomes a prefix, and showTitle is appended only when episodeTitle is not
     * blank. For example, category "News", episodeTitle "Ep 3" and showTitle "Evening" give "News:
     * Evening".
     */
    private fun setupDescription(program: EpgProgram?) {
        var description = ""
        if (program != null) {
            if (!program.category.isNullOrBlank()) {
                description = "${program.category}: "
            }
            if (!program.episodeTitle.isNullOrBlank()) {
                description += program.showTitle
            }
        }
        val textModel = description.toTextModel()
        binding.description.isVisible = textModel?.text != null
        binding.description.setText(textModel?.text)
        binding.description.applyTextStyle(style?.descriptionStyle)
    }

    private fun setupImage(imageUrl: String?) {
        binding.liveEpgPlaceholder.setModel(
            ImageModel(
                url = imageUrl ?: placeholderUrl,
            )
        )
    }

    /**
     * Shows the bar only when both times are known and resets it to 0.0, using the bar's tag as
     * its label. The real value is pushed later by setupTimer.
     */
    private fun setupProgress(program: EpgProgram?) {
        val progressBarModel = ProgressBarModel(0.0)
        binding.progressBar.isVisible = program?.startTime != null && program.endTime != null
        binding.progressBar.bindModel(binding.progressBar.tag.toString(), progressBarModel)
    }

    private fun setupSubheadings(program: EpgProgram?) {
        val data = ArrayList<BadgeModel>()
        val genres = program?.genres
        val liveLabel = program?.badgeLabel
        if (liveLabel != null && liveLabel.isNotEmpty()) {
            data.add(
                BadgeModel(
                    leftText = TextModel(liveLabel),
                    badgeType = BadgeType.BADGE
                )
            )
        }
        if (genres != null && genres.isNotBlank()) {
            // only the first genre is shown
            data.add(
                BadgeModel(
                    leftText = TextModel(genres.split("/", ",", ".")[0].formatLabel()),
                    badgeType = BadgeType.TEXT
                )
            )
        }
        binding.subheadings.isVisible = data.isNotEmpty()
        binding.subheadings.bindModel(
            model = SubheadingsModel(data),
            fontModel = style?.subheadingsFont,
            colorModel = style?.subheadingsColor,
            spacingModel = style?.subheadingsSpacing
        )
    }

    private fun setupTimer(program: EpgProgram?) {
        val startTimeSeconds = program?.startTime
        val endTimeSeconds = program?.endTime

        if (endTimeSeconds != null && startTimeSeconds != null) {
            // EPG times arrive in seconds and are converted to milliseconds to compare with
            // System.currentTimeMillis.
            val startTime = TimeUnit.SECONDS.toMillis(startTimeSeconds)
            val endTime = TimeUnit.SECONDS.toMillis(endTimeSeconds)

            val progressBarModel = ProgressBarModel(0.0)

            val currentTime = System.currentTimeMillis()

            // if end time is in past -> stop immediately
            if (endTime <= currentTime) {
                videoFinished(progressBarModel, endTimeSeconds)
                return
            }

            // For example, a program from 10:00 to 11:00 viewed at 10:15 gives fullDuration
            // 3,600,000, remainingMillis 2,700,000 and elapsedMillis 900,000. The first tick then
            // shows 901,000 / 3,600,000 ≈ 25.03%.
            val fullDuration = endTime - startTime
            val remainingMillis = endTime - currentTime
            var elapsedMillis = fullDuration - remainingMillis  // already passed portion

            // Cancelling first keeps a re-attach or rebind from leaving two timers driving the
            // same bar.
            cancelTimer()
            timer = object : CountDownTimer(remainingMillis, 1000) {

                override fun onTick(millisUntilFinished: Long) {
                    // Progress is advanced by counting ticks, not by reading the clock, so each
                    // tick is assumed to be one second apart.
                    elapsedMillis += 1000

                    val percentile =
                        (elapsedMillis.toDouble() / fullDuration.toDouble()) * 100

                    progressBarModel.percentile = percentile
                    binding.progressBar.setProgress(progressBarModel)
                }

                // Runs once the countdown reaches the program end and hands over to videoFinished
                // to load the next program.
                override fun onFinish() {
                    videoFinished(progressBarModel, endTimeSeconds)
                }

            }.start()
        }
    }

    private fun setupTitle(program: EpgProgram?) {
        // episodeTitle wins over showTitle; when both are null the title is hidden.
        val textModel = TextModel(program?.episodeTitle ?: program?.showTitle)
        binding.title.isVisible = textModel.text != null
        binding.title.setText(textModel.text)
        binding.title.applyTextStyle(style?.titleStyle)
    }

    private fun setupVideoTime(program: EpgProgram?) {
        val startTime = program?.startTime
        val endTime = program?.endTime
        // Only the preformatted labels are shown; the numeric times just decide whether the range
        // appears at all.
        if (program != null && startTime != null && endTime != null) {
            val timeText = "${program.startTimeLabel} - ${program.endTimeLabel}"

            binding.progressTime.run {
                isVisible = true
                setText(timeText)
                applyTextStyle(style?.timeStyle)
            }

        } else {
            binding.progressTime.isVisible = false
        }
    }

    /**
     * isInvisible hides the badge but keeps its layout space, so neighbouring views do not shift.
     * A null label falls back to "badge".
     */
    fun setupLiveBadge(badge: Badge, model: BadgeModel?, label: String?) {
        badge.isInvisible = model == null
        if (model != null) {
            badge.bindModel(label ?: "badge", model)
        }
    }

    fun cancelTimer() {
        timer?.cancel()
        timer = null
    }

    fun setupClickListener(
        ottCardModel: OttImageCardModel, onItemClickListener: (OttImageCardModel) -> Unit
    ) {
        // The click passes a copy of the model whose metaData carries the route stored by
        // applyStyle; a null metaData stays null.
        binding.focusCL.setOnClickListener {
            onItemClickListener.invoke(
                ottCardModel.copy(
                    metaData = ottCardModel.metaData?.copy(route = route),
                )
            )
        }
    }

    fun setupFocusListener(
        ottCardModel: OttImageCardModel, onItemFocusChangeListener: (OttImageCardModel, Boolean) -> Unit
    ) {
        // The caller is notified first; then the card scales by 1.05 and the focused or normal
        // StyleState from focusStyle is applied.
        binding.focusCL.setOnFocusChangeListener { _, hasFocus ->
            onItemFocusChangeListener.invoke(ottCardModel, hasFocus)

            val selectedButtonStyle = if (hasFocus) {
                val zoomInAnimation = ViewAnimations.scaleOutAnimation(
                    scaleFactor = 1.05f,
                    halfAnimationDuration = 0.5f,
                    startAtFullSize = true
                ).apply {
                    setAnimationListener(object : Animation.AnimationListener {
                        override fun onAnimationStart(animation: Animation?) {}
                        override fun onAnimationEnd(animation: Animation?) {}
                        override fun onAnimationRepeat(animation: Animation?) {}
                    })
                }
                startAnimation(zoomInAnimation)
                focusStyle?.focused
            } else {
                val zoomInAnimation = ViewAnimations.scaleInAnimation(
                    1.05f,
                    halfAnimationDuration = 0.5f,
                    startAtFullSize = true
                ).apply {
                    setAnimationListener(object : Animation.AnimationListener {
                        override fun onAnimationStart(animation: Animation?) {}
                        override fun onAnimationEnd(animation: Animation?) {}
                        override fun onAnimationRepeat(animation: Animation?) {}
                    })
                }
                startAnimation(zoomInAnimation)
                focusStyle?.normal
            }
            applyFocusStyle(selectedButtonStyle)
        }
    }

    /**
     * Clears the per-channel data so a reused card does not show the previous channel's program.
     * style and route are not cleared here because applyStyle overwrites them on every bind.
     */
    fun resetState() {
        cancelTimer()
        channelLogo = null
        currentProgram = null
        programId = null
        placeholderUrl = ""
    }

    fun updateViews() {
        // True only when the program has both times and its start has passed. For example, a
        // program starting in an hour gives false, so its details are hidden and the placeholder
        // is shown.
        val isValid = currentProgram?.let { program ->
            val startTime = program.startTime?.let { TimeUnit.SECONDS.toMillis(it) }
            val endTime = program.endTime?.let { TimeUnit.SECONDS.toMillis(it) }
            startTime != null && endTime != null && startTime <= System.currentTimeMillis()
        } ?: false
        // setupImage falls back to placeholderUrl when the program has no image; the timer runs for
        // a program that has not started yet too.
        setupProgress(currentProgram)
        setupImage(currentProgram?.imageUrl)
        setupVideoTime(currentProgram)
        setupTimer(currentProgram)
        setupTitle(currentProgram)
        setupDescription(currentProgram)
        setupSubheadings(currentProgram)
        // no program on air: hide program details and show the placeholder
        if (!isValid) {
            binding.title.isVisible = false
            binding.subheadings.isVisible = false
            binding.description.isVisible = false
            binding.progressTime.isVisible = false
            binding.progressBar.isVisible = false
            setupImage(placeholderUrl)
        }
        // The channel badge is shown as an icon only when channelLogo is non-null; otherwise it is
        // made invisible.
        setupLiveBadge(
            binding.channelBadge,
            channelLogo?.let { BadgeModel(image = ImageModel(url = it), badgeType = BadgeType.ICON) },
            style?.channelBadgeLabel
        )
        setupTTS(currentProgram)
    }

    fun updatePlaceholderUrl(url: String?) {
        if (url != null) {
            placeholderUrl = url
        }
    }

    /**
     * The order matters. applyStyle runs first so later steps can read style. resetState runs
     * before updatePlaceholderUrl because it empties placeholderUrl. Because the scope uses
     * Main.immediate, getProgramInfo's block starts at once and runs until withContext suspends.
     */
    override fun bind(
        styleData: String?,
        ottCardModel: OttImageCardModel,
        onItemClickListener: (OttImageCardModel) -> Unit, onItemFocusChangeListener: (OttImageCardModel, Boolean) -> Unit,
        onOptionsClickListener: (OttImageCardModel) -> Unit, shouldChangeButtonState: (OttImageCardModel) -> Boolean,
    ) {

        applyStyle(styleData, ottCardModel)
        resetState()
        updatePlaceholderUrl(ottCardModel.imageModel?.url)

        getProgramInfo(ottCardModel)

        // Shows the model image right away, before the program load finishes and updateViews
        // replaces it.
        setupImage(ottCardModel.imageModel?.url)
        setupLiveBadge(binding.liveBadge, ottCardModel.badgeModel, style?.liveBadgeLabel)
        setupClickListener(ottCardModel, onItemClickListener)
        setupFocusListener(ottCardModel, onItemFocusChangeListener)
        setupContentDescription(ottCardModel.ttsModel)
        ttsModel = ottCardModel.ttsModel

        // When accessibility focus lands on the card it is announced through focusCL, then default
        // handling continues.
        ViewCompat.setAccessibilityDelegate(
            this@LiveChannelOttCard,
            object : AccessibilityDelegateCompat() {
                override fun performAccessibilityAction(
                    host: View,
                    action: Int,
                    args: Bundle?
                ): Boolean {
                    if (action == AccessibilityNodeInfoCompat.ACTION_ACCESSIBILITY_FOCUS) {
                        binding.focusCL.announceAccessibilityFocus()
                    }

                    return super.performAccessibilityAction(host, action, args)
                }
            }
        )
    }

    /**
     * Runs the block in the card's scope, so it starts on the main thread and is tied to that
     * scope's lifetime.
     */
    fun launchCoroutine(block: suspend () -> Unit) {
        scope.launch {
            block()
        }
    }

    /**
     * endTime is in seconds and becomes the start of the one-hour window requested for the
     * following programs.
     */
    fun videoFinished(progressBarModel: ProgressBarModel, endTime: Long) {
        progressBarModel.percentile = 100.0
        binding.progressBar.setProgress(progressBarModel)

        cancelTimer()

        programJob = scope.launch {
            programId?.let {
                // Loading runs on the IO dispatcher; currentProgram takes each emitted program,
                // and the block continues to the fade only after collect returns.
                withContext(Dispatchers.IO) {
                    epgDataManager.retrievePrograms(
                        programId = it,
                        startTimeSecond = endTime,
                        durationHours = 1,
                    )
                    epgDataManager.getLiveProgram(it)
                        .collect { program ->
                            currentProgram = program
                        }
                }
            }
            // Fades the card to 0 and back to 1 over 300 ms each. updateViews is called right
            // after the fade starts, not when it ends, so the content changes while fading.
            animate().alpha(0f).setDuration(fadeDurationMs)
                .setListener(object : Animator.AnimatorListener {
                    override fun onAnimationStart(animation: Animator) {}
                    override fun onAnimationEnd(animation: Animator) {
                        animate().alpha(1f).setDuration(fadeDurationMs).setListener(null)
                    }

                    override fun onAnimationCancel(animation: Animator) {}
                    override fun onAnimationRepeat(animation: Animator) {}
                })
            updateViews()
        }
    }

    fun getProgramInfo(
        ottCardModel: OttImageCardModel
    ) {
        programJob?.cancel()
        programJob = scope.launch {
            // If the model has no programId nothing is loaded, and updateViews shows the
            // placeholder state with currentProgram cleared by resetState.
            programId = ottCardModel.programId
            programId?.let {
                withContext(Dispatchers.IO) {
                    epgDataManager.getLiveProgram(it)
                        .collect { program ->
                            currentProgram = program
                        }
                }
            }
            updateViews()
        }
    }

    override fun setAspectRatio(x: Int, y: Int) {
        (binding.focusCL.layoutParams as ConstraintLayout.LayoutParams).apply {
            // With height 0, ConstraintLayout derives the height from the width and ratio. For
            // example, (16, 9) becomes "16:9".
            dimensionRatio = "$x:$y"
            height = 0
        }.also {
            // Reassigning the layout params is what makes the view pick up the new ratio and lay
            // out again.
            binding.focusCL.layoutParams = it
        }

    }

    override fun getCardType(): CardStyleModel.CardType {
        return cardType
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Restarts the countdown that onDetachedFromWindow cancelled; setupTimer does nothing
        // while no program with both times is loaded.
        setupTimer(currentProgram)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        cancelTimer()
    }

    fun applyStyle(styleData: String?, ottCardModel: OttImageCardModel) {
        // The route stored here is injected into the model passed to the click listener.
        route = ottCardModel.metaData?.route
        style = CardStyle.fromStyling(styleData, getStylingManager())
        focusStyle = style?.getFocusButtonStyle()
    }

    /**
     * "none" clears the background; "border" draws a stroke on all four sides only when the state
     * has a stroke style; any other type is only logged.
     */
    fun applyFocusStyle(style: StyleState?) {
        when (style?.type) {
            "none" -> {
                binding.focusCL.background = null
            }
            "border" -> {
                style?.let {
                    if (it.hasStrokeStyle()) {
                        binding.focusCL.applyBorder(
                            it.strokeWidth,
                            it.strokeColor,
                            it.cornerRadius,
                            strokeTop = true,
                            strokeRight = true,
                            strokeBottom = true,
                            strokeLeft = true,
                            gradientModel = it.gradient
                        )
                    }
                }
            }
            else -> {
                AppLogger.logInfo(LiveChannelOttCard::class.java.simpleName, "::applied not supported selector type ${style?.type}")
            }
        }
    }

    private fun setupTTS(program: EpgProgram?) {
        // Sets focusCL's contentDescription from the program each time updateViews runs, and
        // clears it when there is no program.
        binding.focusCL.contentDescription = program?.contentDescription
    }
}
