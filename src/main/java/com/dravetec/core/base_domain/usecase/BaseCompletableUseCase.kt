package com.dravetec.core.base_domain.usecase

import io.reactivex.rxjava3.core.Completable

/**
 * A use case that only completes or fails. Subclasses write buildUseCaseCompletable or execute; each runs the
 * other.
 */
abstract class BaseCompletableUseCase<P> {
    open fun buildUseCaseCompletable(params: P): Completable = execute(params)

    open fun execute(params: P): Completable = buildUseCaseCompletable(params)
}

typealias CompletableUseCase<P> = BaseCompletableUseCase<P>
