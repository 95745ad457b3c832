/*
 * Runs at launch: it initializes the mobile ads library, begins loading an interstitial ad kept on
 * the MyApp instance, and fetches a JSON array with a Volley GET. Whichever Volley callback fires
 * stores an array in MyApp.adJson and then hands over to MainActivity. The next screen therefore
 * appears only after the request finishes or fails.
 */
package tallatec.info.flashsum

import android.content.Intent
import android.os.Bundle
import android.view.View

import androidx.appcompat.app.AppCompatActivity

import com.android.volley.Request
import com.android.volley.RequestQueue
import com.android.volley.Response
import com.android.volley.toolbox.JsonArrayRequest
import com.android.volley.toolbox.Volley
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.InterstitialAd
import com.google.android.gms.ads.MobileAds

import org.json.JSONArray

class LoadActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_load)

        // Admob初期化
        MobileAds.initialize(this) {}

        val myApp = MyApp.getInstance()

        // インタースティシャル広告をロードする
        myApp.mInterstitialAd = InterstitialAd(this)
        myApp.mInterstitialAd.adUnitId = getString(R.string.ad_i)
        myApp.mInterstitialAd.loadAd(AdRequest.Builder().build())

        // インスタンス生成
        val queue: RequestQueue = Volley.newRequestQueue(this)
        // 通信先URL
        val url = "https://maker.example/api/flashsum"

        val jsonArrayRequest = JsonArrayRequest(
            Request.Method.GET, url, null,

            // リクエストに成功した時の処理
            Response.Listener { response: JSONArray ->

                myApp.adJson = response
                jumpMain()

            },

            // リクエストに失敗した時の処理
            Response.ErrorListener {
                // On failure an empty array is stored, so adJson holds an array on both paths;
                // showAdJson then finds length 0 and skips its link row.
                myApp.adJson = JSONArray()
                jumpMain()
            }

        )

        queue.add(jsonArrayRequest)
    }

    fun jumpMain() {
        val intent = Intent(this, MainActivity::class.java)
        startActivity(intent)
        // finish removes the loading screen from the back stack, so pressing Back from
        // MainActivity does not return here.
        finish()
    }

    override fun onStart() {
        super.onStart()
        hideSystemUI()
    }

    // ナビゲーションバーを隠す
    fun hideSystemUI() {
        val decorView = window.decorView
        decorView.systemUiVisibility = (View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY // ナビゲーションを見えにくくしてユーザーがシステムバーを表示しても透明になる
                // Set the content to appear under the system bars so that the
                // content doesn't resize when the system bars hide and show.
                or View.SYSTEM_UI_FLAG_LAYOUT_STABLE // 画面が動かないようにする
                or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN // activityでも絶対に全画面になる
                or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION // ナビゲーションバーが隠れる
                or View.SYSTEM_UI_FLAG_FULLSCREEN) // ステータスバーが隠れる
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        if (hasFocus) hideSystemUI()
    }

}
