package co.peldetia.mobile

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import co.peldetia.stubs.YodoServer
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

/**
 * Starts the app with Robolectric as its host, as Android would from the launcher, follows the
 * activities it starts and prints the screen it reaches with its visible texts.
 * Run by the README's start command; it is not one of the tests.
 */
@RunWith(RobolectricTestRunner::class)
class Launcher {

    /**
     * Marked as a test only so the Robolectric runner hosts the app.
     */
    @Test
    fun launch() {
        TestSupport.startServer()
        val activity = TestSupport.launch()

        println("Screen: ${activity.javaClass.simpleName}")
        texts(activity.window.decorView).forEach { println("  $it") }
        // Only dialogs still showing are printed; dismissed ones are skipped.
        ShadowDialog.getShownDialogs().filter { it.isShowing }.forEach { dialog ->
            println("Dialog:")
            texts(dialog.window!!.decorView).forEach { println("  $it") }
        }
        // Stops the stub server started at the beginning of launch.
        YodoServer.stop()
    }

    /**
     * Hidden views and everything under them are skipped. TextViews with non-blank text are listed
     * depth-first in child order.
     */
    private fun texts(view: View): List<String> = when {
        !view.isShown -> emptyList()
        view is TextView -> listOf(view.text.toString()).filter { it.isNotBlank() }
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }
}
