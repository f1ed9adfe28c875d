package com.dravetec.components.button.container

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.LinearLayout
import com.dravetec.components.button.Button

/**
 * Rows of buttons stacked top to bottom, each row laid out start to end.
 */
open class ButtonsStack @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    init {
        orientation = VERTICAL
    }

    /** Replaces the stack's rows; null or empty leaves the stack empty. */
    fun setup(rows: List<List<Button>>?) {
        removeAllViews()
        rows?.forEach { buttons ->
            val row = LinearLayout(context).apply { orientation = HORIZONTAL }
            buttons.forEach { button ->
                (button.parent as? ViewGroup)?.removeView(button)
                row.addView(button)
            }
            addView(row, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
        }
    }

    fun buttons(): List<Button> = (0 until childCount).flatMap { index ->
        val row = getChildAt(index) as ViewGroup
        (0 until row.childCount).mapNotNull { row.getChildAt(it) as? Button }
    }
}
