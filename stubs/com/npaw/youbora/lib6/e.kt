// Stand-in for NPAW's Youbora lib6 (not served by any registry): its log, with only the members the app calls,
// under the names the app calls them.
package com.npaw.youbora.lib6

/** The library's log: k sets the level it logs at. */
class e {
    enum class b { VERBOSE }

    companion object {
        var level: b? = null
            private set

        fun k(level: b) {
            this.level = level
        }
    }
}
