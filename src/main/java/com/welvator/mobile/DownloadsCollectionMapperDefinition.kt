/*
 * Builds a DownloadNotificationMapper for Koin from two dependencies that the scope itself
 * resolves.
 */
package com.welvator.mobile

import android.content.Context
import com.dravetec.core.message.MessagesProvider
import com.dravetec.microapp.downloadscollection.mapping.DownloadNotificationMapper
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object DownloadsCollectionMapperDefinition: Function2<Scope, ParametersHolder, DownloadNotificationMapper> {
    override fun invoke(
        scope: Scope,
        parameters: ParametersHolder,
    ): DownloadNotificationMapper {
        // A MessagesProvider and an Android Context must both be resolvable in this scope, or
        // Koin's get throws before the mapper is built.
        return DownloadNotificationMapper(scope.get<MessagesProvider>(), scope.get<Context>())
    }
}
