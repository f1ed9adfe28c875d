/*
 * Scans the compiled output directory of the components' databinding package for view-binding
 * classes, then calls each one's static inflate method through reflection against a
 * Material-themed context and checks that a root comes back. Koin is started before each test and
 * stopped after it, because views read the global Koin while they inflate. A binding with neither
 * inflate signature is skipped. The test fails if any inflate throws or has no root, or if nothing
 * inflated at all.
 */
package com.dravetec.components.databinding

import android.app.Application
import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.test.core.app.ApplicationProvider
import androidx.viewbinding.ViewBinding
import com.dravetec.components.startViewKitKoin
import org.junit.After
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.io.File

/**
 * Every component binding that has a layout inflates it and finds each view it requires.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class BindingsInflateTest {

    /**
     * The path is relative to the working directory; a missing directory gives null from
     * listFiles, so orEmpty yields no bindings and the final assertion fails. Names containing '$'
     * are nested or anonymous classes and are dropped, and only classes implementing ViewBinding
     * are kept; sorting by simple name keeps the order stable.
     */
    private val bindings: List<Class<*>> =
        File("target/classes/com/dravetec/components/databinding").listFiles().orEmpty()
            .map { it.name }
            .filter { it.endsWith(".class") && !it.contains('$') }
            .map { Class.forName("com.dravetec.components.databinding." + it.removeSuffix(".class")) }
            .filter { ViewBinding::class.java.isAssignableFrom(it) }
            .sortedBy { it.simpleName }

    /**
     * Must run before any inflate, since views look up styles, styling, tracker and resources from
     * the global Koin.
     */
    @Before
    fun startKoin() = startViewKitKoin()

    /**
     * Stopping after each test lets the next test's startKoin start a fresh global context instead
     * of failing on one already started.
     */
    @After
    fun stop() = stopKoin()

    @Test
    fun eachBindingInflatesItsLayout() {
        // Theme attributes that the layouts refer to resolve against this Material Components
        // theme.
        val context = ContextThemeWrapper(
            ApplicationProvider.getApplicationContext(),
            com.google.android.material.R.style.Theme_MaterialComponents_DayNight_NoActionBar,
        )
        val inflater = LayoutInflater.from(context)
        val inflated = bindings.mapNotNull { type ->
            val parent = FrameLayout(context)
            // The (inflater, parent, attachToParent) signature is generated for layouts with an
            // ordinary root.
            val detached = type.methods.firstOrNull {
                it.name == "inflate" && it.parameterTypes.contentEquals(
                    arrayOf(LayoutInflater::class.java, ViewGroup::class.java, Boolean::class.javaPrimitiveType)
                )
            }
            // The (inflater, parent) signature is generated for merge layouts, which always attach
            // to the parent.
            val merged = type.methods.firstOrNull {
                it.name == "inflate" &&
                    it.parameterTypes.contentEquals(arrayOf(LayoutInflater::class.java, ViewGroup::class.java))
            }
            // The receiver is null because both methods are static; the detached form is preferred
            // and called with false, so its root is not added to the parent.
            val binding = when {
                detached != null -> detached.invoke(null, inflater, parent, false)
                merged != null -> merged.invoke(null, inflater, parent)
                else -> return@mapNotNull null
            } as ViewBinding
            // The binding's simple name is the failure message, so a failure names the binding.
            assertNotNull(type.simpleName, binding.root)
            type.simpleName
        }
        // Keeps an empty scan from passing without checking anything.
        assertTrue("no binding inflated", inflated.isNotEmpty())
    }
}
