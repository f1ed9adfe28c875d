package com.dravetec.components.text.model

import com.dravetec.core.styling.model.entity.ButtonStyle
import com.dravetec.core.styling.model.entity.StyleEntity
import com.dravetec.core.styling.model.entity.TextStyle
import java.io.Serializable

/**
 * A text to show and the styles it may carry. Models write it into a Parcel as a Serializable, so
 * the styles are not carried across a parcel.
 */
data class TextModel @JvmOverloads constructor(
    val text: String? = null,
    @Transient val textStyle: TextStyle? = null,
    @Transient val buttonStyle: ButtonStyle? = null,
    @Transient val viewStyle: StyleEntity? = null,
) : Serializable

fun String?.toTextModel(): TextModel? = TextModelFactory.fromNonBlank(this)
