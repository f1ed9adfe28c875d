// Stand-in for comScore's analytics SDK (the served com.comscore:android-analytics runs only native code, which the
// JVM cannot load): an ad's metadata, with only the members the app calls.
package com.comscore.streaming

/** An ad's metadata: the builder's values, each under its setter's name. */
class AdvertisementMetadata private constructor(val values: Map<String, Any?>) {
    class Builder {
        private val values = mutableMapOf<String, Any?>()

        fun relatedContentMetadata(value: ContentMetadata) = set("relatedContentMetadata", value)
        fun length(value: Long) = set("length", value)
        fun mediaType(value: Int) = set("mediaType", value)
        fun customLabels(value: Map<String, String?>?) = set("customLabels", value)

        fun build() = AdvertisementMetadata(values.toMap())

        private fun set(name: String, value: Any?) = apply { values[name] = value }
    }
}
