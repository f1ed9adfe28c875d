package com.dravetec.libraries.base.presentation.components

import com.dravetec.libraries.base.presentation.ViewModelMarker
import com.dravetec.libraries.base.presentation.model.payload.CardMetadata

/**
 * Base component
 *
 * The [key] is used to identify the component and the [payload] can be used to pass additional metadata.
 *
 * @param key a unique identifier for the component.
 * @param payload the metadata associated with the component.
 */
abstract class BaseComponent(
    open val key: String,
    open val payload: CardMetadata? = null
) : ViewModelMarker
