/*
 * A badge's type, title, icon and url, each possibly absent.
 */
package com.dravetec.libraries.content_compiler.data.models

data class BadgeModel2(
    val badgeType: String?,
    val badgeTitle: String?,
    val badgeIcon: String?,
    val badgeUrl: String?,
)
