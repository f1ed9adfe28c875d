package com.dravetec.components.button

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.dravetec.base.extensions.bindText
import com.dravetec.components.button.model.ButtonModel
import com.dravetec.components.button.model.ButtonStyleSet
import com.dravetec.components.databinding.DownloadBinding
import com.dravetec.components.downloads.DownloadComponent
import com.dravetec.components.downloads.model.DownloadButtonState
import com.dravetec.core.extensions.announceAccessibilityFocus
import com.dravetec.core.styling.StylingManager
import com.dravetec.di.AppKoinComponent
import org.koin.core.component.inject

class ButtonComponent @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr), AppKoinComponent {

    private val stylingManager: StylingManager by inject()

    private var buttonModel: ButtonModel? = null
    private var buttonStyle: ButtonStyleSet? = null

    private val binding: DownloadBinding = DownloadBinding.inflate(LayoutInflater.from(context), this, true)

    fun bindCaption() = binding.buttonComponentCaption.applyTextStyle(buttonStyle?.textModel)

    /**
     * Applies the button's style based on its current tag value.
     *
     * This method retrieves the `ButtonStyleSet` associated with the view's tag
     * using the provided [StylingManager] and then binds the caption text
     * using the applied style.
     */
    fun applyStyleFromTag() {
        // With no tag, the previous style and caption styling are kept unchanged.
        tag?.let { style ->
            buttonStyle = ButtonStyleSet.fromStyling(style.toString(), stylingManager)
            bindCaption()
        }
    }

    /**
     * Binds the given [buttonModel] to the view and applies the given [tag] style.
     *
     * @param tag The style identifier.
     * @param buttonModel The [ButtonModel] to bind.
     */
    fun bind(tag: String?, buttonModel: ButtonModel) {
        this.tag = tag
        this.buttonModel = buttonModel
        // Style must be applied first, because updateDownloadIndicator reads the download style
        // from buttonStyle, which would otherwise be stale or null.
        applyStyleFromTag()
        bindText(binding.buttonComponentCaption, buttonModel.text)
        updateDownloadIndicator()
        // Clicks on any part of the button are forwarded to the download indicator, so both run
        // the same handler.
        setOnClickListener { binding.buttonComponentDownloadIndicator.callOnClick() }
    }

    /**
     * Configures the download indicator.
     *
     * If the model has a download model set, this method binds the model
     * to the download component with the corresponding style and keeps the
     * button's clickability and content description in sync with the download state.
     */
    fun updateDownloadIndicator() {
        // Without a download model, the indicator is neither bound nor given a state listener.
        buttonModel?.downloadModel?.let { downloadModel ->
            binding.buttonComponentDownloadIndicator.bind(
                buttonStyle?.downloadStyle,
                downloadModel,
                stateListener = object : DownloadComponent.DownloadStateListener {
                    override fun onStateChanged(buttonState: DownloadButtonState, stateDescription: String) {
                        when (buttonState) {
                            is DownloadButtonState.PausedState -> {
                                // While paused, the button stops taking clicks and requests
                                // accessibility focus so the new state is read out.
                                isClickable = false
                                this@ButtonComponent.announceAccessibilityFocus()
                            }
                            else -> {
                                isClickable = true
                            }
                        }

                        // Update content description if it has changed
                        if (contentDescription?.toString() != stateDescription) {
                            contentDescription = stateDescription
                        }
                    }
                }
            )
            // The indicator is hidden from accessibility services, so only the button's content
            // description, kept in sync with the state, is announced.
            binding.buttonComponentDownloadIndicator.importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_NO
        }
    }
}
