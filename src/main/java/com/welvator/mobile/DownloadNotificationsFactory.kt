/*
 * Acts as a Koin factory lambda for DownloadNotificationsProvider, resolving the ContentModel
 * DownloadManager and the DownloadNotificationMapper from the calling scope, so both must be
 * registered there first or scope.get throws.
 */
package com.welvator.mobile

import com.dravetec.core.downloads.DownloadManager
import com.dravetec.libraries.content_compiler.data.models.ContentModel
import com.dravetec.microapp.downloadscollection.mapping.DownloadNotificationMapper
import com.dravetec.microapp.downloadscollection.notifications.DownloadNotificationsProvider
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

// Builds the DownloadNotificationsProvider from the scope's download manager and mapper, running on the IO dispatcher.
data object DownloadNotificationsFactory :
    Function2<Scope, ParametersHolder, DownloadNotificationsProvider> {
    /**
     * Each call builds a new provider with its own CoroutineScope; that scope has no parent Job,
     * so its coroutines do not follow the Koin scope's lifetime.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): DownloadNotificationsProvider =
        DownloadNotificationsProvider(
            downloads = scope.get<DownloadManager<ContentModel>>(),
            downloadToNotificationMapper = scope.get<DownloadNotificationMapper>(),
            coroutineScope = CoroutineScope(Dispatchers.IO),
        )
}
