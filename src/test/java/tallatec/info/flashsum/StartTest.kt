/*
 * Checks the start path: the launcher screen, the menu it opens, and what it leaves in MyApp's
 * adJson. It also checks that the menu and the result screen still work after MyApp's holder is
 * cleared.
 */
package tallatec.info.flashsum

import android.content.Intent
import android.view.View
import android.widget.TextView

import org.json.JSONArray
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class StartTest {
    @Test
    fun launcherStoresAnEmptyListWhenTheServerFailsAndOpensTheMenu() {
        // A non-empty list is seeded first, so a length of 0 afterwards shows that the launcher
        // stored an empty list of its own.
        MyApp.getInstance().adJson = JSONArray("[{}]")
        val (load, main) = launchApp()
        assertEquals(0, MyApp.getInstance().adJson.length())
        assertTrue(load.isFinishing)
        assertTrue(main is MainActivity)
        for (id in listOf(R.id.btn_kentei, R.id.btn_dungeon, R.id.btn_custom)) {
            assertEquals(View.VISIBLE, main.findViewById<View>(id).visibility)
        }
        assertEquals(View.GONE, main.findViewById<View>(R.id.btn_adjson).visibility)
    }

    @Test
    fun screensRestoredWithoutTheLauncherStillOpen() {
        // As after the process is killed: a new holder that the launcher never filled.
        val newHolder = { MyApp::class.java.getDeclaredField("instance").apply { isAccessible = true }.set(null, null) }
        newHolder()
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        assertEquals(View.GONE, main.findViewById<View>(R.id.btn_adjson).visibility)
        newHolder()
        val intent = Intent().putExtra("total", 3L).putExtra("answer", "3")
        val result = Robolectric.buildActivity(ResultActivity::class.java, intent).setup().get()
        // With a total of 3 and "3" typed, the mark is still judged 〇 after the holder was
        // cleared.
        assertEquals("〇", result.findViewById<TextView>(R.id.str_marubatu).text.toString())
    }
}
