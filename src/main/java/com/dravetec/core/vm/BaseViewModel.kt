/*
 * Base for screen view models that exposes loading, error, connection-error, toast and
 * token-refresh state as LiveData, each backed by a public mutable twin. onDataLoaded and
 * onDataNotAvailable are the two outcomes of a load. Success hides loading and requests a
 * screen-view event. Failure is routed by error type to a token-refresh event, a connection error
 * or a generic error message. reload sets isReloaded and each outcome clears it, so
 * requestScreenViewEvent receives true only for the first load that succeeds after a reload.
 */
package com.dravetec.core.vm

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.dravetec.core.analytics.model.AnalyticsData2
import com.dravetec.core.auth.TokenRefreshError
import com.dravetec.core.exceptions.AmcnException
import com.dravetec.core.message.AmcnResources
import com.dravetec.core.networking.exceptions.NetworkException
import com.dravetec.core.presentation.model.ErrorMessageModel
import com.dravetec.core.utils.ConsumableValue
import io.reactivex.rxjava3.exceptions.CompositeException
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import java.net.SocketTimeoutException
import java.net.UnknownHostException

abstract class BaseViewModel : AbstractViewModel(), KoinComponent {

    override var pageTypeAnalytics: String? = null

    /**
     * Both the mutable and read-only forms are public, so subclasses and outside callers can push
     * values directly.
     */
    val _dataLoading = MutableLiveData<Boolean>()
    val dataLoading: LiveData<Boolean> = _dataLoading

    val _transparentLoading = MutableLiveData<Boolean>()
    val transparentLoading: LiveData<Boolean> = _transparentLoading

    val _dataError = MutableLiveData<ConsumableValue<ErrorMessageModel>>()
    val dataError: LiveData<ConsumableValue<ErrorMessageModel>> = _dataError

    val _internetConnectionError = MutableLiveData<ConsumableValue<Throwable>>()
    val internetConnectionError: LiveData<ConsumableValue<Throwable>> = _internetConnectionError

    val _toastMessage = MutableLiveData<ConsumableValue<String>>()
    val toastMessage: LiveData<ConsumableValue<String>> = _toastMessage

    val _tokenRefreshError = MutableLiveData<ConsumableValue<TokenRefreshError>>()
    val tokenRefreshException: LiveData<ConsumableValue<TokenRefreshError>> = _tokenRefreshError

    var isReloaded = false

    val amcnResources: AmcnResources by inject()

    open fun onDataLoaded(data: AnalyticsData2) {
        hideLoading()
        requestScreenViewEvent(data.metadata, isReloaded)
        isReloaded = false
    }

    open fun onDataNotAvailable(error: Throwable) {
        // Token-refresh errors are checked first. Network failures are then matched by type, by
        // cause, or by the first error inside a CompositeException. A CompositeException led by
        // any other error falls through to onError, like every unmatched error.
        when {
            error is TokenRefreshError -> {
                _tokenRefreshError.setValue(ConsumableValue(error))
                isReloaded = false
            }
            error is NetworkException -> {
                onConnectionError(error)
            }
            error is UnknownHostException || error is SocketTimeoutException -> {
                onConnectionError(error)
            }
            error.cause is SocketTimeoutException ||
                (error is CompositeException && error.exceptions[0] is UnknownHostException) -> {
                onConnectionError(error)
            }
            else -> {
                onError(error)
            }
        }
    }

    open fun reload() {
        isReloaded = true
    }

    open fun isOfflineModeEnabled(): Boolean = false

    /**
     * postValue may be called from any thread and delivers on the main thread, where rapid posts
     * can collapse into the last one. The setValue calls used for errors must run on the main
     * thread.
     */
    fun showLoading() {
        _dataLoading.postValue(true)
    }

    fun hideLoading() {
        _dataLoading.postValue(false)
    }

    fun showTransparentLoading() {
        _transparentLoading.postValue(true)
    }

    fun hideTransparentLoading() {
        _transparentLoading.postValue(false)
    }

    private fun onError(e: Throwable) {
        hideLoading()
        setErrorMessage(e)
        isReloaded = false
    }

    private fun onConnectionError(e: Throwable) {
        hideLoading()
        _internetConnectionError.setValue(ConsumableValue(e))
        isReloaded = false
    }

    private fun setErrorMessage(e: Throwable) {
        showGenericErrorMessage(e)
    }

    fun setErrorMessage(error: ErrorMessageModel) {
        _dataError.setValue(ConsumableValue(error))
    }

    /**
     * An AmcnException supplies its own localized message as the title, while other errors use the
     * error_msg_title label. Every case uses error_msg_message as the body.
     */
    private fun showGenericErrorMessage(e: Throwable) {
        val title = if (e is AmcnException) {
            e.localizedMessage
        } else {
            amcnResources.getTitleM15("error_msg_title")
        }
        val description = amcnResources.getTitleM15("error_msg_message")
        val errorModel = ErrorMessageModel(title = title, message = description, throwable = e)
        _dataError.setValue(ConsumableValue(errorModel))
    }
}
