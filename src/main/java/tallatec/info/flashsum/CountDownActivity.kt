/*
 * Shows a three-second countdown before a round, builds the round's numbers, and then opens
 * QuestionActivity. onCreate first starts an asynchronous native-ad load whose bound view and
 * success flag are stored on the MyApp instance. It then reads keta, byo and kuti from the
 * incoming intent. getKeta turns keta into a number range, getQuestion draws kuti random numbers
 * from it, and getByo converts byo. These results travel as extras on the QuestionActivity intent,
 * which the timer starts when it finishes; onStop cancels the timer and finishes the activity, so
 * leaving during the countdown stops that launch.
 */
package tallatec.info.flashsum

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.CountDownTimer
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity

import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.formats.MediaView
import com.google.android.gms.ads.formats.NativeAdOptions
import com.google.android.gms.ads.formats.UnifiedNativeAdView

import kotlin.random.Random
import kotlin.random.nextInt

class CountDownActivity : AppCompatActivity() {

    /**
     * Started at the end of onCreate and cancelled in onStop.
     */
    private lateinit var countDownTimer:CountDownTimer

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_count_down)

        val myApp:MyApp = MyApp.getInstance()
        // The load runs in the background; exactly one of the two callbacks below records the
        // outcome, setting adLoad to 1 together with the bound view on success, or to 0 on
        // failure.
        AdLoader.Builder(this, getString(R.string.ad_n))
                .forUnifiedNativeAd { unifiedNativeAd ->
                    val inflater = getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
                    // Inflating with a null root ignores the layout's root layout params, and the
                    // view is not attached to this screen here.
                    val adView = inflater.inflate(R.layout.ad_native, null) as UnifiedNativeAdView
                    val headlineView:TextView = adView.findViewById(R.id.ad_headline)
                    headlineView.text = unifiedNativeAd.headline
                    adView.headlineView = headlineView
                    val adButton:TextView = adView.findViewById(R.id.ad_call_to_action)
                    adButton.text = unifiedNativeAd.callToAction
                    adView.callToActionView = adButton
                    val mediaView:MediaView = adView.findViewById(R.id.ad_media)
                    adView.mediaView = mediaView
                    // nativeAd is assigned last, after the headline, call-to-action and media
                    // views are set, so the ad view can register those assets.
                    adView.nativeAd = unifiedNativeAd
                    // object(コンパニオン)を参照する
                    myApp.adView = adView
                    myApp.adLoad = 1
                }
                .withAdListener(object : AdListener() {
                    override fun onAdFailedToLoad(errorCode: Int) {
                        myApp.adLoad = 0
                    }
                })
                .withNativeAdOptions(NativeAdOptions.Builder()
                        // Methods in the NativeAdOptions.Builder class can be
                        // used here to specify individual options settings.
                        .build())
                .build()
                .loadAd(AdRequest.Builder().build())

        // Read from the incoming intent before the local intent below shadows it; a missing extra
        // reads as 0, which getKeta and getByo treat the same as level 1, while a kuti of 0 yields
        // no numbers.
        val keta = intent.getIntExtra("keta", 0)
        val byo = intent.getIntExtra("byo", 0)
        val kuti = intent.getIntExtra("kuti", 0)
        val tv = findViewById<TextView>(R.id.str_num)
        val question = getQuestion(getKeta(keta), kuti)
        // intent now means the outgoing Intent; kankaku carries the value converted by getByo,
        // while byo is still passed through unchanged.
        val intent = Intent(this, QuestionActivity::class.java)
        intent.putExtra("keta", keta)
        intent.putExtra("byo", byo)
        intent.putExtra("kuti", kuti)
        intent.putExtra("kankaku", getByo(byo))
        intent.putExtra("total", question.total)
        intent.putExtra("q_list", question.q_list)

        // カウントダウン3s 表示&一問目の問題
        val time:Long = 3000
        // Ticks once per second for 3 s, showing 3, 2, 1 by adding 1 to the whole seconds left;
        // QuestionActivity starts only in onFinish, which onStop's cancel prevents if the screen
        // is left first.
        countDownTimer = object : CountDownTimer(time, 1000) {
            override fun onTick(millisUntilFinished: Long) {
                tv.text = (millisUntilFinished / 1000 + 1).toString()
            }
            override fun onFinish() {
                startActivity(intent)
            }
        }.start()
    }
    /**
     * Maps a digit count n from 1 to 9 to the inclusive range of n-digit numbers, 10^(n-1) to 10^n
     * - 1; for example, 3 gives 100 to 999. Any other value, including 0, falls back to 1 to 9,
     * and the largest bound, 999,999,999, still fits in an Int.
     */
    fun getKeta(keta:Int):Keta{
        var ketaRange = Keta(min_num = 1, max_num = 9)
        when (keta) {
            1 -> {
                ketaRange.min_num = 1
                ketaRange.max_num = 9
            }
            2 -> {
                ketaRange.min_num = 10
                ketaRange.max_num = 99
            }
            3 -> {
                ketaRange.min_num = 100
                ketaRange.max_num = 999
            }
            4 -> {
                ketaRange.min_num = 1000
                ketaRange.max_num = 9999
            }
            5 -> {
                ketaRange.min_num = 10000
                ketaRange.max_num = 99999
            }
            6 -> {
                ketaRange.min_num = 100000
                ketaRange.max_num = 999999
            }
            7 -> {
                ketaRange.min_num = 1000000
                ketaRange.max_num = 9999999
            }
            8 -> {
                ketaRange.min_num = 10000000
                ketaRange.max_num = 99999999
            }
            9 -> {
                ketaRange.min_num = 100000000
                ketaRange.max_num = 999999999
            }
            else -> {
                ketaRange.min_num = 1
                ketaRange.max_num = 9
            }
        }
        return ketaRange
    }
    /**
     * Draws kuti numbers uniformly from the inclusive range and sums them. The list starts with a
     * blank and each number is followed by one, so kuti = 2 with draws 34 and 71 gives ["", "34",
     * "", "71", ""] and a total of 105; a kuti of 0 or less yields [""] and 0.
     */
    fun getQuestion(keta:Keta , kuti:Int): Question {
        var total = 0L
        var q_list = arrayListOf<String>("")
        // 問題配列作成
        for (i in 1..kuti) {
            val rannum = Random.nextInt(IntRange(keta.min_num, keta.max_num))
            q_list.add(rannum.toString())
            q_list.add("")
            // Long addition, so 9-digit terms can sum past Int.MAX_VALUE without wrapping.
            total += rannum
        }
        return Question(q_list = q_list, total = total)
    }
    override fun onStart() {
        super.onStart()
        hideSystemUI()
    }
    /**
     * Applies the same immersive flags as the answer screen, so the countdown also runs with the
     * system bars hidden.
     */
    fun hideSystemUI() {
        // DecorViewを取得
        val decorView: View = window.decorView

        // Set the content to appear under the system bars so that the content
        // doesn't resize when the system bars hide and show.
        decorView.systemUiVisibility = (
                // Hide the nav bar and status bar
                  View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                or View.SYSTEM_UI_FLAG_FULLSCREEN
                or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                 )
    }

    public override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)

        if (hasFocus) {
            hideSystemUI()
        }
    }
    /**
     * Leaving the screen, including once QuestionActivity starts, cancels the countdown and
     * finishes this activity, so it is not kept on the back stack.
     */
    override fun onStop(){
        super.onStop()
        countDownTimer.cancel()
        finish()
    }
    /**
     * Maps levels 1 to 9 to values that fall as the level rises, from 1000 down to 200; any other
     * level gives 1000, the same as level 1.
     */
    fun getByo(byo:Int):Int{
        var kankaku: Int
        when(byo) {
            1 -> kankaku = 1000
            2 -> kankaku = 700
            3 -> kankaku = 500
            4 -> kankaku = 450
            5 -> kankaku = 400
            6 -> kankaku = 350
            7 -> kankaku = 300
            8 -> kankaku = 266
            9 -> kankaku = 200
            else -> kankaku = 1000
        }
        return kankaku
    }

    /**
     * Mutable so that getKeta can start from the 1-to-9 default and overwrite both bounds; both
     * bounds are inclusive when a number is drawn.
     */
    data class Keta(var min_num:Int, var max_num:Int)
    /**
     * q_list holds the numbers and blanks in display order, and total is their Long sum, sent to
     * QuestionActivity along with the list.
     */
    data class Question(var q_list:ArrayList<String>, var total:Long)
}
