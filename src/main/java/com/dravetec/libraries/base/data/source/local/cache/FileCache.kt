/*
 * Persists one value of type T as a JSON file, wrapping the value's own JSON string inside a
 * CacheData envelope that records write time and build version. save encodes twice, first the
 * value and then the envelope, and overwrites the file. getData reads the envelope and decodes the
 * inner string with the same serializer. isValid accepts the entry only while the build version
 * matches and its age is below lifetimeMillis. Public methods are synchronized on the instance,
 * and decode failures yield null instead of throwing.
 */
package com.dravetec.libraries.base.data.source.local.cache

import android.content.Context
import kotlinx.serialization.DeserializationStrategy
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerializationException
import kotlinx.serialization.SerializationStrategy
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.decodeFromStream
import java.io.File
import java.io.FileInputStream

abstract class FileCache<T>(
    private val serializer: KSerializer<T>,
    protected val context: Context,
    private val buildVersion: String,
    private val lifetimeMillis: Long,
) : CacheStore<T> {

    /**
     * The file is resolved from cacheDirectory and fileName on each call, so both getters are read
     * again by every method.
     */
    abstract val cacheDirectory: File

    abstract val fileName: String

    @Synchronized
    override fun isCached(): Boolean {
        return fileExists()
    }

    @Synchronized
    override fun save(data: T?) {
        val directory = cacheDirectory
        if (!directory.exists()) {
            directory.mkdirs()
        }

        val file = File(directory, fileName)
        // A null value or a serialization failure leaves jsonData null, so the existing file is
        // neither overwritten nor deleted.
        val jsonData = data?.let { coreData ->
            buildEntry(
                data = coreData,
                requestedDate = System.currentTimeMillis(),
                buildVersion = buildVersion,
                serializer = serializer,
            )?.let { cacheData ->
                encodeToJson(data = cacheData, serializer = CacheData.serializer())
            }
        }

        jsonData?.let { coreData ->
            file.writeText(text = coreData)
        }
    }

    @Synchronized
    override fun isValid(): Boolean {
        val cacheData = readCacheData() ?: return false
        // Example: with lifetimeMillis 60000, an entry written 59999 ms ago is valid and one
        // written 60000 ms ago is not. A different build version is invalid regardless of age.
        return cacheData.buildVersion == buildVersion &&
            System.currentTimeMillis() - cacheData.requestedDate < lifetimeMillis
    }

    @Synchronized
    open fun fileExists(): Boolean {
        val directory = cacheDirectory
        val file = File(directory, fileName)
        return file.exists()
    }

    @Synchronized
    override fun clear() {
        val directory = cacheDirectory
        val file = File(directory, fileName)
        file.delete()
    }

    @OptIn(ExperimentalSerializationApi::class)
    private fun readCacheData(): CacheData? {
        if (!fileExists()) {
            return null
        }

        val directory = cacheDirectory
        val file = File(directory, fileName)

        return try {
            FileInputStream(file).use { stream ->
                Json.decodeFromStream<CacheData?>(stream = stream)
            }
        } catch (exception: Exception) {
            // An unreadable or malformed file is reported as absent instead of throwing.
            null
        }
    }

    @Synchronized
    override fun getData(): T? {
        return readCacheData()?.data?.let { jsonData ->
            decodeValue(data = jsonData, deserializer = serializer)
        }
    }

    companion object {

        private fun <T> decodeValue(data: String, deserializer: DeserializationStrategy<T>): T? {
            return try {
                Json.decodeFromString(deserializer = deserializer, string = data)
            } catch (exception: Exception) {
                null
            }
        }

        private fun <T> buildEntry(
            data: T?,
            requestedDate: Long,
            buildVersion: String,
            serializer: SerializationStrategy<T>
        ): CacheData? {
            val jsonData = data?.let { encodeToJson(data = it, serializer = serializer) }
            return jsonData?.let { CacheData(requestedDate = requestedDate, buildVersion = buildVersion, data = it) }
        }

        private fun <T> encodeToJson(data: T, serializer: SerializationStrategy<T>): String? {
            return try {
                // Only SerializationException is caught here, so other exceptions propagate to
                // save.
                Json.encodeToString(serializer, data)
            } catch (e: SerializationException) {
                null
            }
        }
    }
}
