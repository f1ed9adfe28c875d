/*
 * Supplies BaseActionView with its two buttons by inflating a button-pair layout into this view at
 * construction. The layout's close button becomes the close button, and its got-it button becomes
 * the action button.
 */
package com.dravetec.components.action

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import com.dravetec.components.button.Button
import com.dravetec.components.databinding.ButtonPairBinding

class OnboardingAction @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : BaseActionView(context, attrs, defStyleAttr) {
    private val binding = ButtonPairBinding.inflate(LayoutInflater.from(context), this)
    override fun getCloseButton(): Button = binding.closeButton
    override fun getActionButton(): Button = binding.gotItButton
}
