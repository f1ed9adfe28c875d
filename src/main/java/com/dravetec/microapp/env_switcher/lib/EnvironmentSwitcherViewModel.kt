/*
 * Backs an environment switcher screen: loadConfig fetches the environment list from a configured
 * URL on the IO dispatcher, combines it with three stored flags, and publishes either a model or
 * an error through LiveData. Collaborators come from Koin through lazy injection, so each is
 * resolved on first use. Loading, error and UI state are kept in private mutable holders and
 * exposed only as read-only LiveData. The other methods forward toggles and overrides to use
 * cases, delete cache and DataStore files, or clear the stored config before running a
 * re-initialisation flow.
 */
package com.dravetec.microapp.env_switcher.lib

import android.content.Context
import androidx.datastore.dataStoreFile
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import com.dravetec.core.base_domain.model.config.AppConfig
import com.dravetec.core.config.LocalAppConfig
import com.dravetec.core.extensions.cancelIfActive
import com.dravetec.core.networking.NetworkClient
import com.dravetec.core.networking.NetworkStatus
import com.dravetec.core.utils.ConsumableValue
import com.dravetec.core.vm.DisposableViewModel
import com.dravetec.domain.usecase.AndroidApiUseCase
import com.dravetec.domain.usecase.LoadSwitcherConfigEnvironmentsUseCase
import com.dravetec.libraries.configs.data.repository.ConfigDataStore
import com.dravetec.libraries.configs.domain.GetFirstFlagUseCase
import com.dravetec.libraries.configs.domain.GetSecondFlagUseCase
import com.dravetec.libraries.configs.domain.GetThirdFlagUseCase
import com.dravetec.libraries.configs.domain.SaveOverridesUseCase
import com.dravetec.libraries.configs.domain.SetFeatureOneUseCase
import com.dravetec.libraries.configs.domain.SetFeatureThreeUseCase
import com.dravetec.libraries.configs.domain.SetFeatureTwoUseCase
import com.dravetec.microapp.env_switcher.lib.di.KoinAware
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch
import org.koin.core.component.inject

class EnvironmentSwitcherViewModel : DisposableViewModel(), KoinAware {

    /**
     * Holds the running load so that a later loadConfig call can cancel it before starting
     * another.
     */
    private var configJob: Job? = null
    private val context by inject<Context>()
    private val coreConfig by inject<LocalAppConfig>()
    private val baseConfig by inject<AppConfig>()
    private val configUseCase by inject<LoadSwitcherConfigEnvironmentsUseCase>()
    private val getSecondFlagUseCase by inject<GetSecondFlagUseCase>()
    private val getFirstFlagUseCase by inject<GetFirstFlagUseCase>()
    private val getThirdFlagUseCase by inject<GetThirdFlagUseCase>()
    private val setFeatureOneUseCase by inject<SetFeatureOneUseCase>()
    private val saveOverridesUseCase by inject<SaveOverridesUseCase>()
    private val setFeatureThreeUseCase by inject<SetFeatureThreeUseCase>()
    private val setFeatureTwoUseCase by inject<SetFeatureTwoUseCase>()
    private val configRepository by inject<ConfigDataStore>()
    private val reInitApplicationUseCase by inject<AndroidApiUseCase>()
    private val uiState = MutableLiveData<EnvironmentSwitcherModel>()
    private val errorState = MutableLiveData<ConsumableValue<Throwable>>()
    /**
     * Starts as true, so observers see a loading state before the first result or error arrives.
     */
    private val loadingState = MutableLiveData(true)
    val connectionManager by inject<NetworkClient>()
    /**
     * Converting the flow here reads connectionManager during construction, so the NetworkClient
     * is resolved when the view model is created rather than lazily.
     */
    val networkConnectionStatus: LiveData<NetworkStatus> = connectionManager.observeNetworkStatus().asLiveData()

    val dataLoading: LiveData<Boolean>
        get() = loadingState

    val errors: LiveData<ConsumableValue<Throwable>>
        get() = errorState

    val uiStateLiveData: LiveData<EnvironmentSwitcherModel>
        get() = uiState

    fun clearCacheDir() {
        context.cacheDir.deleteRecursively()
    }

    // An empty name resolves to the DataStore directory itself, so all stores are removed
    fun clearDataStore() {
        context.dataStoreFile("").deleteRecursively()
    }

    suspend fun refreshConfig() {
        configRepository.clearAll()
    }

    fun loadConfig() {
        // With no URL configured, no coroutine is launched and the error is reported at once.
        if (baseConfig.environmentSwitcher.configUrl == null) {
            onDataNotAvailable(Error("Switcher config url is absent"))
        } else {
            loadingState.value = true
            // Cancels any earlier load before launching a new one, so only one load job is tracked
            // at a time.
            configJob?.cancelIfActive()
            configJob = viewModelScope.launch(Dispatchers.IO) {
                val configResult = configUseCase(
                    LoadSwitcherConfigEnvironmentsUseCase.SwitcherConfigParams(
                        baseConfig.environmentSwitcher.configUrl!!,
                        coreConfig.network,
                    ),
                )
                val config = configResult.getOrNull()
                // A successful but empty list is treated as a failure too; in that case
                // exceptionOrNull is null, so the posted Exception has no cause.
                if (config.isNullOrEmpty()) {
                    onDataNotAvailable(Exception(configResult.exceptionOrNull()))
                } else {
                    // The flags are read only after a non-empty config has arrived and are bundled
                    // into the same model.
                    val firstFlag = getFirstFlagUseCase.get()
                    val secondFlag = getSecondFlagUseCase.get()
                    val thirdFlag = getThirdFlagUseCase.get()

                    postConfig(EnvironmentSwitcherModel(config, firstFlag, secondFlag, thirdFlag))
                }
            }
        }
    }

    /**
     * Uses postValue because it is called from the IO coroutine; loading is cleared on this error
     * path as well as on success.
     */
    private fun onDataNotAvailable(e: Throwable) {
        loadingState.postValue(false)
        errorState.postValue(ConsumableValue(e))
    }

    /**
     * Clears loading before publishing the model, mirroring the error path.
     */
    private fun postConfig(model: EnvironmentSwitcherModel) {
        loadingState.postValue(false)
        uiState.postValue(model)
    }

    fun reInitApplication() {
        // refreshConfig finishes clearing the stored config before the re-init flow is collected;
        // collect with no action runs the flow only for its effects.
        viewModelScope.launch {
            refreshConfig()
            // Re-init Application
            reInitApplicationUseCase.buildUseCaseFlow(Unit).collect()
        }
    }

    fun setFeatureOne(isEnabled: Boolean) {
        // Passes the value straight to the use case without waiting for a result or touching any
        // LiveData here.
        setFeatureOneUseCase.execute(SetFeatureOneUseCase.Params(isEnabled))
    }
    fun setFeatureTwo(isEnabled: Boolean) {
        setFeatureTwoUseCase.execute(SetFeatureTwoUseCase.Params(isEnabled))
    }

    fun saveOverrides(configJson: String, environmentName: String, configUrl: String) {
        // Forwards all three values unchanged in one Params object.
        saveOverridesUseCase.execute(SaveOverridesUseCase.Params(configJson, environmentName, configUrl))
    }

    fun setFeatureThree(isSessionValidation: Boolean) {
        // The parameter name differs from the method name, but the value is passed through as the
        // feature-three flag.
        setFeatureThreeUseCase.execute(SetFeatureThreeUseCase.Params(isSessionValidation))
    }
}
