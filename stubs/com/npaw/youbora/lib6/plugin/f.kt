// Stand-in for NPAW's Youbora lib6 (not served by any registry): the plugin, with only the members the app calls,
// under the names the app calls them. It sends nothing: what it fires is kept in its own list.
package com.npaw.youbora.lib6.plugin

import android.app.Activity
import android.content.Context
import com.npaw.youbora.lib6.adapter.d
import com.npaw.youbora.lib6.brightcove.b

/**
 * The plugin: holds its options (e3), the activity (d5), the player adapter (e5, read by p1) and the ads adapter
 * (f5); m4 and o4 let the two adapters go. E0 fires init with the options as they are then, B0 an error.
 */
class f(private val options: a, val context: Context) {
    var activity: Activity? = null
        private set
    var adsAdapter: b? = null
        private set
    private var adapter: d<*>? = null

    /** What the plugin fired, in order: its name and its fields. */
    val fired = mutableListOf<Pair<String, Map<String, Any?>>>()

    fun e3(): a = options

    fun p1(): d<*>? = adapter

    fun d5(activity: Activity?) {
        this.activity = activity
    }

    fun e5(adapter: d<*>?) {
        this.adapter = adapter
    }

    fun f5(adsAdapter: b?) {
        this.adsAdapter = adsAdapter
    }

    fun m4() {
        adapter = null
    }

    fun o4() {
        adsAdapter = null
    }

    fun E0() = fire("init", options.values.toMap())

    fun B0(code: String?, message: String?, metadata: String?) =
        fire("error", mapOf("code" to code, "message" to message, "metadata" to metadata))

    private fun fire(name: String, fields: Map<String, Any?>) {
        fired += name to fields
    }
}
