// Stand-in for Adobe Pass AccessEnabler's metadata request key (see api/AccessEnabler.kt).
package com.adobe.adobepass.accessenabler.models

import android.util.Pair

class MetadataKey(val key: Int) {
    val arguments = mutableListOf<Pair<String, String>>()

    fun addArgument(argument: Pair<String, String>) {
        arguments.add(argument)
    }
}
