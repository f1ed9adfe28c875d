/*
 * Four nullable image strings for one item; any of them may be absent.
 */
package com.dravetec.downloads.db.entities

data class ImagesEntity(
    val image: String?,
    val featured: String?,
    val bgWhite: String?,
    val bgDark: String?
)
