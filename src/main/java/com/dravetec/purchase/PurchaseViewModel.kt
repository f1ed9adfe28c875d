/*
 * Holds purchase screen state for observers. Completion events and message resource ids are posted
 * to private MutableLiveData and exposed read-only, while isLoading reads a StateFlow derived from
 * the auth session stream.
 */
package com.dravetec.purchase

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.dravetec.core.analytics.AnalyticsTracker
import com.dravetec.core.extensions.asLiveData
import com.dravetec.core.m15.auth.model.M15Session
import com.dravetec.core.vm.BaseViewModel
import com.dravetec.domain.usecase.auth.SignOutUseCase
import com.dravetec.libraries.auth.core.domain.usecase.GetAuthSessionUseCase
import com.dravetec.login.di.LoginKoinComponent
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import org.koin.core.component.get
import org.koin.core.component.inject

class PurchaseViewModel : BaseViewModel(), LoginKoinComponent {

    override val analytics: AnalyticsTracker by inject()
    private val authUseCase: SignOutUseCase by inject()
    private val completionTrigger = MutableLiveData<Unit>()
    val completion = completionTrigger.asLiveData()

    private val mutableMessage = MutableLiveData<Int>()
    val message = mutableMessage.asLiveData()
    /**
     * Starts collecting the session stream at once in viewModelScope and holds false until the
     * first session arrives. After that it is true only while the latest session is an M15Session.
     */
    private val loadingState = get<GetAuthSessionUseCase>().invoke()
        .map {
            it is M15Session
        }
        .stateIn(viewModelScope, SharingStarted.Eagerly, false)

    init {
        hideLoading()
    }

    val isLoading: Boolean get() = loadingState.value

    /** The purchase is done: the screen opens the config's purchase-completed screen. */
    fun complete() {
        // postValue lets this be called from any thread, and observers receive the event on the
        // main thread.
        completionTrigger.postValue(Unit)
    }

    fun showMessage(messageRes: Int) {
        mutableMessage.postValue(messageRes)
    }
}
