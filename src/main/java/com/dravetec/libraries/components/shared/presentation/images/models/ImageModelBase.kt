package com.dravetec.libraries.components.shared.presentation.images.models

/**
 * An image together with what to show while it loads.
 */
open class ImageModelBase(val source: ImageSource, val placeholder: ImageModelPlaceholder? = null)
