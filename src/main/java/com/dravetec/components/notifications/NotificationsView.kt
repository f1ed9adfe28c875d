/*
 * Shows a vertical stack of notification cards, newest at the bottom, capped at a maximum count
 * and dismissed automatically after a delay. configure reads the style and the remote config
 * limits. addNotification then trims the oldest entries, appends a card through addCardView and
 * schedules its timed dismissal. The notifications list is the shared record of live cards. Every
 * dismissal path (click, swipe, overflow, timer) removes from it first, so each card is dismissed
 * once and later attempts return early. Card widths and divider spacing come from the resolved
 * device dimension and are recomputed on configuration changes.
 */
package com.dravetec.components.notifications

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ValueAnimator
import android.content.Context
import android.content.res.Configuration
import android.graphics.drawable.ShapeDrawable
import android.graphics.drawable.shapes.RectShape
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.animation.LinearInterpolator
import android.widget.LinearLayout
import androidx.core.view.children
import com.dravetec.base.common.SwipeTouchListener
import com.dravetec.base.extensions.applyDeviceDimension
import com.dravetec.base.extensions.resolveDimension
import com.dravetec.components.card.mobile.CardClickCallbacks
import com.dravetec.components.card.mobile.NotificationCardView
import com.dravetec.components.card.model.BaseMobileCardModel
import com.dravetec.components.card.model.CardStyleModel
import com.dravetec.components.card.model.MobileCardModel
import com.dravetec.components.text.utils.TextStyleUtils
import com.dravetec.core.base_domain.model.config.AppConfig
import com.dravetec.core.notifications.NotificationContent
import com.dravetec.core.styling.StylingManager
import com.dravetec.core.styling.model.entity.ResolvedStyle
import com.dravetec.core.styling.model.entity.StyleEntity
import com.dravetec.di.AppKoinComponent
import org.koin.core.component.inject

