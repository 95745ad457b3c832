package tallatec.info.flashsum

import android.view.View

import org.json.JSONArray
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class StartTest {
    @Test
    fun launcherStoresAnEmptyListWhenTheServerFailsAndOpensTheMenu() {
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
}
