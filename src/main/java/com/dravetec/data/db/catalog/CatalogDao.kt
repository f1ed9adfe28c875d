/*
 * Room DAO interface for the catalog table; it declares no operations.
 */
package com.dravetec.data.db.catalog

import androidx.room.Dao

@Dao
interface CatalogDao
