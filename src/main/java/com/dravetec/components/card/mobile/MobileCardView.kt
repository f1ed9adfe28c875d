/*
 * Binds a card that has a title and an optional action button. The style is resolved from the
 * parent style state first, because setupTitle and setupAboutButton both read aboutCardStyle. The
 * model and callbacks are kept in fields so that the button's click handler can reuse the card
 * click callback, but with the button's own route.
 */
package com.dravetec.components.card.mobile

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.core.view.isVisible
import com.dravetec.base.extensions.setTextOrHide
import com.dravetec.base.extensions.setTts
import com.dravetec.components.button.model.ButtonModel
import com.dravetec.components.card.model.AboutCardStyle
import com.dravetec.components.card.model.MobileCardModel
import com.dravetec.components.databinding.ButtonTextPairBinding
import com.dravetec.components.text.model.TextModel
import com.dravetec.core.routing.NavigationRouteModel

class MobileCardView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?  = null,
    defStyleAttr: Int     = 0
) : BaseMobileCardView<MobileCardModel>(context, attrs, defStyleAttr) {

    private val binding = ButtonTextPairBinding.inflate(LayoutInflater.from(context), this)

    private var aboutCardStyle: AboutCardStyle? = null

    private var cardModel: MobileCardModel? = null
    private var callbacks: CardClickCallbacks<MobileCardModel>? = null

    override fun bind(
        parentStyleState: String?,
        cardModel: MobileCardModel,
        callbacks: CardClickCallbacks<MobileCardModel>
    ) {
        // This must run before setupTitle and setupAboutButton, which read the resolved style.
        aboutCardStyle = AboutCardStyle.fromStyling(parentStyleState, stylingManager)
        this.cardModel = cardModel
        this.callbacks = callbacks
        setupTitle(cardModel.cardTitle1)
        // A tap on the card reports the model with its own route unchanged.
        setOnClickListener { callbacks.onCardClickListener(cardModel) }
        setupAboutButton(cardModel.actionButton)
        setTts(cardModel.ttsModel)
    }

    private fun setupTitle(title: TextModel?) {
        binding.labelText.apply {
            setTextOrHide(title?.text)
            applyTextStyle(aboutCardStyle?.titleStyle)
        }
    }

    private fun setupAboutButton(buttonModel: ButtonModel?) {
        binding.button.apply {
            if (buttonModel != null) {
                isVisible = true
                bind(
                    parentStyle = aboutCardStyle?.primaryButton,
                    model = buttonModel
                ) {
                    // A button tap is reported as a card click that carries the button's route.
                    setOnAboutButtonClick(buttonModel.navigationRoute)
                }
            } else {
                isVisible = false
            }
        }
    }

    // Sends the click with the button's route, then restores the card's own route.
    private fun setOnAboutButtonClick(route: NavigationRouteModel?) {
        // The route is swapped only for the duration of the callback. Anything that keeps the
        // model and reads the route later sees the original route again. If metaData is null, the
        // writes are skipped but the callback still fires.
        val originalRoute = cardModel?.metaData?.navigationRoute
        cardModel?.metaData?.navigationRoute = route
        cardModel?.let { callbacks?.onCardClickListener(it) }
        cardModel?.metaData?.navigationRoute = originalRoute
    }
}
