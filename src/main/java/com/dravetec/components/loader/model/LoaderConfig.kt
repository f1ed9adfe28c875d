/*
 * Loader settings with defaults: 200 ms delay, zero repeats, visible.
 */
package com.dravetec.components.loader.model

class LoaderConfig constructor(
    val delayMillis: Long = 200,
    val repeatCount: Int = 0,
    val visible: Boolean = true,
)
