package tallatec.info.flashsum

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity

import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest

class ResultActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_result)

        val instance = MyApp.getInstance()
        // Loads a new interstitial each time one is closed, so the next result screen has one
        // ready.
        // A holder that LoadActivity never filled (the process restored onto this screen) has no ad.
        if (instance.hasInterstitialAd()) instance.mInterstitialAd.adListener = object : AdListener() {
            override fun onAdClosed() {
                instance.mInterstitialAd.loadAd(AdRequest.Builder().build())
            }
        }

        // The ad only shows if one has finished loading; otherwise the result appears without it.
        if (instance.hasInterstitialAd() && instance.mInterstitialAd.isLoaded) {
            instance.mInterstitialAd.show()
        }


        val keta : Int = intent.getIntExtra("keta", 0)
        val byo : Int = intent.getIntExtra("byo", 0)
        val kuti : Int = intent.getIntExtra("kuti", 0)

        val str_answer = intent.getStringExtra("answer")

        val total : Long = intent.getLongExtra("total", 0)

        val str_hantei : TextView = findViewById(R.id.str_marubatu)

        // An empty answer always counts as wrong. Otherwise both values are compared as Long, so
        // "42" matches a total of 42, and an answer too long for a Long counts as wrong.
        if(!str_answer.equals("")) {
            if(str_answer.toLongOrNull() == total) {
                str_hantei.setText("〇")
            } else {
                str_hantei.setText("×")
            }
        } else {
            str_hantei.setText("×")
        }

        val str_ans : TextView = findViewById(R.id.str_ans)
        str_ans.setText(getString(R.string.yanswer) + "：" + str_answer.toString())

        val str_tl : TextView = findViewById(R.id.str_total)
        str_tl.setText(getString(R.string.canswer) + "：" + total.toString())

        val btn_back : TextView = findViewById(R.id.btn_back)
        btn_back.setOnClickListener(object: View.OnClickListener {
            override fun onClick(v: View?) {
                finish()

            }
        })

        //continuous test
        val btn_agein : FrameLayout = findViewById(R.id.btn_agein)
        // Starts a new round with the same keta, byo and kuti. total is not passed on. finish()
        // keeps this screen out of the back stack.
        btn_agein.setOnClickListener(object: View.OnClickListener {
            override fun onClick(v: View?) {
                var intent : Intent = Intent(this@ResultActivity, CountDownActivity::class.java)
                intent.putExtra("keta",keta)
                intent.putExtra("byo", byo)
                intent.putExtra("kuti",kuti)
                startActivity(intent)
                finish()
            }
        })


    }


    override fun onStart() {
        super.onStart()
            // ステータスバー、ナビゲーションバー非表示
            hideSystemUI()

    }

    fun hideSystemUI() {
        // Set the IMMERSIVE_STICKY flag.
        // Set the content to appear under the system bars so that the content
        // doesn't resize when the system bars hide and show.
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


}
