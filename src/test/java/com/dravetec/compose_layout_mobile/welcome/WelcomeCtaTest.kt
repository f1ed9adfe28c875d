/*
 * Checks the welcome screen's call to action. Content loaded by WelcomeLoadContentUseCase is
 * mapped into a screen whose button carries the navigation route. Handing that route to the view
 * model then emits exactly one full-screen navigation effect that clears the stack.
 */
package com.dravetec.compose_layout_mobile.welcome

import android.os.Looper
import androidx.lifecycle.SavedStateHandle
import com.dravetec.compose_layout_mobile.welcome.di.WelcomeKoinContext
import com.dravetec.compose_layout_mobile.welcome.domain.WelcomeLoadContentUseCase
import com.dravetec.compose_layout_mobile.welcome.mapper.WelcomeScreenMapper
import com.dravetec.compose_layout_mobile.welcome.model.WelcomeNavigateState
import com.dravetec.compose_layout_mobile.welcome.presentation.WelcomeMobileViewModel
import com.dravetec.core.routing.NavigationRouteModel
import com.dravetec.libraries.base.base.DataResult
import com.dravetec.libraries.base.presentation.NavigationEvent
import com.dravetec.libraries.base.presentation.ViewEffect
import com.dravetec.libraries.components.shared.presentation.icon.IconRegistry
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.last
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.dsl.koinApplication
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class WelcomeCtaTest {

    @Test
    fun startWatchingOpensTheNavigationScreenClearingTheStack() {
        // The welcome Koin is set up first, with only an IconRegistry factory, before the use
        // case, mapper and view model below are created.
        WelcomeKoinContext.INSTANCE.setApp(koinApplication { modules(module { factory { IconRegistry() } }) })
        // last() collects the whole flow and keeps its final emission, skipping any earlier
        // results. The cast fails if the load ended in anything but Success.
        val content = runBlocking { WelcomeLoadContentUseCase()().last() } as DataResult.Success
        val screen = WelcomeScreenMapper().convert(content.data)
        assertEquals("Welcome to StreamPlus", screen.title)
        assertEquals("START WATCHING NOW", screen.button.text)
        val route = screen.button.cardMetadata?.navigationRouteModel
        assertEquals(NavigationRouteModel("navigation", "type/navigation-v3"), route)

        val viewModel = WelcomeMobileViewModel(SavedStateHandle())
        val effects = mutableListOf<ViewEffect>()
        // On Robolectric's main thread, Main.immediate runs the collector at launch up to its
        // first suspension, so it is subscribed before eventHandler sends the effect. Idling the
        // main looper then delivers anything posted.
        val collector = CoroutineScope(Dispatchers.Main.immediate)
        collector.launch { viewModel.effects.collect { effects += it } }
        viewModel.eventHandler(WelcomeNavigateState(route))
        shadowOf(Looper.getMainLooper()).idle()
        collector.cancel()

        assertEquals(listOf(NavigationEvent.NavigateFullScreenAndClearStack(route!!)), effects)
    }
}
