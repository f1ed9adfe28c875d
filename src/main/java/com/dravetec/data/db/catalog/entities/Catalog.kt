/*
 * Room entity for the catalog table, with every column nullable. rowId is declared outside the
 * constructor, so data-class equals, hashCode and copy ignore it.
 */
package com.dravetec.data.db.catalog.entities

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "catalog")
data class Catalog(
    @ColumnInfo(name = "content_name")
    var contentName: String?,
    @ColumnInfo(name = "mime_type")
    var mimeType: String?,
    @ColumnInfo(name = "description")
    var description: String?,
    @ColumnInfo(name = "duration")
    var duration: Long?,
    @ColumnInfo(name = "relative_url")
    var relativeUrl: String?,
    @ColumnInfo(name = "card_image")
    var cardImage: String?,
    @ColumnInfo(name = "year")
    var year: Int?,
) {
    /**
     * Left at 0, Room treats the key as unset and assigns a new id on insert.
     */
    @PrimaryKey(autoGenerate = true)
    var rowId: Int = 0

    companion object
}
