package com.dravetec.components.list.carousel

import android.content.Context
import android.util.AttributeSet
import com.dravetec.components.list.ListComponent

/**
 * A row of a list of lists shown as a carousel: a list component whose rows start from the first
 * card when no scroll position is restored.
 */
class CarouselComponent @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : ListComponent(context, attrs, defStyleAttr)
