/*
 * Reads MVPD fields from a string map by adobeName key: resolveUserId prefers the upstream id,
 * getUserId throws if its key is missing, and isHbaActive is true only for "true", in any case.
 */
package com.dravetec.libraries.auth.mvpd.core.base.extension

import com.dravetec.libraries.auth.mvpd.core.data.remote.network_api.MvpdIdentifier

public fun Map<String, String>.getUserId(): String = requireNotNull(get(MvpdIdentifier.USER_ID.adobeName))

public fun Map<String, String>.getUpstreamUserId(): String? = get(MvpdIdentifier.UPSTREAM_USER_ID.adobeName)

public fun Map<String, String>.resolveUserId(): String = getUpstreamUserId() ?: getUserId()

public fun Map<String, String>.isHbaActive(): Boolean = get(MvpdIdentifier.HBA_STATUS.adobeName).toBoolean()
