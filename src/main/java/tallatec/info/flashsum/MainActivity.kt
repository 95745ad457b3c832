/*
 * Home screen: three tiles open LicenseActivity, DungeonActivity and CustomActivity, and an info
 * link opens a web page in the browser. On every start it hides the system bars and calls
 * showAdJson. showAdJson reads the array LoadActivity left in MyApp.adJson, picks one entry at
 * random, and shows its title in a row that opens the entry's url when tapped.
 */
package tallatec.info.flashsum

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity

import kotlin.random.Random
import kotlin.random.nextInt

class MainActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)

        // 検定ボタン
        val btnKentei: LinearLayout = findViewById(R.id.btn_kentei)
        btnKentei.setOnClickListener {
            val intent = Intent(this, LicenseActivity::class.java)
            startActivity(intent)
        }

        // 脱出ボタン
        val btnDungeon: LinearLayout = findViewById(R.id.btn_dungeon)
        btnDungeon.setOnClickListener {
            val intent = Intent(this, DungeonActivity::class.java)
            startActivity(intent)
        }

        // カスタムボタン
        val btnCustom: LinearLayout = findViewById(R.id.btn_custom)
        btnCustom.setOnClickListener {
            val intent = Intent(this, CustomActivity::class.java)
            startActivity(intent)
        }

        // インフォメーションのURLを開く
        val btnInformation = findViewById<TextView>(R.id.info)
        btnInformation.setOnClickListener {
            val uri = Uri.parse("https://maker.example/flashsum/")
            val intent = Intent(Intent.ACTION_VIEW, uri)
            startActivity(intent)
        }

    }

    /**
     * An empty array does nothing, so the row keeps whatever visibility the layout gives it.
     * Otherwise the row is made visible and re-bound on each call.
     */
    fun showAdJson() {
        val myApp = MyApp.getInstance() // インスタンス呼び出し

        if (myApp.adJson.length() >= 1) { // Jsonが一つあれば

            // 最大値を取得
            val max = myApp.adJson.length() - 1
            val btnAdJson = findViewById<LinearLayout>(R.id.btn_adjson)
            btnAdJson.visibility = View.VISIBLE

            // 表示するアドの確定
            val i = Random.nextInt(0..max)

            // The index comes from an inclusive range: three entries give max 2, so i is 0, 1 or
            // 2. Each entry must carry "title" and "url" strings, or getString throws
            // JSONException.
            val adJson = myApp.adJson.getJSONObject(i)

            // 広告のタイトル
            val adJsonTitle = findViewById<TextView>(R.id.adjson_title)
            adJsonTitle.text = adJson.getString("title")

            // クリックイベント
            btnAdJson.setOnClickListener {
                // The listener captures the entry picked in this call, and the next onStart
                // replaces it with a fresh pick.
                val uri = Uri.parse(adJson.getString("url"))
                val intent = Intent(Intent.ACTION_VIEW, uri)
                startActivity(intent)
            }

        }
    }

    override fun onStart() {
        super.onStart()
        hideSystemUI()
        // This call sits in onStart rather than onCreate, so a new random entry is shown each time
        // the user comes back to this screen.
        showAdJson()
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
