/*
 * Checks that SplashFragment hands over to the entry screen only once both the start-up chain and
 * the splash video have ended. A router registered in the splash Koin context builds an
 * EntryFragment for the screen name "navigation". The test drives the activity-scoped
 * SplashViewModel and, after each step, runs pending transactions and reads which fragment fills
 * the content container.
 */
package com.dravetec.microapp.splash

import android.app.Application
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import com.dravetec.core.routing.ScreenRouter
import com.dravetec.microapp.splash.di.SplashKoinContext
import com.dravetec.microapp.splash.vm.SplashViewModel
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.dsl.koinApplication
import org.koin.dsl.module
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SplashFragmentTest {

    class EntryFragment : Fragment()

    /**
     * Returns a fragment only for "navigation", so finding EntryFragment at the end shows the
     * splash routed by that screen name.
     */
    private val router = object : ScreenRouter() {
        override fun createFragment(screenName: String, contentUrl: String?): Fragment? =
            if (screenName == "navigation") EntryFragment() else null
    }

    @Before
    fun setUp() {
        SplashKoinSetup.ensureInitialized()
        SplashKoinContext.setApp(koinApplication { modules(module { single<ScreenRouter> { router } }) })
    }

    @Test
    fun entryScreenOpensOnceTheStartUpChainAndTheSplashVideoHaveEnded() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val fragmentManager = activity.supportFragmentManager
        // The router is pointed at the activity's content container, the same one the splash
        // fills, so its screen replaces the splash there.
        router.initFullScreenContainer(fragmentManager, android.R.id.content)
        fragmentManager.beginTransaction()
            .replace(android.R.id.content, SplashFragment.newInstance(SplashFragment.Params(bgColorRes = android.R.color.black)))
            .commitNow()
        val viewModel = ViewModelProvider(activity)[SplashViewModel::class.java]

        viewModel.onVideoStarted()
        viewModel.onStartupFinished("navigation", "type/navigation")
        fragmentManager.executePendingTransactions()
        assertTrue(fragmentManager.findFragmentById(android.R.id.content) is SplashFragment)

        viewModel.onVideoFinished()
        fragmentManager.executePendingTransactions()
        assertTrue(fragmentManager.findFragmentById(android.R.id.content) is EntryFragment)
    }
}
