package com.dravetec.components.image.thumbnail

import android.content.Context
import android.util.AttributeSet
import com.dravetec.components.image.Image

/** The scrub preview image shown over the seek bar. */
class ThumbnailImage @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : Image(context, attrs, defStyleAttr)
