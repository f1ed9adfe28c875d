package com.dravetec.core.base_domain.usecase

import io.reactivex.rxjava3.core.Single

/**
 * A use case answering one R for P. Subclasses write buildUseCaseSingle or execute; each runs the other.
 */
abstract class BaseSingleUseCase<R : Any, P> {
    open fun buildUseCaseSingle(params: P): Single<R> = execute(params)

    open fun execute(params: P): Single<R> = buildUseCaseSingle(params)
}

typealias SingleUseCase<R, P> = BaseSingleUseCase<R, P>
