/*
 * A view that shows either an upgrade badge or a plain icon depending on an availability type. The
 * inflated layout contains an included badge layout and an icon. setFlag toggles their visibility
 * so that at most one of them shows, and init colors the badge once at construction.
 */
package com.dravetec.components.content_availability

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.dravetec.components.R
import com.dravetec.components.content_availability.model.ContentAvailabilityFlagModel
import com.dravetec.components.databinding.IconLayoutBinding

class ContentAvailability @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : ConstraintLayout(context, attrs, defStyle) {

    private val binding: IconLayoutBinding =
        IconLayoutBinding.inflate(LayoutInflater.from(context), this, true)

    init {
        binding.included.upgradeBadge.setColorResource(R.color.secondary)
    }

    fun setFlag(flagModel: ContentAvailabilityFlagModel) {
        // UPGRADE shows only the badge, SIGN_IN and PLAYABLE share the icon, and NOT_AVAILABLE
        // hides both; GONE is used so hidden views take no space.
        when (flagModel.type) {
            AvailabilityType.UPGRADE -> {
                binding.included.root.visibility = View.VISIBLE
                binding.icon.visibility = View.GONE
            }

            AvailabilityType.SIGN_IN, AvailabilityType.PLAYABLE -> {
                binding.included.root.visibility = View.GONE
                binding.icon.visibility = View.VISIBLE
            }

            AvailabilityType.NOT_AVAILABLE -> {
                binding.included.root.visibility = View.GONE
                binding.icon.visibility = View.GONE
            }
        }
    }
}
