// Stand-in for comScore's analytics SDK (the served com.comscore:android-analytics runs only native code, which the
// JVM cannot load): a content's metadata, with only the members the app calls.
package com.comscore.streaming

/** A content's metadata: the builder's values, each under its setter's name. */
class ContentMetadata private constructor(val values: Map<String, Any?>) {
    class Builder {
        private val values = mutableMapOf<String, Any?>()

        fun uniqueId(value: String?) = set("uniqueId", value)
        fun publisherName(value: String?) = set("publisherName", value)
        fun length(value: Long) = set("length", value)
        fun genreName(value: String?) = set("genreName", value)
        fun programTitle(value: String?) = set("programTitle", value)
        fun episodeTitle(value: String?) = set("episodeTitle", value)
        fun programId(value: String?) = set("programId", value)
        fun episodeSeasonNumber(value: String?) = set("episodeSeasonNumber", value)
        fun episodeNumber(value: String?) = set("episodeNumber", value)
        fun carryTvAdvertisementLoad(value: Boolean) = set("carryTvAdvertisementLoad", value)
        fun stationCode(value: String?) = set("stationCode", value)
        fun dictionaryClassificationC3(value: String?) = set("dictionaryClassificationC3", value)
        fun dictionaryClassificationC4(value: String?) = set("dictionaryClassificationC4", value)
        fun dictionaryClassificationC6(value: String?) = set("dictionaryClassificationC6", value)
        fun classifyAsCompleteEpisode(value: Boolean) = set("classifyAsCompleteEpisode", value)
        fun customLabels(value: Map<String, String?>?) = set("customLabels", value)

        /** The date as year, month and day. */
        fun dateOfDigitalAiring(year: Int, month: Int, day: Int) = set("dateOfDigitalAiring", listOf(year, month, day))
        fun dateOfTvAiring(year: Int, month: Int, day: Int) = set("dateOfTvAiring", listOf(year, month, day))

        fun build() = ContentMetadata(values.toMap())

        private fun set(name: String, value: Any?) = apply { values[name] = value }
    }
}
