/*
 * Binds a MobileCardModel into a card whose title texts, poster image and availability flag come
 * from subclasses. Any of these views may be null, and it is then skipped. setup loads the image,
 * titles and flag, and builds a CardStyleModel from the tag and defTag, keeping it in cardStyle.
 * It then sets the click handler, runs the onBindComplete hook and binds TTS. A click hides the
 * soft keyboard before the model is passed to the callbacks.
 */
package com.dravetec.components.card.mobile

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.inputmethod.InputMethodManager
import com.dravetec.base.extensions.applyButtonStyle
import com.dravetec.base.extensions.bindText
import com.dravetec.base.extensions.bindTts
import com.dravetec.components.card.model.CardStyleModel
import com.dravetec.components.card.model.MobileCardModel
import com.dravetec.components.content_availability.ContentAvailability
import com.dravetec.components.image.Image
import com.dravetec.components.text.Text
import com.dravetec.core.utils.AppLogger

abstract class BaseMobileCard @JvmOverloads
constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : BaseMobileCardView<MobileCardModel>(context, attributeSet, defStyleAttr) {

    // Replaced on every setup, with null when no style could be built. applyCardStyle reads it,
    // but setup does not call applyCardStyle itself.
    var cardStyle: CardStyleModel? = null

    // Default card type passed to CardStyleModel.create together with the tag.
    abstract val defTag: CardStyleModel.CardType

    abstract val cardTitle1: Text?
    abstract val cardTitle2: Text?
    abstract val cardPosterImage: Image?
    abstract val contentAvailabilityFlag: ContentAvailability?

    open fun applyCardStyle() {
        cardStyle?.buttonStyle?.let { this@BaseMobileCard.applyButtonStyle(it) }
    }

    // Hook run near the end of setup, after the click listener is set and before TTS binding.
    open fun onBindComplete() {}

    open fun hideSoftKeyboard() {
        val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?
        if (imm != null && imm.isAcceptingText) {
            imm.hideSoftInputFromWindow(windowToken, 0)
        }
    }

    override fun setup(
        tag: String?,
        cardModel: MobileCardModel,
        clickCallbacks: CardClickCallbacks<MobileCardModel>
    ) {

        // image load
        val imageModel = cardModel.imageModel
        // A missing image model is only logged, and the poster image is left untouched.
        if (imageModel != null) {
            cardPosterImage?.setImageModel(imageModel)
        } else {
            AppLogger.logError(BaseMobileCard::class.java.simpleName, "base card imageModel is null")
        }

        // text load
        val title1 = cardTitle1
        // A null title in the model is still passed on to bindText.
        title1?.let { text ->
            text.bindText(cardModel.cardTitle1?.text)
        }

        val title2 = cardTitle2
        title2?.let { text ->
            text.bindText(cardModel.cardTitle2?.text)
        }

        // flag load
        val contentAvailabilityFlagModel = cardModel.contentAvailabilityFlagModel
        if (contentAvailabilityFlagModel != null) {
            contentAvailabilityFlag?.setFlag(contentAvailabilityFlagModel)
        } else {
            AppLogger.logError(BaseMobileCard::class.java.simpleName, "base card contentAvailabilityFlagModel is null")
        }

        // style update
        val style = CardStyleModel.create(tag, defTag, stylingManager)
        cardStyle = style
        // Only the two title texts are styled here. A null style skips them and is logged.
        if (style != null) {
            cardTitle1?.applyTextStyle(style.titleStyle)
            cardTitle2?.applyTextStyle(style.subtitleStyle)
        } else {
            AppLogger.logError(BaseMobileCard::class.java.simpleName, "base card style is null")
        }

        // apply
        setOnClickListener {
            handleCardClick(this, clickCallbacks, cardModel, it)
        }
        this.onBindComplete()

        bindTts(this@BaseMobileCard, cardModel.ttsModel)
    }

    companion object {
        private fun handleCardClick(
            base: BaseMobileCard,
            clickCallbacks: CardClickCallbacks<MobileCardModel>,
            cardModel: MobileCardModel,
            view: View
        ) {
            // Keyboard hiding is requested before the click callback runs.
            base.hideSoftKeyboard()
            clickCallbacks.onCardClickListener(cardModel)
        }
    }
}
