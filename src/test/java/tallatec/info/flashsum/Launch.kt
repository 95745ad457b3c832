package tallatec.info.flashsum

import android.app.Activity
import android.content.Intent
import android.os.Looper

import org.junit.Assert.assertEquals
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Loops the main looper until [done] holds, for at most [seconds] of real time. */
fun idleUntil(seconds: Long = 10, done: () -> Boolean): Boolean {
    // The limit is wall-clock time, not looper time, because background threads run on real time.
    val end = System.currentTimeMillis() + seconds * 1000
    while (System.currentTimeMillis() < end) {
        shadowOf(Looper.getMainLooper()).idle()
        if (done()) return true
        // The real sleep gives other threads time to post their results to the main looper before
        // the next idle.
        Thread.sleep(10)
    }
    return false
}

/** Checks that [intent] starts a round (CountDownActivity) with these settings. */
fun assertRound(intent: Intent, keta: Int, byo: Int, kuti: Int) {
    assertEquals(CountDownActivity::class.java.name, intent.component!!.className)
    // A missing extra reads as 0, so an absent setting fails unless the expected value is 0.
    assertEquals(listOf(keta, byo, kuti), listOf("keta", "byo", "kuti").map { intent.getIntExtra(it, 0) })
}

/** Takes the activity that [intent] names through its start, as Android does. */
fun open(intent: Intent): Activity =
    Robolectric.buildActivity(Class.forName(intent.component!!.className).asSubclass(Activity::class.java), intent)
        .setup().get()

/**
 * Starts the app as Android does: the manifest's launcher activity from the MAIN/LAUNCHER intent,
 * then, once it has started another screen, that screen. Returns both.
 */
fun launchApp(): Pair<Activity, Activity> {
    val app = RuntimeEnvironment.getApplication()
    val load = open(app.packageManager.getLaunchIntentForPackage(app.packageName)!!)
    var next: Intent? = null
    // nextStartedActivity removes the intent it returns, so it is saved in next the first time one
    // appears.
    check(idleUntil { shadowOf(load).nextStartedActivity?.also { next = it } != null }) { "the launcher started nothing" }
    return load to open(next!!)
}
