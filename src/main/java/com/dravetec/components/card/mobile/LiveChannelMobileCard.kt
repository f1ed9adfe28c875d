/*
 * Shows a live TV channel card that loads the channel logo and the current program for a key taken
 * from the card model, then fills in the title, description, subheadings, time range and progress
 * bar. bind resets the card and starts the load in a view-scoped coroutine, and updateContent
 * redraws every part from the shared program field. A CountDownTimer advances the progress bar
 * once a second while the card is attached. When the program ends, finishProgress fetches the next
 * program at the end time, fades the card out and back in, and redraws it.
 */
package com.dravetec.components.card.mobile

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.content.Context
import android.os.CountDownTimer
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import com.dravetec.base.common.getViewScope
import com.dravetec.base.extensions.toBadgeLabel
import com.dravetec.components.badge.Badge
import com.dravetec.components.badge.model.BadgeModel
import com.dravetec.components.badge.model.BadgeType
import com.dravetec.components.card.model.CardStyleModel
import com.dravetec.components.card.model.MobileCardModel
import com.dravetec.components.content_availability.ContentAvailability
import com.dravetec.components.databinding.GuidelineSubheadingsBinding
import com.dravetec.components.image.Image
import com.dravetec.components.image.model.ImageModel
import com.dravetec.components.progress_view.model.ProgressBarModel
import com.dravetec.components.subheadings.model.SubheadingsModel
import com.dravetec.components.text.Text
import com.dravetec.components.text.model.TextModel
import com.dravetec.components.text.model.TextModelFactory
import com.dravetec.core.epg.EpgDataManager
import com.dravetec.core.epg.EpgProgram
import com.dravetec.core.utils.AppUtils
import com.dravetec.core.utils.DateUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.koin.core.component.inject
import java.util.Locale
import java.util.concurrent.TimeUnit

