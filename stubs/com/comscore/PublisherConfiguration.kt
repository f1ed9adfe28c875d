// Stand-in for comScore's analytics SDK (the served com.comscore:android-analytics runs only native code, which the
// JVM cannot load): a publisher client, with only the members the app calls.
package com.comscore

/** A publisher client of the configuration: its publisher id. */
class PublisherConfiguration private constructor(val publisherId: String?) {
    class Builder {
        private var id: String? = null

        fun publisherId(value: String) = apply { id = value }

        fun build() = PublisherConfiguration(id)
    }
}
