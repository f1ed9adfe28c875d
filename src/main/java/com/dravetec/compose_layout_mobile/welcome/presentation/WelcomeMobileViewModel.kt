/*
 * Drives the welcome screen's state and navigation. loadContent collects the use case's DataResult
 * stream on the injected context, and handleResult turns each result into a new state or an error
 * event. handleSuccess maps the data through WelcomeScreenMapper and records a screen view. UI
 * actions arrive through handleUiAction: the idle state starts loading, and a navigate state
 * either follows its own route or falls back to openEntryPointScreen, which navigates to the first
 * config's default link.
 */
package com.dravetec.compose_layout_mobile.welcome.presentation

import android.util.Log
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import com.dravetec.compose_layout_mobile.welcome.di.WelcomeKoinComponent
import com.dravetec.compose_layout_mobile.welcome.domain.WelcomeLoadContentUseCase
import com.dravetec.compose_layout_mobile.welcome.mapper.WelcomeScreenMapper
import com.dravetec.compose_layout_mobile.welcome.model.WelcomeAction
import com.dravetec.compose_layout_mobile.welcome.model.WelcomeDefaultAction
import com.dravetec.compose_layout_mobile.welcome.model.WelcomeDTO
import com.dravetec.compose_layout_mobile.welcome.model.WelcomeIdleState
import com.dravetec.compose_layout_mobile.welcome.model.WelcomeNavigateState
import com.dravetec.core.analytics.AnalyticsTracker
import com.dravetec.core.di.CoreQualifiers
import com.dravetec.core.routing.NavigationRouteModel
import com.dravetec.core.utils.AppLogger
import com.dravetec.libraries.base.base.DataResult
import com.dravetec.libraries.base.base.utils.ExclusiveJobLauncher
import com.dravetec.libraries.base.base.utils.exclusiveJobLauncherFor
import com.dravetec.libraries.base.presentation.NavigationEvent
import com.dravetec.libraries.base.presentation.PresentationState
import com.dravetec.libraries.base.presentation.ScreenEvent
import com.dravetec.libraries.base.presentation.vm.StateViewModel
import com.dravetec.libraries.configs.data.repository.SwitcherConfigRepository
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.koin.core.component.inject

class WelcomeMobileViewModel(
    savedStateHandle: SavedStateHandle,
) : StateViewModel<WelcomeAction>(
        state = WelcomeDefaultAction.INSTANCE,
        savedStateHandle = savedStateHandle,
    ),
    WelcomeKoinComponent {
    private val welcomeUseCase: WelcomeLoadContentUseCase by inject()
    /**
     * loadContent launches through this launcher rather than directly in viewModelScope.
     */
    private val coroutineLauncher: ExclusiveJobLauncher by exclusiveJobLauncherFor()
    /**
     * Used only by loadContent, to run the use-case collection off the caller's context.
     */
    private val coroutineContext: CoroutineContext by inject(CoreQualifiers.coroutineContextQualifier())
    val analytics: AnalyticsTracker by inject()
    private val configRepository: SwitcherConfigRepository by inject()

    /**
     * Has no return value; its only effects are a state change or an emitted event. Loading resets
     * to the default state, and Error carries the original exception inside DataNotAvailableError.
     */
    fun handleResult(result: DataResult<WelcomeDTO?>) {
        when (result) {
            DataResult.Loading -> {
                setState(WelcomeDefaultAction.INSTANCE)
            }
            is DataResult.Success -> {
                handleSuccess(result)
            }
            is DataResult.Error -> {
                performActionRequest(ScreenEvent.DataNotAvailableError(result.exception))
            }
        }
    }

    /**
     * Both a mapper exception and null data end up in onFailure and are reported as
     * DataNotAvailableError.
     */
    private fun handleSuccess(result: DataResult.Success<WelcomeDTO?>) {
        runCatching {
            WelcomeScreenMapper().convert(result.data!!)
        }.onSuccess {
            // Analytics fires only after a successful mapping, so a failed load records no screen
            // view.
            analytics.screenViewEvent(it.metadata, "Welcome to AMC+")
            setState(it)
        }.onFailure {
            AppLogger.logWarningWithThrowable(this::class.java.simpleName, ":: handleSuccess", it)
            performActionRequest(ScreenEvent.DataNotAvailableError(it))
        }
    }

    fun loadContent() {
        coroutineLauncher.launch {
            withContext(coroutineContext) {
                // Each emission is handled in arrival order, for as long as the use-case flow
                // keeps emitting.
                welcomeUseCase().collect {
                    handleResult(it)
                }
            }
        }
    }

    fun openEntryPointScreen() {
        viewModelScope.launch {
            // Navigate with the first emitted config's entry point and stop collecting
            configRepository.observeConfig().first {
                // With no defaultLink, let yields null, so also is skipped and nothing navigates.
                // A missing screen or tag becomes an empty string in the route.
                it.defaultLink?.let { link ->
                    NavigationRouteModel(
                        microAppType = link.screen.orEmpty(),
                        endpoint = link.tag.orEmpty(),
                    )
                }?.also {
                    performActionRequest(NavigationEvent.NavigateFullScreenAndClearStack(navigationModel = it))
                }
                // Since the predicate always returns true, first completes on the very first
                // config even when it has no link, so later configs are never checked.
                true
            }
        }
    }

    override fun handleUiAction(uiAction: PresentationState) {
        when (uiAction) {
            is WelcomeNavigateState -> {
                val route = uiAction.navigationRoute
                // A null route is logged as an error and then handled by the config-based entry
                // point instead of being dropped.
                if (route != null) {
                    performActionRequest(NavigationEvent.NavigateFullScreenAndClearStack(navigationModel = route))
                } else {
                    Log.e(
                        this::class.java.simpleName,
                        ":: handleAction : No Navigation Object for Start Watching button!",
                    )
                    openEntryPointScreen()
                }
            }

            // Any PresentationState other than these two cases falls through with no effect.
            WelcomeIdleState.INSTANCE -> {
                loadContent()
            }
        }
    }

    companion object
}
