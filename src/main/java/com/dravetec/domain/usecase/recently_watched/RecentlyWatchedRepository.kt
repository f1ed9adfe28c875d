/*
 * Names the library's repository interface for the use cases in this package.
 */
package com.dravetec.domain.usecase.recently_watched

typealias RecentlyWatchedRepository = com.dravetec.libraries.recently_watched.data.repository.RecentlyWatchedRepository
