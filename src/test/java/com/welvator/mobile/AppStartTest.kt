package com.welvator.mobile

import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import com.dravetec.microapp.AppIds
import com.dravetec.microapp.R
import com.dravetec.microapp.table_list.TableListFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.annotation.GraphicsMode
import java.io.File

/**
 * The program's start: WelvaTorApplication, MainActivity and the splash, with the backend stand-in on the port the
 * config names. It prints the texts on the screen it reaches and writes its picture to target/start-screen.png.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AppStartTest : ProgramStart() {

    @Test
    fun theSplashLoadsTheConfigThenTheNavigationOpensTheFirstTab() {
        val host = startProgram()
        assertTrue(activity.config != null)
        // The config's first tab is the home table list.
        assertTrue(waitFor { host.childFragmentManager.findFragmentById(R.id.navigation_host_container) != null })
        assertTrue(host.childFragmentManager.findFragmentById(R.id.navigation_host_container) is TableListFragment)
        // Its lists come from the stand-in's catalogue; the bottom bar shows over a tab's page.
        assertTrue(waitFor { "Harbor Lights" in texts() })
        assertEquals(View.VISIBLE, host.requireView().findViewById<View>(AppIds.bottomNavigationBar).visibility)

        println("Screen texts: " + texts().joinToString(" | "))
        val window = activity.window.decorView
        val picture = Bitmap.createBitmap(window.width, window.height, Bitmap.Config.ARGB_8888)
        window.draw(Canvas(picture))
        File("target/start-screen.png").outputStream().use { picture.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }
}
