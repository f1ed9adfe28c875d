/*
 * Base class for card views that a model of type C fills in, built on a ConstraintLayout and able
 * to reach Koin. Each card states its card type and gets a StylingManager from Koin. Callers bind
 * or set up the card with a model plus click, focus, options and button-state callbacks.
 * Subclasses override bind or setup to fill the view.
 */
package com.dravetec.components.card.ott

import android.content.Context
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout
import com.dravetec.components.card.model.BaseOttCardModel
import com.dravetec.components.card.model.CardStyleModel
import com.dravetec.core.styling.StylingManager
import com.dravetec.di.AppKoinComponent
import org.koin.core.component.inject

abstract class BaseOttCard<C : BaseOttCardModel>(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : ConstraintLayout(context, attrs, defStyleAttr), AppKoinComponent {

    open fun onInitialize() {
        // Optional open method
    }

    open fun onRelease() {
        // Optional open method
    }

    abstract val cardType: CardStyleModel.CardType

    /**
     * Koin's inject delegate resolves this lazily on first read, so Koin must be started before a
     * card touches it.
     */
    val stylingManager by inject<StylingManager>()

    // Cards fill either bind or setup (the same call under two names); bind leads to setup.
    open fun bind(
        tag: String?,
        cardModel: C,
        onItemClickListener: ((item: C) -> Unit),
        onItemFocusChangeListener: ((item: C, hasFocus: Boolean) -> Unit),
        onOptionsClickListener: ((item: C) -> Unit),
        shouldChangeButtonState: (item: C) -> Boolean,
    ) = setup(tag, cardModel, onItemClickListener, onItemFocusChangeListener, onOptionsClickListener, shouldChangeButtonState)

    /**
     * This is empty by default, so a card that overrides neither bind nor setup shows nothing and
     * ignores every callback.
     */
    open fun setup(
        tag: String?,
        cardModel: C,
        onItemClickListener: ((item: C) -> Unit),
        onItemFocusChangeListener: ((item: C, hasFocus: Boolean) -> Unit),
        onOptionsClickListener: ((item: C) -> Unit),
        shouldChangeButtonState: (item: C) -> Boolean,
    ) {
    }
}
