package com.dravetec.libraries.base.presentation

/**
 * Base class for defining view state.
 */
open class PresentationState(val state: ViewModelMarker? = null)
