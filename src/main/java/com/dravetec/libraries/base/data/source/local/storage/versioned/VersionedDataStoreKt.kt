/*
 * Creates a Context property delegate for a DataStore of VersionedData stored under fileName. The
 * delegate uses VersionedDataSerializer seeded with version as the default and runs the single
 * given migration before the data is first read.
 */
package com.dravetec.libraries.base.data.source.local.storage.versioned

import android.content.Context
import androidx.datastore.core.DataMigration
import androidx.datastore.core.DataStore
import androidx.datastore.dataStore
import kotlin.properties.ReadOnlyProperty

@Suppress("FunctionNaming")
internal fun VersionedDataStore(
    fileName: String,
    version: Int,
    dataMigration: DataMigration<VersionedData>
): ReadOnlyProperty<Context, DataStore<VersionedData>> = dataStore(
    fileName = fileName,
    serializer = VersionedDataSerializer(initialVersion = version),
    produceMigrations = { listOf(dataMigration) }
)
