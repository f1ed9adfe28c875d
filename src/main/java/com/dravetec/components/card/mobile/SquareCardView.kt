/*
 * Renders a SquareCardModel into one image, one top-left badge and three lines of text inflated
 * from its layout. bind resolves a card style from defTag and fills each view with its model value
 * and the matching part of that style. It also installs a click listener that hands the model to
 * the supplied callbacks, and it sets the TTS text. The style and the navigation route are kept in
 * fields and replaced on every bind.
 */
package com.dravetec.components.card.mobile

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.core.view.isVisible
import com.dravetec.base.extensions.setTts
import com.dravetec.components.badge.Badge
import com.dravetec.components.badge.model.BadgeModel
import com.dravetec.components.card.model.OttCardStyle
import com.dravetec.components.card.model.SquareCardModel
import com.dravetec.components.databinding.ImageTextBadgeBinding
import com.dravetec.components.text.Text
import com.dravetec.core.routing.NavigationRouteModel
import com.dravetec.core.styling.model.entity.TextStyle

internal class SquareCardView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : BaseMobileCardView<SquareCardModel>(context, attrs, defStyleAttr) {

    private val binding: ImageTextBadgeBinding

    private var cardStyle: OttCardStyle? = null

    private var navigationRoute: NavigationRouteModel? = null

    init {
        binding = ImageTextBadgeBinding.inflate(LayoutInflater.from(context), this)
    }

    override fun bind(
        defTag: String?,
        cardModel: SquareCardModel,
        callbacks: CardClickCallbacks<SquareCardModel>
    ) {
        // Becomes null when metaData is null; the click listener's safe call then skips writing
        // the route back.
        navigationRoute = cardModel.metaData?.navigationRoute
        // The style lookups below all use safe calls, so a null style passes null styles on to the
        // badge and texts.
        cardStyle = OttCardStyle.create(defTag, stylingManager)

        setupImage(cardModel)

        // badgeStyle is passed as the badge's defTag, and a missing topLeftBadge hides the badge.
        binding.squareTopLeftBadge.bindBadge(cardModel.topLeftBadge, cardStyle?.badgeStyle)
        // Each text line is set even when its model title is null, so a null title passes null to
        // setText.
        binding.squareTitle.bindText(
            cardStyle?.titleStyle,
            cardModel.cardTitle1?.text
        )
        binding.squareSubtitle.bindText(
            cardStyle?.subtitleStyle,
            cardModel.cardTitle2?.text
        )
        binding.squareBottomTitle.bindText(
            cardStyle?.captionStyle,
            cardModel.cardTitle3?.text
        )

        // puts the route captured at bind time back on the model before reporting the click
        setOnClickListener {
            cardModel.metaData?.navigationRoute = navigationRoute
            callbacks.onCardClickListener(cardModel)
        }

        setTts(cardModel.tts)
    }

    private fun setupImage(cardModel: SquareCardModel) {
        // With no imageModel the method returns early and leaves the image view untouched.
        val imageModel = cardModel.imageModel ?: return
        binding.squareImage.setImage(imageModel)
    }

    private fun Badge.bindBadge(
        badge: BadgeModel?,
        defTag: String?
    ) {
        // Visibility follows whether a model is present, so bind is only called with a non-null
        // badge.
        isVisible = badge != null
        badge?.let { bind(defTag, it) }
    }

    private fun Text.bindText(textStyle: TextStyle?, text: String?) {
        this.setText(text)
        // The style is applied after the text has been set.
        applyTextStyle(textStyle)
    }
}
