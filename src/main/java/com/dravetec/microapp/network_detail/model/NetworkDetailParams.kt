/*
 * Carries the placeholder configuration and the image size that SquareCardMapper applies to card
 * images.
 */
package com.dravetec.microapp.network_detail.model

import com.dravetec.core.base_domain.model.config.ConfigSettings

class NetworkDetailParams(
    val placeholders: ConfigSettings,
    val width: Int,
    val height: Int,
)