class NotificationsView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?,
) : LinearLayout(context, attrs), AppKoinComponent {

    private val stylingManager: StylingManager by inject<StylingManager>()

    private val remoteAppConfig: AppConfig by inject<AppConfig>()

    private val cardDataMapper: NotificationCardMapper by inject<NotificationCardMapper>()

    private var notificationsStyle: NotificationsStyle? = null

    private var appConfig: AppConfig? = null

    private var onItemClickListener: ((BaseMobileCardModel) -> Unit)? = null

    /**
     * Defaults used until configure replaces them with non-null values from the notifications
     * config.
     */
    private var maxVisible = 3
    private var displayDurationMillis = DEFAULT_DURATION_MS
    private var swipeToDismiss = true
    private val notifications = mutableListOf<NotificationContent>()
    /**
     * Card width in pixels; 0 means no fixed width, which leads to MATCH_PARENT.
     */
    private var cardWidth = 0

    init {
        orientation = VERTICAL
        showDividers = SHOW_DIVIDER_MIDDLE
        gravity = Gravity.CENTER_HORIZONTAL
    }

    fun configure(
        styleKey: String? = null,
        onItemClickListener: (BaseMobileCardModel) -> Unit,
    ) {
        // Should run before cards are added so that style, spacing and click handling apply. A
        // null config value keeps the current default, e.g. a missing maxVisible leaves 3.
        val style = NotificationsStyle.create(styleKey, stylingManager)
        appConfig = remoteAppConfig
        maxVisible = appConfig?.notificationsConfig?.maxVisible ?: maxVisible
        displayDurationMillis = appConfig?.notificationsConfig?.displayDurationMillis ?: displayDurationMillis
        this.onItemClickListener = onItemClickListener
        notificationsStyle = style
        updateDividerStyle()
    }

    /**
     * Updates the style divider height
     */
    private fun updateDividerStyle() {
        // Alpha 0 turns the divider into an invisible spacer whose only effect is its intrinsic
        // height, the gap between cards.
        val divider = ShapeDrawable(RectShape()).apply { alpha = 0 }
        // With no style or no resolved dimension, the gap falls back to 0.
        val dimension = getCurrentDeviceDimension()?.height ?: 0
        divider.intrinsicHeight = TextStyleUtils.toPixels(dimension, context)

        dividerDrawable = divider
        // Without a resolved width, the previously computed cardWidth is kept.
        cardWidth = getCurrentDeviceDimension()?.width?.let { TextStyleUtils.toPixels(it, context) } ?: cardWidth
        val containerWidth = this@NotificationsView.width

        children.forEach { child ->
            val lp = child.layoutParams as LayoutParams
            // A fixed width is used only when it is positive and narrower than the container, e.g.
            // 300 px in a 1080 px container. A container width of 0 before layout, or a cardWidth
            // of 0, gives MATCH_PARENT.
            lp.width = if (cardWidth in 1 until containerWidth)
                cardWidth
            else
                LayoutParams.MATCH_PARENT
            child.layoutParams = lp
        }
        applyDeviceDimension(this, getCurrentDeviceDimension())
    }

    /**
     * return a resolved style based on the current device dimension
     */
    private fun getCurrentDeviceDimension(): ResolvedStyle? =
        getSpaceSettings()?.resolveDimension(context)

    /**
     * @return a [StyleEntity] spaceSetting
     */
    private fun getSpaceSettings(): StyleEntity? = notificationsStyle?.itemSpacing

    /**
     * Resolved dimensions depend on the current configuration, so spacing and card widths are
     * recomputed after changes such as rotation.
     */
    override fun onConfigurationChanged(newConfig: Configuration?) {
        super.onConfigurationChanged(newConfig)
        updateDividerStyle()
    }

    /**
     * Add a new notification: enforces [maxVisible] by removing the oldest,
     * then adds its card and schedules auto-dismiss.
     */
    @Synchronized
    fun addNotification(notification: NotificationContent) {
        // Trimming before adding keeps the count after the add at most maxVisible.
        trimOverflow()

        if (notifications.add(notification)) {
            addCardView(notification)
            // The timer holds only the notification reference. If the notification was already
            // dismissed by click, swipe or overflow, the timed dismissal returns early.
            scheduleAutoDismiss(notification)
        }
    }

    /**
     * Remove notification by reference and remove its view without animation.
     */
    private fun removeNotification(notification: NotificationContent) {
        // Removing from the list first makes repeated removals a no-op. With duplicates, only the
        // first equal entry is removed, along with the first view whose tag is equal.
        if (!notifications.remove(notification)) return
        findViewWithTag<View>(notification)?.let {
            removeView(it)
        }
    }

    // --- Helper methods -----------------------------------------------

    /**
     * Creates a card for the notification and adds it with an animation.
     */
    private fun addCardView(notification: NotificationContent) {
        val data = cardDataMapper.convert(notification)
        val card = NotificationCardView(context).apply {
            id = generateViewId()
            bind(
                cardId = CardStyleModel.CardType.NOTIFICATION_CARD.tag,
                cardModel = data,
                callbacks = object : CardClickCallbacks<MobileCardModel> {
                    override fun onCardClickListener(cardModel: MobileCardModel) {
                        // A click dismisses with the slide-out animation, then forwards the mapped
                        // card model to the listener.
                        dismissWithAnimation(notification, ::createSlideOutAnimator)
                        this@NotificationsView.onItemClickListener?.invoke(cardModel)
                    }
                },
            )
            // The notification itself is the view tag, which is how findViewWithTag finds this
            // card for later dismissal.
            tag = notification
        }

        addCardWithAnimation(card)

        if (swipeToDismiss) {
            // Swipe removal skips any animation and detaches the view immediately.
            val callback = SwipeTouchListener.DismissSwipeCallback(onRemoveAction = { removeNotification(notification) })
            card.setOnTouchListener(SwipeTouchListener(callback))
        }
    }

    private fun addCardWithAnimation(card: NotificationCardView) {
        // This is read before the new card is added, so it is the current first child, or null
        // when the stack is empty.
        val topChild = getChildAt(0)
        val translateYFrom = topChild?.measuredHeight ?: 0
        val translateYTo = 0

        // Translates the whole container, not the card, from the first child's height to 0 over
        // 500 ms, e.g. from 180 px down to 0.
        val slideDown = ValueAnimator.ofInt(translateYFrom, translateYTo).apply {
            duration = 500
            addUpdateListener { translationY = (it.animatedValue as Int).toFloat() }
        }

        val expand = ValueAnimator.ofFloat(0.2F, 1F).apply {
            duration = 500
            addUpdateListener { card.alpha = it.animatedValue as Float }
        }

        // The horizontal offset starts at 10% of the card's measured width and eases to 0, so the
        // card slides in from the right.
        val slideLeft = ValueAnimator.ofFloat(0.1F, 0F).apply {
            duration = 500
            addUpdateListener { card.translationX = (card.measuredWidth * (it.animatedValue as Float)) }
        }

        AnimatorSet().apply {
            playTogether(slideDown, expand, slideLeft)
            start()
        }

        // Uses the same width rule as updateDividerStyle. The new card goes to the end of the
        // stack.
        addView(card, LayoutParams(
                if (cardWidth in 1 until width) {
                    cardWidth
                } else {
                    LayoutParams.MATCH_PARENT},
                LayoutParams.WRAP_CONTENT,
            ),
        )
    }

    /**
     * Removes any notifications currently exceeding [maxVisible].
     */
    private fun trimOverflow() {
        // When size is at least maxVisible, this runs size - maxVisible + 1 times. For example,
        // maxVisible 3 with 4 entries dismisses two, leaving 2 before the add; fewer entries give
        // an empty range. Each dismissOldest shrinks the list at once, so index 0 is always the
        // next oldest.
        for (index in maxVisible..notifications.size) {
            dismissOldest()
        }
    }

    /**
     * Removes the oldest notification with a fade-out animation.
     */
    private fun dismissOldest() {
        // On an empty list nothing happens.
        notifications.getOrNull(index = 0)?.let { oldest ->
            dismissWithAnimation(oldest, ::createFadeOutAnimator)
        }
    }

    /**
     * Schedules a notification to automatically dismiss after [displayDurationMillis].
     */
    private fun scheduleAutoDismiss(notification: NotificationContent) {
        postDelayed({
            dismissWithAnimation(notification, ::createFadeOutAnimator)
        }, displayDurationMillis)
    }

    /**
     * Dismisses a notification with a specific animator factory.
     */
    private fun dismissWithAnimation(
        notification: NotificationContent,
        animatorFactory: (View) -> Animator,
    ) {
        // The list entry is removed at once, while the view stays until the animation ends. If no
        // view carries the tag, the entry is still dropped.
        if (!notifications.remove(notification)) return
        findViewWithTag<View>(notification)?.let { view ->
            animatorFactory(view).apply {
                addListener(object : Animator.AnimatorListener {
                    override fun onAnimationStart(animation: Animator) {}
                    // The view is detached only after the animation finishes, so the fade or slide
                    // stays visible.
                    override fun onAnimationEnd(animation: Animator) {
                        removeView(view)
                    }

                    override fun onAnimationCancel(animation: Animator) {}
                    override fun onAnimationRepeat(animation: Animator) {}
                })
                start()
            }
        }
    }

    /**
     * Creates a simple fade-out animator for a view.
     */
    private fun createFadeOutAnimator(view: View): Animator =
        ValueAnimator.ofFloat(1f, 0f).apply {
            interpolator = LinearInterpolator()
            duration = 700
            addUpdateListener { anim ->
                view.alpha = anim.animatedValue as Float
            }
        }

    /**
     * Creates a fading slide-out-to-the-left animator for a view.
     */
    fun createSlideOutAnimator(view: View, initX: Float = 0F): Animator {
        // initX is treated as the fraction already travelled. initX 0 gives alpha 1 to 0 over 400
        // ms; initX 0.5 gives 0.5 to 0 over 200 ms.
        val expected = 1 - initX
        val set = AnimatorSet()

        val duration = (expected * 400).toLong()
        val fadeOut = ValueAnimator.ofFloat(expected, 0F).apply {
            interpolator = androidx.interpolator.view.animation.FastOutLinearInInterpolator()
            this.duration = duration
            addUpdateListener { animation ->
                view.alpha = animation.animatedValue as Float
            }
        }

        // Slides from the current horizontal offset to one full measured width to the left, with
        // the same duration as the fade.
        val slideLeft = ValueAnimator.ofFloat(view.translationX, -(view.measuredWidth * 1F)).apply {
            interpolator = androidx.interpolator.view.animation.FastOutLinearInInterpolator()
            this.duration = duration
            addUpdateListener { animator ->
                view.translationX = animator.animatedValue as Float
            }
        }
        set.playTogether(fadeOut, slideLeft)
        return set
    }
    companion object {
        private const val DEFAULT_DURATION_MS = 5_000L
    }
}
