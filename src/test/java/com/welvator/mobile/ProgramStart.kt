package com.welvator.mobile

import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.webkit.WebResourceRequest
import android.widget.EditText
import android.widget.TextView
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.core.view.children
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import backend.BackendStandIn
import com.dravetec.activity.BaseWebViewActivity
import com.dravetec.components.bottom_navigation.BottomNavigationBar
import com.dravetec.components.button.Button
import com.dravetec.components.text_input.TextInput
import com.dravetec.compose_layout_mobile.mvpd.picker.MvpdPickerViewModel
import com.dravetec.compose_layout_mobile.mvpd.picker.deprecated.MvpdPickerFragment
import com.dravetec.core.routing.NavigationAction
import com.dravetec.libraries.auth.mvpd.sdk.presenter.MvpdWebSignInActivity
import com.dravetec.libraries.components.mobile.presentation.CardEvent
import com.dravetec.libraries.components.mobile.presentation.card.mvpd.mvpd.MvpdCard
import com.dravetec.libraries.configs.di.ConfigsDi
import com.dravetec.microapp.AppIds
import com.dravetec.microapp.R.id as NavigationIds
import com.dravetec.microapp.navigation.NavigationHostFragment
import com.dravetec.microapp.splash.SplashFragment
import com.welvator.amcfullepisodes.R
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowChoreographer

/**
 * Base of the tests that run a job from the program's start: WelvaTorApplication and MainActivity under
 * Robolectric, the backend stand-in on the port the packaged config names, the splash until the navigation opens.
 * Each such test class (named `*FromStartTest`) runs in a JVM of its own (the surefire execution `program-start`):
 * the program starts once in a process, as it sets up every part's singletons once; one test method a class.
 */
@RunWith(RobolectricTestRunner::class)
abstract class ProgramStart {
    protected val server: BackendStandIn = startBackend()
    protected lateinit var activity: MainActivity
    protected lateinit var controller: ActivityController<MainActivity>

    /** The user has closed the onboarding guide before (its "got it" stored), so the start opens the tabs alone. */
    protected open val onboarded = true

    @After
    fun stopProgram() {
        server.stop()
        stopKoin()
    }

    /** The stand-in's port may still be held by an earlier start: wait until it is free. */
    private fun startBackend(): BackendStandIn {
        val deadline = System.currentTimeMillis() + 300_000
        while (true) {
            try {
                return BackendStandIn().start(8088)
            } catch (busy: java.net.BindException) {
                if (System.currentTimeMillis() > deadline) throw busy
                Thread.sleep(1000)
            }
        }
    }

    /** The screen in the activity's global container. */
    protected fun screen(): Fragment? = activity.supportFragmentManager.findFragmentById(R.id.global_container)

    /** Starts the program (with [intent], if given) and waits until the splash has opened the navigation host. */
    protected fun startProgram(intent: Intent? = null): NavigationHostFragment = launch(intent) as NavigationHostFragment

    /** Starts the program (with [intent], if given) and returns the screen the splash hands on to. */
    protected fun launch(intent: Intent? = null): Fragment? {
        // The splash spinner animates for ever: frames run only as the test moves the clock.
        ShadowChoreographer.setPaused(true)
        if (onboarded) ConfigsDi.configDataStore().putValue("onboarding_completed", true)
        // A device names the application's process after its package; Robolectric leaves the name unset when the
        // manifest's application holds meta-data (Cast's options provider), and WorkManager, finding no name, took the
        // program for a secondary process and ran none of its jobs (the guide's sync).
        RuntimeEnvironment.getApplication().applicationInfo.run { processName = processName ?: packageName }
        controller = Robolectric.buildActivity(MainActivity::class.java, intent).setup()
        activity = controller.get()
        assertTrue(screen() is SplashFragment)
        waitFor { screen() !is SplashFragment }
        return screen()
    }

    /** The navigation host's bottom bar, once the config's five tabs are in it. */
    protected fun NavigationHostFragment.tabs(): BottomNavigationBar =
        requireView().findViewById<BottomNavigationBar>(AppIds.bottomNavigationBar).also { bar -> assertTrue(waitFor { bar.menu.size() == 5 }) }

    /** Opens the config's tab at [index]. */
    protected fun NavigationHostFragment.openTab(index: Int) = tabs().let { it.selectedItemId = it.menu.getItem(index).itemId }

    /** Opens [route] over the navigation host's first tab, once that tab is open (else the tab would replace it). */
    protected fun NavigationHostFragment.openOverFirstTab(route: String, url: String) {
        tabs()
        assertTrue(waitFor { childFragmentManager.findFragmentById(NavigationIds.navigation_host_container)?.isResumed == true })
        this@ProgramStart.activity.navigator.openScreen(route, url, NavigationAction.Replace, childFragmentManager, NavigationIds.navigation_host_container)
    }

