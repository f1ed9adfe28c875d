// Stand-in for NPAW's Youbora lib6 (not served by any registry): the plugin's options, with only the members the
// app calls, under the names the app calls them.
package com.npaw.youbora.lib6.plugin

/** The options the plugin reports with: each setter holds its value under its own name; I1 reads x2's. */
class a {
    val values = mutableMapOf<String, Any?>()

    fun P1(value: String?) { values["P1"] = value }
    fun Q1(value: String?) { values["Q1"] = value }
    fun R1(value: String?) { values["R1"] = value }
    fun S1(value: String?) { values["S1"] = value }
    fun T1(value: String?) { values["T1"] = value }
    fun U1(value: String?) { values["U1"] = value }
    fun V1(value: String?) { values["V1"] = value }
    fun W1(value: String?) { values["W1"] = value }
    fun X1(value: String?) { values["X1"] = value }
    fun Y1(value: String?) { values["Y1"] = value }
    fun Z1(value: String?) { values["Z1"] = value }
    fun a2(value: String?) { values["a2"] = value }
    fun b2(value: String?) { values["b2"] = value }
    fun c2(value: String?) { values["c2"] = value }
    fun d2(value: String?) { values["d2"] = value }
    fun e2(value: String?) { values["e2"] = value }
    fun f2(value: String?) { values["f2"] = value }
    fun g2(value: String?) { values["g2"] = value }
    fun h2(value: String?) { values["h2"] = value }
    fun j2(value: String?) { values["j2"] = value }
    fun k2(value: String?) { values["k2"] = value }
    fun l2(value: String?) { values["l2"] = value }
    fun m2(value: String?) { values["m2"] = value }
    fun n2(value: String?) { values["n2"] = value }
    fun o2(value: String?) { values["o2"] = value }
    fun p2(value: String?) { values["p2"] = value }
    fun q2(value: String?) { values["q2"] = value }
    fun r2(value: String?) { values["r2"] = value }
    fun s2(value: String?) { values["s2"] = value }
    fun t2(value: String?) { values["t2"] = value }
    fun u2(value: String?) { values["u2"] = value }
    fun v2(value: String?) { values["v2"] = value }
    fun w2(value: Boolean) { values["w2"] = value }
    fun x2(value: Boolean) { values["x2"] = value }
    fun y2(value: String?) { values["y2"] = value }

    fun I1(): Boolean? = values["x2"] as Boolean?
}
