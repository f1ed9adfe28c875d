/*
 * Ties RxJava subscriptions to the ViewModel's lifetime. disposeOnCleared wraps a Single, Maybe,
 * Observable or Completable so that its Disposable joins a CompositeDisposable on subscription,
 * and onCleared clears that container, disposing them all. The @JvmName overloads give Java
 * callers distinct names for the same wrapping.
 */
package com.dravetec.core.vm

import androidx.lifecycle.ViewModel
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Maybe
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.disposables.Disposable

abstract class DisposableViewModel : ViewModel() {

    private val compositeDisposable = CompositeDisposable()

    private fun clearDisposables() {
        // clear disposes every member but leaves the container itself usable.
        compositeDisposable.clear()
    }

    fun addDisposable(disposable: Disposable) {
        compositeDisposable.add(disposable)
    }

    /**
     * Disposes only entries that are non-null and still live. They are not removed from the
     * composite.
     */
    fun safelyDispose(vararg disposables: Disposable?) {
        for (disposable in disposables) {
            if (disposable != null && !disposable.isDisposed) {
                disposable.dispose()
            }
        }
    }

    fun <T : Any> Single<T>.disposeOnCleared(): Single<T> {
        // Registration happens at subscription time, so a wrapped stream that is never subscribed
        // adds nothing, and each subscription adds its own Disposable.
        return this.doOnSubscribe { addDisposable(it) }
    }

    fun <T : Any> Maybe<T>.disposeOnCleared(): Maybe<T> {
        return this.doOnSubscribe { addDisposable(it) }
    }

    fun <T : Any> Observable<T>.disposeOnCleared(): Observable<T> {
        return this.doOnSubscribe { addDisposable(it) }
    }

    fun Completable.disposeOnCleared(): Completable {
        return this.doOnSubscribe { addDisposable(it) }
    }

    @JvmName("disposeSingleOnCleared")
    fun <T : Any> disposeOnCleared(source: Single<T>): Single<T> = source.disposeOnCleared()

    @JvmName("disposeMaybeOnCleared")
    fun <T : Any> disposeOnCleared(source: Maybe<T>): Maybe<T> = source.disposeOnCleared()

    @JvmName("disposeObservableOnCleared")
    fun <T : Any> disposeOnCleared(source: Observable<T>): Observable<T> = source.disposeOnCleared()

    @JvmName("disposeCompletableOnCleared")
    fun disposeOnCleared(source: Completable): Completable = source.disposeOnCleared()

    override fun onCleared() {
        clearDisposables()
    }
}