    /** The guest screen over the first tab, its Sign in, and the sign-in form's e-mail and password fields. */
    protected fun NavigationHostFragment.openSignInForm(): List<EditText> {
        openOverFirstTab("guest", "guest")
        assertTrue(waitFor { "Have an account?" in texts() })
        requireView().button("Sign in").performClick()
        assertTrue(waitFor { "Sign in to your account" in texts() })
        return requireView().tree().filterIsInstance<TextInput>().map { it.tree().filterIsInstance<EditText>().single() }
    }

    /** The TV-provider picker over the first tab, a tap on Xfinity's card, and the provider's sign-in page it opens. */
    protected fun NavigationHostFragment.openProviderPage(): BaseWebViewActivity {
        openOverFirstTab("auth", "type/mvpd")
        assertTrue(waitFor { childFragmentManager.findFragmentByTag("auth") is MvpdPickerFragment })
        val picker = ViewModelProvider(childFragmentManager.findFragmentByTag("auth")!!)[MvpdPickerViewModel::class.java]
        val card = { picker.state.value.grid.components.map { it as MvpdCard }.firstOrNull { it.title == "Xfinity" } }
        assertTrue(waitFor { card() != null })
        // What the card's tap hands the picker.
        picker.handleUiAction(CardEvent.MvpdCardEvent(card()!!))
        val app = shadowOf(this@ProgramStart.activity.application)
        assertTrue(waitFor { app.peekNextStartedActivity()?.component?.className == MvpdWebSignInActivity::class.java.name })
        return Robolectric.buildActivity(MvpdWebSignInActivity::class.java, app.nextStartedActivity).setup().get()
    }

    /** The TV provider's sign-in page sends its form to [back], its redirect to the app. */
    protected fun BaseWebViewActivity.follow(back: Uri) {
        shadowOf(getWebView()).webViewClient.shouldOverrideUrlLoading(getWebView(), object : WebResourceRequest {
            override fun getUrl() = back
            override fun isForMainFrame() = true
            override fun isRedirect() = false
            override fun hasGesture() = true
            override fun getMethod() = "GET"
            override fun getRequestHeaders() = emptyMap<String, String>()
        })
    }

    /** Moves the main looper's clock while background threads (network, database) do their work, until [done]. */
    protected fun waitFor(seconds: Long = 60, done: () -> Boolean): Boolean {
        val deadline = System.currentTimeMillis() + seconds * 1000
        while (!done() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(20)
        }
        return done()
    }

    /** Clicks the view that handles clicks on the visible text [text] (under [root], a pop-up's window for one). */
    protected fun click(text: String, root: View = activity.window.decorView) {
        var view: View? = find(root, TextView::class.java) { it.isShown && it.text.toString() == text }
        while (view != null && !view.hasOnClickListeners()) view = view.parent as? View
        view!!.performClick()
    }

    protected fun <T : View> find(root: View, type: Class<T>, match: (T) -> Boolean): T? = when {
        type.isInstance(root) && match(type.cast(root)!!) -> type.cast(root)
        root is ViewGroup -> (0 until root.childCount).firstNotNullOfOrNull { find(root.getChildAt(it), type, match) }
        else -> null
    }

    /** The semantics nodes (merged) of the Compose content under [view]; none before it is there. */
    protected fun nodes(view: View): List<SemanticsNode> {
        val root = find(view, View::class.java) { it is ViewRootForTest } as ViewRootForTest? ?: return emptyList()
        fun walk(node: SemanticsNode): List<SemanticsNode> = listOf(node) + node.children.flatMap { walk(it) }
        return walk(root.semanticsOwner.rootSemanticsNode)
    }

    protected fun SemanticsNode.text() = config.getOrNull(SemanticsProperties.Text).orEmpty().joinToString { it.text }

    /** This view and all under it. */
    protected fun View.tree(): List<View> = listOf(this) + ((this as? ViewGroup)?.children?.flatMap { it.tree() }?.toList() ?: emptyList())

    /** The button under this view that reads [text], in any case. */
    protected fun View.button(text: String): Button =
        tree().filterIsInstance<Button>().first { texts(it).any { t -> t.equals(text, ignoreCase = true) } }

    /** The texts shown under [view]. */
    protected fun texts(view: View? = activity.window.decorView): List<String> = when {
        view == null || view.visibility != View.VISIBLE -> emptyList()
        view is TextView -> listOfNotNull(view.text?.toString()?.takeIf { it.isNotBlank() })
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }
}
