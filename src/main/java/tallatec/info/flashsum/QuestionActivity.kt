/*
 * Shows entries of q_list one at a time on a timer, then hands the settings and total to
 * AnswerActivity. The Timer fires on its own thread, and each tick is posted through mHandler so
 * the TextView changes on the main thread. After the last entry, one blank tick clears the screen
 * before the switch. onStop cancels the timer and finishes, so leaving this screen ends the run
 * rather than pausing it.
 */
package tallatec.info.flashsum

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.view.View
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity

import java.util.Timer
import java.util.TimerTask

class QuestionActivity : AppCompatActivity() {

    private lateinit var qTimer : Timer
    val mHandler = Handler()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_question)

        val keta : Int = intent.getIntExtra("keta", 0)
        val byo : Int = intent.getIntExtra("byo", 0)
        val kuti : Int = intent.getIntExtra("kuti", 0)
        val kankaku : Int = intent.getIntExtra("kankaku", 0)
        val total : Long = intent.getLongExtra("total", 0)
        val q_list : ArrayList<String> = intent.getStringArrayListExtra("q_list")

        val str_num : TextView = findViewById(R.id.str_num)

        var cnt  : Int = 0
        // With kuti = 3, max_cnt is 6 and yoin is 7: the ticks with cnt 0 to 5 show q_list[0..5],
        // the tick with cnt 6 blanks the text, and cnt reaching 7 ends the run, so q_list needs at
        // least kuti * 2 entries.
        val max_cnt = kuti * 2
        val yoin: Int = max_cnt + 1

        // From here on, intent names this outgoing Intent; the extras above were read from the
        // incoming one.
        val intent : Intent = Intent(this, AnswerActivity::class.java)

        Timer().also {timer ->
            val task = object : TimerTask() {
                override fun run() {

                    mHandler.post{
                        if(cnt < max_cnt) {
                            str_num.text = q_list[cnt]
                        } else {
                            str_num.text = ""
                        }

                        cnt++

                        if(cnt == yoin) {

                            // Inside the task, this cancels the TimerTask itself, so no further
                            // ticks run.
                            cancel()

                            //回答画面へ移動
                            intent.putExtra("keta",keta)
                            intent.putExtra("byo", byo)
                            intent.putExtra("kuti",kuti)
                            intent.putExtra("total",total)
                            startActivity(intent)



                        }
                    }
                }
            }
            // The first tick comes after one second, then one every kankaku milliseconds;
            // Timer.schedule throws if kankaku is not positive.
            timer.schedule(task, 1000L, kankaku.toLong())
            qTimer = timer
        }
    }

    override fun onStart() {
        super.onStart()
        // ステータスバー、ナビゲーションバー非表示
        hideSystemUI()

    }

    fun hideSystemUI() {
        this.window.decorView.systemUiVisibility = (
                View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                        // Status bar hiding: Backwards compatible to Jellybean
                        or View.SYSTEM_UI_FLAG_FULLSCREEN
                        // Immersive が指定されているとナビゲーションバーは消えないので、
                        // Hide ナビゲーションバーを指定します。
                        or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                        // システムバーの表示・非表示でレイアウトが変わらないようにします。
                        or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        // レイアウトがステータスバーの裏まで広がるようになります。
                        or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN)
    }

    // フォーカスが当たったとき(ダイアログ消えたときなど)で、ステータスバー、ナビゲーションバー非表示の設定を保つ
    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        if(hasFocus){
            hideSystemUI()
        }
    }

    override fun onStop() {
        super.onStop()
        qTimer.cancel()
        this.finish()
    }
}
