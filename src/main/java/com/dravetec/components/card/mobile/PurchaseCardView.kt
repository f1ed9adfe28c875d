/*
 * Binds a purchase option card: the description, prices, period, promo, plan tag and blurb come
 * from PurchaseCardModel, and their styles come from PurchaseCardStyle. bind stores the model and
 * style in fields first, because updatePrices and its helpers read those fields rather than taking
 * parameters. setSelectedState flips the activated flag on the price texts and the button and
 * swaps the check icon. That flag lets state-list resources choose the selected look.
 */
package com.dravetec.components.card.mobile

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import com.dravetec.base.extensions.setTextOrHide
import com.dravetec.components.ComponentDrawables
import com.dravetec.components.card.model.PurchaseCardModel
import com.dravetec.components.card.model.PurchaseCardStyle
import com.dravetec.components.databinding.ButtonTextBinding3
import com.dravetec.components.text.Text
import com.dravetec.components.text.model.TextModel
import com.dravetec.components.text.utils.TextStyleUtils
import com.dravetec.core.styling.model.entity.ButtonStyle
import com.dravetec.core.styling.model.entity.TextStyle

class PurchaseCardView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?  = null,
    defStyleAttr: Int     = 0
) : BaseMobileCardView<PurchaseCardModel>(context, attrs, defStyleAttr) {

    private val binding = ButtonTextBinding3.inflate(LayoutInflater.from(context), this)
    private var cardStyle: PurchaseCardStyle? = null

    private var cardModel: PurchaseCardModel? = null

    fun setSelectedState(selected: Boolean) {
        when (selected == true) {
            true -> {
                binding.tvPrice.isActivated = true
                binding.tvYearPrice.isActivated = true
                binding.tvPeriod.isActivated = true
                binding.button.isActivated = true
                binding.image.setImageResource(ComponentDrawables.selectedIcon)
            }

            false -> {
                binding.tvPrice.isActivated = false
                binding.tvYearPrice.isActivated = false
                binding.tvPeriod.isActivated = false
                binding.button.isActivated = false
                binding.image.setImageResource(ComponentDrawables.unselectedIcon)
            }
        }
    }

    override fun bind(
        parentStyleState: String?,
        cardModel: PurchaseCardModel,
        callbacks: CardClickCallbacks<PurchaseCardModel>
    ) {
        this.cardModel = cardModel
        cardStyle = PurchaseCardStyle.create(parentStyleState, stylingManager)
        // isSelected is nullable, and null counts as not selected.
        setSelectedState(cardModel.isSelected == true)
        updatePrices()
        binding.root.contentDescription = cardModel.ttsModel?.speechText
        // updatePrices has already set this view's visibility in setupDiscount from the same promo
        // text, so both calls give the same result.
        setSavingsVisibility(cardModel.promo)
        setBadgeStyle(style = cardStyle?.badgeStyle)
        setOnClickListener { callbacks.onCardClickListener(cardModel) }
        // The extra bottom padding is added only when the year price text is null or empty.
        setBottomPadding(cardModel.yearPrice)
    }

    private fun setBottomPadding(model: TextModel?) {
        if (model?.text.isNullOrEmpty()) {
            binding.tvPeriod.apply {
                // 24 is passed through TextStyleUtils.toPixels. The other three paddings are kept
                // as they are.
                setPadding(
                    paddingLeft,
                    paddingTop,
                    paddingRight,
                    TextStyleUtils.toPixels(24, context)
                )
            }
        }
    }

    fun updatePrices() {
        bindTexts()
        setupDiscount(cardModel?.promo, cardStyle?.discountStyle)
        setupPlanTag(cardModel?.productTag, cardStyle?.planTagStyle)
        setupBlurbLabel(cardModel?.detailsBlurb)
    }

    fun bindTexts() {
        binding.tvDescription.bindText(model = cardModel?.productDesc, style = cardStyle?.descriptionStyle)
        binding.tvPrice.bindText(model = cardModel?.price, style = cardStyle?.priceStyle)
        binding.tvPricePeriod.bindText(model = cardModel?.pricePeriod, style = cardStyle?.pricePeriodStyle)
        binding.tvPeriod.bindText(model = cardModel?.period, style = cardStyle?.periodStyle)
        // let runs even when yearPrice is null, and the inner check covers that case. This method
        // only ever makes tvYearPrice visible.
        cardModel?.yearPrice.let {
            if(!it?.text.isNullOrEmpty()) {
                binding.tvYearPrice.visibility = VISIBLE
                binding.tvYearPrice.bindText(model = it, style = cardStyle?.yearPriceStyle)
            }
        }
    }

    fun setSavingsVisibility(promo: TextModel?) {
        // A null or empty promo text gives GONE, and any other text gives VISIBLE.
        binding.eighthText.visibility = if(promo?.text.isNullOrEmpty()) GONE else VISIBLE
    }

    fun setBadgeStyle(style: ButtonStyle?) {
        style?.let {
            binding.button.applyStyle(style)
        }
    }

    private fun setupDiscount(model: TextModel?, style: ButtonStyle?) {
        // This checks the stored model's promo rather than the model parameter. In updatePrices
        // both are the same value.
        if (cardModel?.promo?.text.isNullOrEmpty()) {

            binding.eighthText.visibility = View.GONE
            return
        }

        binding.eighthText.visibility = View.VISIBLE

        binding.eighthText.apply {
            setTextOrHide(model?.text)
            setStyleModel(style)
        }
    }

    private fun setupPlanTag(model: TextModel?, style: ButtonStyle?) {
        binding.fifthText.apply {
            setTextOrHide(model?.text)
            setStyleModel(style)
        }
    }

    private fun setupBlurbLabel(blurb: TextModel?) {
        // Any non-null blurb text, even an empty one, shows the "*" marker in the blurb style.
        // Otherwise only the marker is hidden, and tvDetailBlurb is left as it was.
        when (blurb?.text != null) {
            true -> {
                binding.tvDetailBlurbMarker.bindText(model = TextModel("*"), textStyle = cardStyle?.blurbStyle)
                binding.tvDetailBlurb.bindText(model = blurb, textStyle = cardStyle?.blurbStyle)
            }
            false -> {
                binding.tvDetailBlurbMarker.visibility = View.GONE
            }
        }
    }

    /**
     * The text is set or hidden first. Each style is applied only when it is passed, so callers
     * can give a button style, a text style, or neither.
     */
    fun Text.bindText(model: TextModel?, style: ButtonStyle? = null, textStyle: TextStyle? = null) {
        setTextOrHide(model?.text)
        style?.let { setStyleModel(style) }
        textStyle?.let { applyTextStyle(textStyle) }

    }

}
