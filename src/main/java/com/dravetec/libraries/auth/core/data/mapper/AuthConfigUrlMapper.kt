package com.dravetec.libraries.auth.core.data.mapper

import com.dravetec.libraries.base.base.Converter
import com.dravetec.libraries.base.data.model.auth.AuthConfig

/**
 * The base URL the auth services' paths are joined to.
 */
class AuthConfigUrlMapper : Converter<AuthConfig, String> {
    override fun convertItem(item: AuthConfig): String = item.baseUrl
}