class LiveChannelMobileCard(
    context: Context,
    attributeSet: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : BaseMobileCard(context) {

    override val defTag = CardStyleModel.CardType.LIVE_EPG_CARD
    override val cardTitle1: Text? get() = null
    override val cardTitle2: Text? get() = null
    override val contentAvailabilityFlag: ContentAvailability? get() = null
    /**
     * The poster is the placeholder image from the inflated layout; the two title fields and the
     * availability flag are not used by this card.
     */
    override val cardPosterImage: Image get() = binding.liveEpgPlaceholder

    private val epgDataManager: EpgDataManager by inject()
    /**
     * Inflated with this view as the parent, so the layout's children are added directly to the
     * card.
     */
    private val binding = GuidelineSubheadingsBinding.inflate(LayoutInflater.from(context), this)
    private var program: EpgProgram? = null
    private var epgKey: String? = null
    private var timer: CountDownTimer? = null
    private var loadJob: Job? = null
    private var fallbackImageUrl = ""
    private var channelLogoUrl: String? = null
    /**
     * Used for both the fade-out and the fade-in, so a full program switch takes 600 ms.
     */
    private val fadeDurationMs = 300L

    companion object {
        private const val AM_PM_FORMAT = "a"
        private const val HOUR_MIN_FORMAT = "hh:mm"
        private const val DATE_DEFAULT_TIME_FORMAT = "hh:mm a"
    }

    /**
     * reset runs first so a timer or load job left over from the previous binding cannot overwrite
     * this card. The card's own image is shown at once; loadProgramInfo replaces it later from its
     * coroutine.
     */
    override fun bind(parentId: String?, cardModel: MobileCardModel, callbacks: CardClickCallbacks<MobileCardModel>) {
        super.bind(parentId, cardModel, callbacks)
        reset()
        setFallbackImageUrl(cardModel.imageModel?.url)
        loadProgramInfo(cardModel)

        setupImage(cardModel.imageModel?.url)
        setupBadge(binding.liveBadge, cardModel.topLeftBadgeModel, cardStyle?.liveBadgeStyle)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Restarts the progress timer for the program already loaded, since onDetachedFromWindow
        // cancels it.
        setupTimer(program)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        cancelTimer()
    }

    private fun setupDescription(program: EpgProgram?) {
        // With prefix "S2" and description "Pilot" this gives "S2: Pilot"; a blank prefix adds
        // nothing.
        val description = buildString {
            if (!program?.prefix.isNullOrBlank()) {
                append(program?.prefix, ": ")
            }
            if (!program?.description.isNullOrBlank()) {
                append(program?.description)
            }
        }
        val textModel = TextModelFactory.fromNonBlank(description)

        binding.description.apply {
            visibility = if (textModel?.text == null) GONE else VISIBLE
            text = textModel?.text
            applyTextStyle(cardStyle?.descriptionStyle)
        }
    }

    private fun setupImage(imageUrl: String?) {
        binding.liveEpgPlaceholder.apply {
            loadImage(ImageModel(imageUrl ?: fallbackImageUrl))
            setCornerRadius(0f)
        }
    }

    private fun setupProgress(program: EpgProgram?) {
        // Both start and end times are needed; the bar is reset to 0 here and moved by the timer
        // later.
        val isLive = program?.startTime != null && program.endTime != null
        binding.progressBar.apply {
            visibility = if (isLive) VISIBLE else GONE
            bindModel(tag.toString(), ProgressBarModel(0.0))
        }
    }

    private fun setupSubheadings(program: EpgProgram?) {
        val subheadings = mutableListOf<BadgeModel>()
        val genre = program?.genres
        val badge = program?.badgeText
        if (badge.isNullOrEmpty().not()) subheadings.add(BadgeModel(TextModel(badge), badgeType = BadgeType.BADGE))
        // Only the first segment before any "/", "," or "." is kept, so "Drama/Comedy" gives
        // "Drama". The badge text, if any, always comes before the genre.
        if (!genre.isNullOrBlank()) subheadings.add(BadgeModel(TextModel(genre.split("/", ",", ".")[0].toBadgeLabel()), badgeType = BadgeType.TEXT))
        binding.subheadings.apply {
            visibility = if (subheadings.isEmpty()) GONE else VISIBLE
            bindModel(SubheadingsModel(subheadings), cardStyle?.subheadingsStyle, cardStyle?.secondarySubheadingsStyle, cardStyle?.spacing)
        }
    }

    private fun setupTimer(program: EpgProgram?) {
        program?.apply {
            // Times are in seconds. A program without both times gets no timer.
            val startTime = startTime ?: return
            val endTime = endTime ?: return

            val startMs = TimeUnit.SECONDS.toMillis(startTime)
            val endMs = TimeUnit.SECONDS.toMillis(endTime)
            val progressBarModel = ProgressBarModel(0.0)
            val now = System.currentTimeMillis()

            // A program that has already ended skips the countdown and goes straight to loading
            // the next program.
            if (endMs <= now) {
                finishProgress(progressBarModel, endTime)
                return
            }

            // Example: start 1000 s and end 4600 s, with now at 2,800,000 ms, gives a total of
            // 3,600,000 ms, 1,800,000 ms remaining and 1,800,000 ms elapsed, so the timer runs for
            // 30 minutes.
            val totalDuration = endMs - startMs
            val remainingTime = endMs - now
            var progressElapsedMs = totalDuration - remainingTime

            // Cancels any running timer so that two timers never update the same bar.
            cancelTimer()
            timer = object : CountDownTimer(remainingTime, 1000L) {
                override fun onTick(millisUntilFinished: Long) {
                    // Adds one tick interval each second instead of reading the clock again.
                    progressElapsedMs += 1000

                    progressBarModel.apply {
                        percentile = AppUtils.percentageOf(totalDuration, progressElapsedMs).toDouble()
                    }

                    binding.progressBar.setProgress(progressBarModel)
                }

                override fun onFinish() = finishProgress(progressBarModel, endTime)
            }.start()

            binding.liveEpgPlaceholder.contentDescription = contentDescription
        }
    }

    private fun setupTitle(program: EpgProgram?) {
        val textModel = TextModel(program?.title ?: program?.description)
        binding.title.apply {
            visibility = if (textModel.text == null) GONE else VISIBLE
            text = textModel.text
            applyTextStyle(cardStyle?.titleStyle)
        }
    }

    private fun setupVideoTime(program: EpgProgram?) {
        val startTime = program?.startTime
        val endTime = program?.endTime

        if (startTime != null && endTime != null) {
            val startTimeMs = TimeUnit.SECONDS.toMillis(startTime)
            val endTimeMs = TimeUnit.SECONDS.toMillis(endTime)
            val locale = Locale.getDefault()
            // When both times share the same AM/PM marker, the start leaves it out. In an English
            // locale this gives "09:00 - 10:30 am", but "11:30 am - 12:30 pm" otherwise.
            val isSameAmPm =
                DateUtils.formatMillis(startTimeMs, AM_PM_FORMAT, locale) ==
                    DateUtils.formatMillis(endTimeMs, AM_PM_FORMAT, locale)
            val startFormatted = DateUtils.formatMillis(
                startTimeMs,
                if (isSameAmPm) HOUR_MIN_FORMAT else DATE_DEFAULT_TIME_FORMAT,
                locale,
            ).lowercase(Locale.ROOT)
            val endFormatted = DateUtils.formatMillis(
                endTimeMs,
                DATE_DEFAULT_TIME_FORMAT,
                locale,
            ).lowercase(Locale.ROOT)
            binding.progressTime.apply {
                    visibility = VISIBLE
                text = "$startFormatted - $endFormatted"
                applyTextStyle(cardStyle?.videoTimeStyle)
            }
        } else {
            binding.progressTime.visibility = GONE
        }
    }

    /**
     * Fills the bar to 100, then replaces the program with the one airing at this program's end
     * time. The key and end time are used as passed.
     */
    fun finishProgress(progressBarModel: ProgressBarModel, endTime: Long) {
        progressBarModel.percentile = 100.0
        binding.progressBar.setProgress(progressBarModel)
        cancelTimer()
        loadJob = this.getViewScope().launch {
            epgKey?.let { key -> program = withContext(Dispatchers.IO) { epgDataManager.fetchProgramAt(key, endTime) } }

            // The fade is started without waiting for it to finish, so updateContent redraws while
            // the card is fading out.
            animate()
                .alpha(0f)
                .setDuration(fadeDurationMs)
                .setListener(object : AnimatorListenerAdapter() {
                    override fun onAnimationEnd(animation: Animator) {
                        animate()
                            .alpha(1f)
                            .setDuration(fadeDurationMs)
                            .setListener(null)
                            .start()
                    }
                })
                .start()

            // Redraws from the new program, which also starts a fresh timer through setupTimer.
            updateContent()
        }
    }

    fun loadProgramInfo(data: MobileCardModel) {
        loadJob = this.getViewScope().launch {
            // The channel key is read from the fourth title text of the model. A null key skips
            // the fetch and leaves the program and logo empty.
            epgKey = data.cardTitle4?.text
            epgKey?.let {
                val (logoUrl, current) = withContext(Dispatchers.IO) {
                    // The logo and the current program are both fetched on the IO dispatcher
                    // before the view is touched.
                    epgDataManager.fetchChannel(it)?.logoUrl to epgDataManager.fetchCurrentProgram(it)
                }
                channelLogoUrl = logoUrl
                program = current
            }

            updateContent()
        }
    }

    fun hideAll() {
        program?.let {
            val startTime = it.startTime
            val endTime = it.endTime
            val now = System.currentTimeMillis()
            val startTimeMs = startTime?.let { TimeUnit.SECONDS.toMillis(it) }
            val endTimeMs = endTime?.let { TimeUnit.SECONDS.toMillis(it) }
            // Live here means both times are set and the start has passed. The end time is not
            // checked, because ended programs are handled by the timer.
            val isLive = startTimeMs != null && endTimeMs != null && startTimeMs <= now
            // A program that has already started keeps its details visible
            if (isLive) return
        }
        // Reached when there is no program or it has not yet started. All the details are hidden
        // and the fallback image is shown.
        binding.title.visibility = GONE
        binding.subheadings.visibility = GONE
        binding.description.visibility = GONE
        binding.progressTime.visibility = GONE
        binding.progressBar.visibility = GONE
        setupImage(fallbackImageUrl)
    }

    fun updateContent() {
        // hideAll runs after the setup calls so it can override the visibilities they set for
        // programs that are not live.
        setupProgress(program)
        // A null program image falls back to the card's own image URL.
        setupImage(program?.imageUrl)
        setupVideoTime(program)
        setupTimer(program)
        setupTitle(program)
        setupDescription(program)
        setupSubheadings(program)
        hideAll()
        val badgeModel = BadgeModel(
            imageModel = ImageModel(channelLogoUrl),
            badgeType = BadgeType.ICON,
        )
        setupBadge(binding.channelBadge, badgeModel, cardStyle?.channelBadgeStyle)
    }

    fun setFallbackImageUrl(imageUrl: String?) {
        // A null URL leaves the previous fallback in place; reset clears it before each bind.
        imageUrl?.let {
            fallbackImageUrl = it
        }
    }

    fun reset() {
        cancelTimer()
        // Cancelling the job stops a pending fetch from writing a stale program into a recycled
        // card.
        loadJob?.cancel()
        loadJob = null
        program = null
        channelLogoUrl = null
        epgKey = null
        fallbackImageUrl = ""
    }

    fun setupBadge(badge: Badge, model: BadgeModel?, style: String?) {
        val isVisible = model != null
        // A missing model makes the badge INVISIBLE rather than GONE, so it keeps its space in the
        // layout.
        badge.visibility = if (isVisible) VISIBLE else INVISIBLE
        if (model != null) {
            // Only badges with text are switched to wrap their content; icon-only badges keep
            // their layout size.
            if (model.textModel?.text.isNullOrEmpty().not()) {
                badge.layoutParams = badge.layoutParams.apply {
                    width = ViewGroup.LayoutParams.WRAP_CONTENT
                    height = ViewGroup.LayoutParams.WRAP_CONTENT
                }
            }
            // Falls back to the "badge" style when the card style gives none.
            badge.bindModel(style ?: "badge", model)
        }
    }

    fun cancelTimer() {
        timer?.cancel()
        // Clearing the reference makes repeated calls do nothing.
        timer = null
    }
}
