/*
 * Walks one round through CountDownActivity, QuestionActivity, AnswerActivity and ResultActivity.
 * Each screen is built from a hand-made intent, and the intent it starts next is checked, so keta,
 * byo, kuti, kankaku, q_list, total and answer are checked at every hop. Time moves through the
 * main looper's idleFor or is polled with idleUntil. The last test calls CountDownActivity's
 * helpers directly.
 */
package tallatec.info.flashsum

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView

import com.google.android.gms.ads.InterstitialAd

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class RoundTest {
    // a total beyond Int.MAX_VALUE
    private val big = 9_876_543_210L

    private fun text(v: View) = (v as TextView).text.toString()

    @Test
    fun countdownFallsEachSecondThenStartsTheQuestions() {
        val intent = Intent().putExtra("keta", 9).putExtra("byo", 9).putExtra("kuti", 20)
        val a = Robolectric.buildActivity(CountDownActivity::class.java, intent).setup().get()
        val count = a.findViewById<TextView>(R.id.str_num)
        val first = text(count).toInt()
        // idleFor advances the looper clock and runs whatever falls due. One second is expected to
        // drop the number by exactly one, and two more to end the countdown.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertEquals(first - 1, text(count).toInt())
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        val q = shadowOf(a).nextStartedActivity
        assertEquals(QuestionActivity::class.java.name, q.component!!.className)
        // 200 is what getByo returns for byo 9 in the last test.
        assertEquals(listOf(9, 9, 20, 200), listOf("keta", "byo", "kuti", "kankaku").map { q.getIntExtra(it, 0) })
        val list = q.getStringArrayListExtra("q_list")!!
        // With kuti 20 there are 20 numbers, with a blank before, between and after them: 2 × 20 +
        // 1 = 41 entries. The numbers sit at odd indexes, each 9 characters long for keta 9.
        assertEquals(41, list.size)
        list.forEachIndexed { i, s -> assertEquals(if (i % 2 == 0) 0 else 9, s.length) }
        // The sum is taken in Longs because twenty 9-digit numbers can come close to 2 × 10^10.
        assertEquals(list.filter { it.isNotEmpty() }.sumOf { it.toLong() }, q.getLongExtra("total", 0))
    }

    @Test
    fun questionShowsEachNumberInTurnThenAsksForTheAnswer() {
        val intent = Intent().putExtra("kuti", 2).putExtra("kankaku", 300).putExtra("total", big)
            .putExtra("q_list", arrayListOf("", "12", "", "34", ""))
        val a = Robolectric.buildActivity(QuestionActivity::class.java, intent).setup().get()
        val shown = mutableListOf<String>()
        // Polls until another screen starts, keeping a text only when it differs from the last one
        // kept. A number seen over many polls therefore counts once, and blanks add nothing. peek
        // leaves the intent queued so that the nextStartedActivity call below can take it.
        assertTrue(idleUntil {
            text(a.findViewById(R.id.str_num)).let { if (it.isNotEmpty() && shown.lastOrNull() != it) shown += it }
            shadowOf(a).peekNextStartedActivity() != null
        })
        assertEquals(listOf("12", "34"), shown)
        val next = shadowOf(a).nextStartedActivity
        assertEquals(AnswerActivity::class.java.name, next.component!!.className)
        assertEquals(big, next.getLongExtra("total", 0))
    }

    @Test
    fun answerKeysTypeAndClearAndTheAnswerStillSendsAfterTimeUp() {
        val a = Robolectric.buildActivity(AnswerActivity::class.java, Intent().putExtra("total", big)).setup().get()
        val entry = a.findViewById<TextView>(R.id.str_answer)
        val digits = listOf(R.id.btn_num0, R.id.btn_num1, R.id.btn_num2, R.id.btn_num3, R.id.btn_num4,
            R.id.btn_num5, R.id.btn_num6, R.id.btn_num7, R.id.btn_num8, R.id.btn_num9)
        a.findViewById<View>(R.id.btn_num1).performClick()
        a.findViewById<View>(R.id.btn_numc).performClick()
        assertEquals("", text(entry))
        // twice over, more digits than a Long holds
        "$big$big".forEach { a.findViewById<View>(digits[it - '0']).performClick() }
        // All 20 digits are shown, one more than Long.MAX_VALUE has, so the answer must travel on
        // as text.
        assertEquals("$big$big", text(entry))
        // After 30 seconds of looper time, the answer time is expected to read timeup and every
        // key to be disabled, while btn_answer still sends what was typed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30))
        assertEquals(a.getString(R.string.timeup), text(a.findViewById(R.id.str_ans_time)))
        (digits + R.id.btn_numc).forEach { assertFalse(a.findViewById<View>(it).isEnabled) }
        a.findViewById<View>(R.id.btn_answer).performClick()
        val result = shadowOf(a).nextStartedActivity
        assertEquals(ResultActivity::class.java.name, result.component!!.className)
        assertEquals("$big$big", result.getStringExtra("answer"))
        assertEquals(big, result.getLongExtra("total", 0))
    }

    private fun result(answer: String): ResultActivity {
        // Puts a fresh InterstitialAd into MyApp's holder before each result screen is built. In
        // the shown ads classes, its isLoaded is always false.
        MyApp.getInstance().mInterstitialAd = InterstitialAd(RuntimeEnvironment.getApplication())
        val intent = Intent().putExtra("keta", 9).putExtra("byo", 9).putExtra("kuti", 20)
            .putExtra("total", big).putExtra("answer", answer)
        return Robolectric.buildActivity(ResultActivity::class.java, intent).setup().get()
    }

    @Test
    fun resultJudgesTheAnswerAndOffersAnotherRound() {
        // Only the exact total earns 〇. A wrong number, an empty answer and a 20-digit answer are
        // all expected to give × without throwing.
        listOf(big.toString() to "〇", "1" to "×", "" to "×", "$big$big" to "×").forEach { (answer, mark) ->
            assertEquals(mark, text(result(answer).findViewById(R.id.str_marubatu)))
        }
        val a = result("1")
        assertEquals(a.getString(R.string.yanswer) + "：1", text(a.findViewById(R.id.str_ans)))
        assertEquals(a.getString(R.string.canswer) + "：$big", text(a.findViewById(R.id.str_total)))
        a.findViewById<View>(R.id.btn_agein).performClick()
        assertRound(shadowOf(a).nextStartedActivity, 9, 9, 20)
        val b = result("1")
        b.findViewById<View>(R.id.btn_back).performClick()
        assertTrue(b.isFinishing)
    }

    @Test
    fun digitRangesSpeedLevelsAndQuestionLists() {
        val c = CountDownActivity()
        assertEquals(CountDownActivity.Keta(1, 9), c.getKeta(1))
        // getKeta(n) is expected to give the n-digit range, 10^(n-1) to 10^n - 1. Passing 0 falls
        // back to the 1-digit range, just as byo 0 falls back to the 1000 that byo 1 gives.
        assertEquals(CountDownActivity.Keta(100000000, 999999999), c.getKeta(9))
        assertEquals(CountDownActivity.Keta(1, 9), c.getKeta(0))
        assertEquals(listOf(1000, 200, 1000), listOf(1, 9, 0).map(c::getByo))
        val q = c.getQuestion(CountDownActivity.Keta(5, 5), 3)
        // Keta(5, 5) fixes every number at 5, so three numbers give seven entries summing to 15.
        // With zero numbers, only the single blank remains.
        assertEquals(listOf("", "5", "", "5", "", "5", ""), q.q_list)
        assertEquals(15L, q.total)
        assertEquals(listOf(""), c.getQuestion(CountDownActivity.Keta(5, 5), 0).q_list)
        // 3 × 999999999 = 2999999997, which is past Int.MAX_VALUE (2147483647), so the total must
        // be a Long.
        assertEquals(2_999_999_997L, c.getQuestion(CountDownActivity.Keta(999999999, 999999999), 3).total)
    }
}
