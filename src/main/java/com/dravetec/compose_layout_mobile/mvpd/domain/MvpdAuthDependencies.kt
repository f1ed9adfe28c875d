/*
 * Groups a coroutine dispatcher and an auth repository so both can be passed as one object.
 */
package com.dravetec.compose_layout_mobile.mvpd.domain

import com.dravetec.libraries.auth.core.data.repository.AuthRepository
import kotlinx.coroutines.CoroutineDispatcher

class MvpdAuthDependencies(
    val dispatcher: CoroutineDispatcher,
    val repository: AuthRepository,
)
