package com.dravetec.core.base_domain.usecase

/**
 * A use case computing R from P. Subclasses write execute or buildUseCaseFlow; each runs the other.
 */
abstract class BaseUseCase<R, P> {
    open fun execute(params: P): R = buildUseCaseFlow(params)

    open fun buildUseCaseFlow(params: P): R = execute(params)
}
