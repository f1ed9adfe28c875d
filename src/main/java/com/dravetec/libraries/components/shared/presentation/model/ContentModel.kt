/*
 * Models a piece of content as a text item, an image from an ImageSource, or a text block; the two
 * text kinds hold the same field.
 */
package com.dravetec.libraries.components.shared.presentation.model

import com.dravetec.libraries.components.shared.presentation.images.models.ImageSource

sealed class ContentModel {
    class TextItem(val text: String) : ContentModel()
    class ImageItem(val img: ImageSource) : ContentModel()
    class TextBlock(val text: String) : ContentModel()

    companion object
}
