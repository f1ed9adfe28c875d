/*
 * Adapts a DataStore of VersionedData into a LocalStorage of T. Subclasses supply the byte
 * conversion and the coroutine scope and context used for writes. Reads map each stored byte array
 * through deserialize, and writes launch an update that stamps the configured version onto the new
 * bytes.
 */
package com.dravetec.libraries.base.data.source.local.storage.versioned

import androidx.datastore.core.DataStore
import com.dravetec.core.utils.AppLogger
import com.dravetec.libraries.base.data.source.local.storage.LocalStorage
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import kotlin.coroutines.CoroutineContext

internal abstract class AbstractVersionedStorage<T>(
    private val version: Int,
    private val dataStore: DataStore<VersionedData>,
) : LocalStorage<T?> {

    val flow = dataStore.data
        .map { data ->
            AppLogger.logDebug(
                AbstractVersionedStorage::class.java.simpleName,
                ":: dataStore.data.map :  Version: ${data.version} : Size: ${data.data.size}"
            )
            // Empty bytes and deserialization failures both emit null, so observers cannot tell a
            // cleared value from an unreadable one.
            data.data
                .takeIf(ByteArray::isNotEmpty)
                ?.let { bytes ->
                    deserialize(bytes)
                        .onFailure {
                            AppLogger.logWarningWithThrowable(
                                AbstractVersionedStorage::class.java.simpleName,
                                ":: dataStore.data.map : failure :",
                                it
                            )
                        }
                        .getOrNull()
                }
        }

    fun updateState(state: T?) {
        // updateState returns before DataStore has stored the value, so asFlow reflects the change
        // only after the launched coroutine completes.
        getScope().launch(getContext()) {
            AppLogger.logDebug(
                CoroutineScope::class.java.simpleName,
                ":: updateState (newState = $state)"
            )
            // A failed write leaves the stored state as it was.
            runCatching {
                dataStore.updateData {
                    // A null state, or a value whose toByteArray fails, is stored as empty bytes
                    // and therefore reads back as null.
                    VersionedData(
                        version = version,
                        data = state?.let { it.toByteArray().getOrNull() } ?: VersionedEmptyBytes.EMPTY_BYTES
                    )
                }
            }.onFailure {
                AppLogger.logWarningWithThrowable(AbstractVersionedStorage::class.java.simpleName, ":: updateState : ", it)
            }
        }
    }

    override fun asFlow() = flow

    override fun update(value: T?) = updateState(value)

    protected abstract fun getContext(): CoroutineContext
    protected abstract fun getScope(): CoroutineScope

    protected abstract fun T.toByteArray(): Result<ByteArray>
    protected abstract fun deserialize(bytes: ByteArray): Result<T?>
}
