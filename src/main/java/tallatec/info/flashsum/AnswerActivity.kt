/*
 * Gives the player 30 seconds to type an answer and then sends it, with the round's settings, to
 * ResultActivity. Digit buttons append to the str_answer text through setAns, and the clear button
 * empties it. A CountDownTimer started in onCreate shows the seconds left; when it finishes, it
 * disables the digit and clear buttons. The answer button cancels the timer and starts
 * ResultActivity with keta, byo, kuti, kankaku and total copied from the incoming intent, plus the
 * entered text. hideSystemUI keeps the screen full-screen on start and whenever focus returns, and
 * onStop cancels the timer and finishes the activity.
 */
package tallatec.info.flashsum

import android.content.Intent
import android.os.Bundle
import android.os.CountDownTimer
import android.view.View
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity

class AnswerActivity : AppCompatActivity() {
    /**
     * Created and started in onCreate, then cancelled by the answer button and again in onStop,
     * both of which can only run after onCreate has set it.
     */
    private lateinit var countDownTimer:CountDownTimer

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_answer)

        var ans:Long = 0
        // These extras come from the activity's incoming intent and must be read before the local
        // intent below shadows that property; a missing extra reads as 0.
        val keta = intent.getIntExtra("keta", 0)
        val byo = intent.getIntExtra("byo", 0)
        val kuti = intent.getIntExtra("kuti", 0)
        val kankaku = intent.getIntExtra("kankaku", 0)
        val total = intent.getLongExtra("total", 0)
        val tv_timer = findViewById<TextView>(R.id.str_ans_time)
        // From here on, intent names this outgoing Intent to ResultActivity, not the one that
        // started this activity.
        val intent = Intent(this, ResultActivity::class.java)

        val btn_num1 = findViewById<TextView>(R.id.btn_num1)
        // Each digit button appends its digit through setAns; the displayed text, not a separate
        // number, is what the answer button later submits.
        btn_num1.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                ans = setAns("1")
            }
        })
        val btn_num2 = findViewById<TextView>(R.id.btn_num2)
        btn_num2.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                ans = setAns("2")
            }
        })
        val btn_num3 = findViewById<TextView>(R.id.btn_num3)
        btn_num3.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                ans = setAns("3")
            }
        })
        val btn_num4 = findViewById<TextView>(R.id.btn_num4)
        btn_num4.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                ans = setAns("4")
            }
        })
        val btn_num5 = findViewById<TextView>(R.id.btn_num5)
        btn_num5.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                ans = setAns("5")
            }
        })
        val btn_num6 = findViewById<TextView>(R.id.btn_num6)
        btn_num6.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                ans = setAns("6")
            }
        })
        val btn_num7 = findViewById<TextView>(R.id.btn_num7)
        btn_num7.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                ans = setAns("7")
            }
        })
        val btn_num8 = findViewById<TextView>(R.id.btn_num8)
        btn_num8.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                ans = setAns("8")
            }
        })
        val btn_num9 = findViewById<TextView>(R.id.btn_num9)
        btn_num9.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                ans = setAns("9")
            }
        })
        val btn_num0 = findViewById<TextView>(R.id.btn_num0)
        btn_num0.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                ans = setAns("0")
            }
        })
        val btn_numc = findViewById<TextView>(R.id.btn_numc)
        // Clearing only empties the displayed text, so the next digit starts a fresh entry: "12",
        // clear, then "5" shows "5".
        btn_numc.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                val tv_answer = findViewById<TextView>(R.id.str_answer)
                tv_answer.text = ""
            }
        })

        // 制限時間30s
        val time:Long = 30000
        // Ticks once per second for 30 s. onTick adds 1 to the whole seconds left, so with 29,400
        // ms left it shows 30 and with 400 ms left it shows 1 rather than 0; the time-up text
        // appears only in onFinish.
        countDownTimer = object : CountDownTimer(time, 1000) {
            override fun onTick(millisUntilFinished: Long) {
                tv_timer.text = (millisUntilFinished / 1000 + 1).toString()
            }
            // Only the digit and clear buttons are disabled, so the answer button still works
            // after time-up and submits whatever was entered.
            override fun onFinish() {
                tv_timer.text = getString(R.string.timeup)
                btn_num1.isEnabled = false //無効
                btn_num2.isEnabled = false
                btn_num3.isEnabled = false
                btn_num4.isEnabled = false
                btn_num5.isEnabled = false
                btn_num6.isEnabled = false
                btn_num7.isEnabled = false
                btn_num8.isEnabled = false
                btn_num9.isEnabled = false
                btn_num0.isEnabled = false
                btn_numc.isEnabled = false
            }
        }.start()
        val btn_ans = findViewById<TextView>(R.id.btn_answer)
        btn_ans.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                // Cancelling first keeps onFinish from running once the result screen is on its
                // way.
                countDownTimer.cancel()
                intent.putExtra("keta", keta)
                intent.putExtra("byo", byo)
                intent.putExtra("kuti", kuti)
                intent.putExtra("kankaku", kankaku)
                intent.putExtra("total", total)
                // The answer goes as the displayed string, which is empty if nothing was typed,
                // rather than as a parsed number.
                intent.putExtra("answer", findViewById<TextView>(R.id.str_answer).text.toString())
                startActivity(intent)
            }
        })
    }
    /**
     * Appends one digit to the displayed entry and returns it parsed as Long, or 0 once the string
     * is longer than a Long can hold.
     */
    fun setAns(num:String):Long{
        // The TextView is the only store of the entry: "12" plus "3" displays "123" and returns
        // 123.
        val tv = findViewById<TextView>(R.id.str_answer)
        val buf = tv.text.toString() + num
        tv.text = buf
        return buf.toLongOrNull() ?: 0
    }
    override fun onStart() {
        super.onStart()
        hideSystemUI()
    }
    /**
     * Immersive sticky mode lets a swipe show the bars briefly before they hide again, and the
     * layout flags lay the content out as if the bars were absent, so it does not shift when they
     * appear.
     */
    fun hideSystemUI() {
        // DecorViewを取得
        val decorView: View = window.decorView

        // Set the content to appear under the system bars so that the content
        // doesn't resize when the system bars hide and show.
        decorView.setSystemUiVisibility(
                // Hide the nav bar and status bar
                  View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                or View.SYSTEM_UI_FLAG_FULLSCREEN
                or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY)
    }

    /**
     * Reapplies the flags each time the window regains focus, for example after a dialog or on
     * return from another app, because the system can clear them in between.
     */
    public override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)

        if (hasFocus) {
            hideSystemUI()
        }
    }

    /**
     * Leaving the screen, including by starting ResultActivity, stops the timer and finishes this
     * activity, so it does not stay on the back stack.
     */
    override fun onStop(){
        super.onStop()
        countDownTimer.cancel()
        finish()
    }

}
