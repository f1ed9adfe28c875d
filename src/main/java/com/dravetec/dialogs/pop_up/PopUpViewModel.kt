package com.dravetec.dialogs.pop_up

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.dravetec.components.list.model.ListModel
import com.dravetec.core.analytics.AnalyticsTracker
import com.dravetec.core.analytics.model.AnalyticsMetadataModel
import com.dravetec.core.extensions.asLiveData
import com.dravetec.core.vm.AbstractViewModel
import com.dravetec.dialogs.pop_up.model.PopUpModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import org.koin.core.parameter.parametersOf
import org.koin.core.qualifier.named

/**
 * When using a [PopUpModel], the Fragment will use this [AbstractViewModel]
 * to display the model.
 *
 * @param providerType Selects the [PopUpStateSource] implementation.
 */
internal class PopUpViewModel(
    private val nId: String,
    private val styleKey: String?,
    providerType: PopUpDialog.Options.DialogType
) : AbstractViewModel(), KoinComponent {

    // region Properties

    /**
     * The [AnalyticsTracker] instance used for analytics tracking.
     */
    override val analytics: AnalyticsTracker by inject()

    /**
     * The repository used for accessing pop-up data, chosen by the provider type.
     */
    private val repository by inject<PopUpStateSource>(named(providerType)) { parametersOf(nId, styleKey) }

    /**
     * Backing property for [popUp]
     */
    private val mutablePopUp = MutableLiveData<PopUpModel?>()
    /**
     * Exposed read-only so only this view model writes the pop-up.
     */
    private val popUp: LiveData<PopUpModel?> = mutablePopUp.asLiveData()

    /**
     * Backing property for [list]
     */
    private val mutableList = MutableLiveData<ListModel?>()
    private val list: LiveData<ListModel?> = mutableList.asLiveData()

    /**
     * Backing property for [status]
     */
    private val mutableStatus = MutableLiveData<String?>()
    private val status: LiveData<String?> = mutableStatus.asLiveData()

    /**
     * Backing property for [error]
     */
    private val mutableError = MutableLiveData<Throwable?>()
    private val error: LiveData<Throwable?> = mutableError.asLiveData()

    // endregion

    // region Getters

    fun getError() = error

    fun getList() = list

    fun getPopUp() = popUp

    fun getStatus() = status

    // endregion

    // region Init Subscriptions

    /**
     * Initialization block to subscribe to data, progress, and list events.
     */
    init {
        // The repository is injected lazily, so the first subscription resolves it with nId and
        // styleKey for this provider type.
        subscribeToData()
        subscribeToProgress()
        subscribeToList()
    }

    // endregion

    // region Subscriptions

    /**
     * Subscribes to data retrieval for the pop-up.
     */
    fun subscribeToData() {
        // A null pop-up from the repository leaves the LiveData unchanged.
        viewModelScope.launch {
            repository.loadPopUp()?.let { popUp ->
                popUp.analyticsScreenName?.let {
                    // The screen view is only tracked when the pop-up has an analytics screen name, and it is sent
                    // before observers receive the pop-up.
                    analytics.screenViewEvent(
                        AnalyticsMetadataModel(pageName = it)
                    )
                }
                // viewModelScope runs on the main dispatcher, so assigning value directly is
                // allowed here.
                mutablePopUp.value = popUp
            }
        }
    }

    /**
     * Subscribes to receive updates for a list model.
     * The list model retrieved from the repository is then assigned to the mutableList object.
     */
    fun subscribeToList() {
        // flowOn moves only upstream work to Default; onEach still runs in viewModelScope on main,
        // where value can be set.
        repository
            .observeListModel()
            .flowOn(Dispatchers.Default)
            .onEach { mutableList.value = it }
            .launchIn(viewModelScope)
    }

    /**
     * Subscribes to progress updates from the repository and updates the corresponding LiveData objects.
     * If the operation is a success, the status is updated. In case of failure, the error is
     * updated with the received throwable object.
     */
    fun subscribeToProgress() {
        // Success and failure update separate LiveData, so a failure keeps the last status and a
        // success keeps the last error.
        repository
            .observeMessages()
            .flowOn(Dispatchers.Default)
            .onEach { result ->
                if (result.isSuccess) {
                    // A success holding null clears the status.
                    mutableStatus.value = result.getOrNull()
                } else {
                    mutableError.value = result.exceptionOrNull()
                }
            }
            .launchIn(viewModelScope)
    }

    // endregion
}
