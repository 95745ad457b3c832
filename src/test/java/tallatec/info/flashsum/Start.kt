/*
 * Launches the app through launchApp, then prints the class name of the screen it reaches and
 * every visible text on it, one indented line each.
 */
package tallatec.info.flashsum

import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The app's start (the README's start command): launches it and prints the screen it reaches. */
@RunWith(RobolectricTestRunner::class)
class Start {
    @Test
    fun start() {
        // Walks the view tree depth first. A view that is not VISIBLE drops its whole subtree, and
        // any TextView, buttons included, gives its text.
        fun texts(v: View): List<String> = when {
            v.visibility != View.VISIBLE -> emptyList()
            v is ViewGroup -> (0 until v.childCount).flatMap { texts(v.getChildAt(it)) }
            v is TextView -> listOf(v.text.toString())
            else -> emptyList()
        }
        val screen = launchApp().second
        println(screen.javaClass.simpleName)
        texts(screen.window.decorView).forEach { println("  $it") }
    }
}
