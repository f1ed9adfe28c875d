package com.dravetec.core.base_domain.usecase

/**
 * A use case that suspends while computing R from P.
 */
abstract class SuspendUseCase<P, R> {
    abstract suspend fun execute(params: P): R
}
