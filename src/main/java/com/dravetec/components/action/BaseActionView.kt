/*
 * Provides a ConstraintLayout base for views that show an action button and a close button, with
 * subclasses supplying the two Button instances. bind stores the model and callbacks and builds an
 * ActionStyle from the tag using the injected StylingManager. It then wires each button. Both
 * setup methods read actionModel, callbacks and actionStyle from fields, so they depend on bind
 * having set those fields first.
 */
package com.dravetec.components.action

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import com.dravetec.base.extensions.resolve
import com.dravetec.components.action.model.ActionModel
import com.dravetec.components.action.model.ActionStyle
import com.dravetec.components.button.Button
import com.dravetec.core.styling.StylingManager
import com.dravetec.di.AppKoinComponent
import org.koin.core.component.inject

abstract class BaseActionView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr), AppKoinComponent {
    var actionModel: ActionModel? = null
    /**
     * This is set only by bind, and while it is null, button clicks invoke nothing.
     */
    private var callbacks: ActionCallbacks<ActionModel>? = null
    val stylingManager: StylingManager by inject()
    abstract fun getCloseButton(): Button?
    abstract fun getActionButton(): Button?
    var actionStyle: ActionStyle? = null

    /**
     * Both hooks do nothing by default, so a subclass may override just one of them.
     */
    open class ActionCallbacks<C : ActionModel> {
        open fun onAction(actionModel: C) {
        }

        open fun onClose(actionModel: C) {
        }
    }

    open fun bind(
        tag: String,
        actionModel: ActionModel,
        callbacks: ActionCallbacks<ActionModel>
    ) {
        this.actionModel = actionModel
        this.callbacks = callbacks
        // The style is rebuilt on every bind before the buttons are configured, because both setup
        // methods read actionStyle for button keys and margins.
        actionStyle = ActionStyle.create(tag, stylingManager)
        bindActionButton()
        setupCloseButton()
    }

    /**
     * Does nothing when the subclass returns no button, no model is bound, or the model has no
     * action button. Margins change only when the style has dimens that resolve for this context.
     */
    fun bindActionButton() {
        val button = getActionButton()
        val actionModel = this.actionModel
        if (button != null && actionModel != null) {
            val actionButtonModel = actionModel.actionButton
            if (actionButtonModel != null) {
                // The lambda reads this.actionModel at click time rather than the captured local,
                // so a click after rebinding reports the newest model.
                button.bind(actionStyle?.actionButtonKey, actionButtonModel, {
                    this.actionModel?.let {
                        callbacks?.onAction(it)
                    }
                })
                actionStyle?.actionButtonDimens?.let { key ->
                    key.resolve(context)?.let { spacing ->
                        button.layoutParams = (button.layoutParams as ViewGroup.MarginLayoutParams).apply {
                            marginStart = spacing.start
                            marginEnd = spacing.end
                            topMargin = spacing.top
                            bottomMargin = spacing.bottom
                        }
                    }
                }
            }
        }
    }

    fun setupCloseButton() {
        val button = getCloseButton()
        val actionModel = this.actionModel
        if (button != null && actionModel != null) {
            val closeButtonModel = actionModel.closeButton
            if (closeButtonModel != null) {
                // No style key is passed here, unlike for the action button, and clicks go to
                // onClose instead of onAction.
                button.bind(null, closeButtonModel, {
                    this.actionModel?.let {
                        callbacks?.onClose(it)
                    }
                })
                actionStyle?.closeButtonDimens?.let { key ->
                    key.resolve(context)?.let { spacing ->
                        button.layoutParams = (button.layoutParams as ViewGroup.MarginLayoutParams).apply {
                            marginStart = spacing.start
                            marginEnd = spacing.end
                            topMargin = spacing.top
                            bottomMargin = spacing.bottom
                        }
                    }
                }
            }
        }
    }
}
