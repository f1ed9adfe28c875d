/*
 * Abstract base for the mobile card views, typed by the model each one binds. It injects a
 * StylingManager through Koin and by default routes bind to setup, so a subclass either overrides
 * setup or, as the cards below do, replaces bind itself.
 */
package com.dravetec.components.card.mobile

import android.content.Context
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout
import com.dravetec.components.card.model.BaseMobileCardModel
import com.dravetec.core.styling.StylingManager
import com.dravetec.di.AppKoinComponent
import org.koin.core.component.inject

abstract class BaseMobileCardView<C : BaseMobileCardModel> (
    context: Context,
    attrs: AttributeSet?,
    defStyleAttr: Int
) : ConstraintLayout(context, attrs, defStyleAttr), AppKoinComponent {
    val stylingManager: StylingManager by inject()

    open fun onInit() { }

    open fun bind(defTag: String?, cardModel: C, callbacks: CardClickCallbacks<C>) = setup(defTag, cardModel, callbacks)

    /**
     * The card's own binding; bind runs it unless the card overrides bind itself.
     */
    open fun setup(defTag: String?, cardModel: C, callbacks: CardClickCallbacks<C>) { }
}
