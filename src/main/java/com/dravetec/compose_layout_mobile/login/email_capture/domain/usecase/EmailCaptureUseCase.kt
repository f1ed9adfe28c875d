/*
 * Records an email capture in analytics and reports the outcome as a flow: Loading first, then
 * Success(true) once tracking returns, or Error if tracking throws.
 */
package com.dravetec.compose_layout_mobile.login.email_capture.domain.usecase

import com.dravetec.core.analytics.AnalyticsTracker
import com.dravetec.core.base_domain.usecase.BaseUseCase
import com.dravetec.libraries.base.base.DataResult
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.onStart

class EmailCaptureUseCase(
    private val analytics: AnalyticsTracker
) : BaseUseCase<Flow<DataResult<Boolean>>, EmailCaptureUseCase.Params>() {

    /**
     * onStart emits Loading before this body runs, and catch turns any exception from
     * trackEmailCapture into an Error item, so collectors receive a result rather than the
     * exception.
     */
    override fun execute(params: Params): Flow<DataResult<Boolean>> = flow<DataResult<Boolean>> {
        analytics.trackEmailCapture(params.email)
        emit(DataResult.Success(true))
    }.onStart { emit(DataResult.Loading) }
        .catch { error -> emit(DataResult.Error(error)) }

    data class Params(
        val email: String
    )
}
