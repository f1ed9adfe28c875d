package com.dravetec.core.vm

import androidx.lifecycle.ViewModel
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Maybe
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.disposables.Disposable

abstract class DisposableViewModel : ViewModel() {

    /**
     * Holds subscriptions added via addDisposable or disposeOnCleared for the lifetime of this
     * ViewModel.
     */
    private val compositeDisposable = CompositeDisposable()

    private fun clearDisposables() {
        compositeDisposable.d()
    }

    fun addDisposable(disposable: Disposable) {
        compositeDisposable.b(disposable)
    }

    /**
     * Null and already-disposed entries are skipped. This never touches compositeDisposable.
     */
    fun safelyDispose(vararg disposables: Disposable?) {
        for (disposable in disposables) {
            if (disposable != null && !disposable.isDisposed) {
                disposable.dispose()
            }
        }
    }

    /**
     * Registration happens at subscribe time, so a chain that is never subscribed adds nothing.
     */
    fun <T> Single<T>.disposeOnCleared(): Single<T> {
        return this.doOnSubscribe { addDisposable(it) }
    }

    fun <T> Maybe<T>.disposeOnCleared(): Maybe<T> {
        return this.doOnSubscribe { addDisposable(it) }
    }

    fun <T> Observable<T>.disposeOnCleared(): Observable<T> {
        return this.doOnSubscribe { addDisposable(it) }
    }

    fun Completable.disposeOnCleared(): Completable {
        return this.doOnSubscribe { addDisposable(it) }
    }

    override fun onCleared() {
        clearDisposables()
    }
}
