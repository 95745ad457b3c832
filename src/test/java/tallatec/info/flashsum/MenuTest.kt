/*
 * Drives the menu screens under Robolectric. Each test builds an activity through its full start,
 * clicks a view, and checks the intent that click started. The exam and level lists share
 * lastRowOf: it checks every row's title against numbered string resources, taps the last row, and
 * the resulting intent goes to assertRound. The main-menu test seeds MyApp's adJson before
 * building MainActivity, so the extra row has entries to show.
 */
package tallatec.info.flashsum

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.LinearLayout
import android.widget.Spinner
import android.widget.TextView

import org.json.JSONArray
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class MenuTest {
    /**
     * nextStartedActivity returns and removes the oldest intent not yet taken, so calling it after
     * each click checks that click's intent alone; it is null when nothing started.
     */
    private fun started(a: Activity) = shadowOf(a).nextStartedActivity

    @Test
    fun mainMenuOpensEachScreenTheInformationAndOneFetchedEntry() {
        // This must run before MainActivity is built. The two entries have known urls, so the
        // check below works whichever entry the menu shows.
        MyApp.getInstance().adJson = JSONArray(
            """[{"title":"A","url":"https://a.test/"},{"title":"B","url":"https://b.test/"}]""")
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        mapOf(R.id.btn_kentei to LicenseActivity::class.java, R.id.btn_dungeon to DungeonActivity::class.java,
            R.id.btn_custom to CustomActivity::class.java).forEach { (id, screen) ->
            main.findViewById<View>(id).performClick()
            assertEquals(screen.name, started(main).component!!.className)
        }
        main.findViewById<View>(R.id.info).performClick()
        started(main).let {
            assertEquals(Intent.ACTION_VIEW, it.action)
            assertEquals("https://maker.example/flashsum/", it.dataString)
        }
        val row = main.findViewById<View>(R.id.btn_adjson)
        assertEquals(View.VISIBLE, row.visibility)
        val title = main.findViewById<TextView>(R.id.adjson_title).text.toString()
        row.performClick()
        started(main).let {
            assertEquals(Intent.ACTION_VIEW, it.action)
            // The shown title looks up its url among the seeded pairs. A title matching neither
            // gives null and fails the test.
            assertEquals(mapOf("A" to "https://a.test/", "B" to "https://b.test/")[title], it.dataString)
        }
    }

    /** Opens a list screen, checks its rows against the strings [prefix]1..[count], taps the last. */
    private fun lastRowOf(screen: Class<out Activity>, prefix: String, count: Int): Intent {
        val a = Robolectric.buildActivity(screen).setup().get()
        val list = a.findViewById<LinearLayout>(R.id.list_item)
        // Builds names such as license1 to license20 and looks each one up by identifier. An
        // unknown name gives identifier 0, getString then throws, and the test fails.
        val names = (1..count).map { a.getString(a.resources.getIdentifier("$prefix$it", "string", a.packageName)) }
        assertEquals(names, (0 until list.childCount).map {
            list.getChildAt(it).findViewById<TextView>(R.id.item_title).text.toString()
        })
        list.getChildAt(count - 1).performClick()
        return started(a)
    }

    @Test
    fun examListShowsItsTwentyEntriesInOrderAndStartsTheTappedOne() {
        assertRound(lastRowOf(LicenseActivity::class.java, "license", 20), 3, 9, 15)
    }

    @Test
    fun escapeListShowsItsHundredLevelsAndStartsTheTappedOne() {
        assertRound(lastRowOf(DungeonActivity::class.java, "lv", 100), 9, 9, 20)
    }

    @Test
    fun customStartsTheChosenRoundAndBackCloses() {
        val a = Robolectric.buildActivity(CustomActivity::class.java).setup().get()
        a.findViewById<Spinner>(R.id.spinner_keta).setSelection(8) // "9"
        a.findViewById<Spinner>(R.id.spinner_byo).setSelection(8) // "0.2"
        a.findViewById<Spinner>(R.id.spinner_kuti).setSelection(17) // "20"
        a.findViewById<View>(R.id.btn_start).performClick()
        // Spinner position 8 carries the label 0.2, which the loop below expects checkByo to turn
        // into 8 + 1 = 9. That is the byo the round receives.
        assertRound(started(a), 9, 9, 20)
        // every label of the seconds spinner is a level that checkByo knows, in order
        a.resources.getStringArray(R.array.byo_array).forEachIndexed { i, s -> assertEquals(i + 1, a.checkByo(s)) }
        a.findViewById<View>(R.id.btn_back).performClick()
        assertTrue(a.isFinishing)
    }
}
