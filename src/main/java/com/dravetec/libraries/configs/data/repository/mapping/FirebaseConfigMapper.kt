/*
 * Copies the keys of the Firebase Remote Config instance into a DebugConfig map, pairing each key
 * with its value as read through getString.
 */
package com.dravetec.libraries.configs.data.repository.mapping

import com.dravetec.core.base_domain.model.config.DebugConfig
import com.dravetec.libraries.base.base.Converter2
import com.google.firebase.remoteconfig.FirebaseRemoteConfig

/** The debug switches Remote Config holds, by key. */
class FirebaseConfigMapper : Converter2<FirebaseRemoteConfig, DebugConfig> {
    override fun FirebaseRemoteConfig.convertItem(): DebugConfig =
        DebugConfig(values = getKeysByPrefix("").associateWith { getString(it) })
}
