/*
 * Pairs two nullable strings, with a custom toString label.
 */
package com.dravetec.domain.model.mvpd

data class MvpdBrandInfo(val bgWhite: String?, val bgDark: String?) {
  override fun toString(): String = "ProviderLogo(bgWhite=$bgWhite, bgDark=$bgDark)"
}
