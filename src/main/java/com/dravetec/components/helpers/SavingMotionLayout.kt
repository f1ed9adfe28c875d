package com.dravetec.components.helpers

import android.content.Context
import android.os.Bundle
import android.os.Parcelable
import android.util.AttributeSet
import androidx.constraintlayout.motion.widget.MotionLayout

/**
 * A MotionLayout that keeps its transition progress through a saved instance state, so a screen
 * comes back as far into its animation as it was left.
 */
class SavingMotionLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : MotionLayout(context, attrs, defStyleAttr) {

    override fun onSaveInstanceState(): Parcelable = Bundle().apply {
        putParcelable(SUPER_STATE, super.onSaveInstanceState())
        putFloat(PROGRESS, progress)
    }

    override fun onRestoreInstanceState(state: Parcelable?) {
        if (state is Bundle) {
            @Suppress("DEPRECATION")
            super.onRestoreInstanceState(state.getParcelable(SUPER_STATE))
            progress = state.getFloat(PROGRESS)
        } else {
            super.onRestoreInstanceState(state)
        }
    }

    private companion object {
        const val SUPER_STATE = "super_state"
        const val PROGRESS = "progress"
    }
}
