/*
 * Collects three settings from spinners and starts CountDownActivity with them as the integer
 * extras "keta", "byo" and "kuti". Each spinner is filled from its own string-array resource. When
 * start is tapped, the selected texts are read back: keta and kuti are parsed directly, and byo is
 * turned into a code by checkByo. The three fields hold the last values sent and are overwritten
 * on each tap. System bars are hidden in onStart and again whenever the window regains focus.
 */
package tallatec.info.flashsum

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.Spinner
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity

class CustomActivity : AppCompatActivity() {

    /**
     * These defaults of 1 are replaced on every start tap before anything is sent, and nothing
     * else in the class reads them.
     */
    var keta = 1
    var byo = 1
    var kuti = 1

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_custom)

        // ケタ数のスピナー
        val spinnerKeta: Spinner = findViewById(R.id.spinner_keta)
        ArrayAdapter.createFromResource(
            this,
            R.array.keta_array,
            R.layout.custom_spinner
        ).also { adapter ->
            // ドロップダウンリストが表示されるときのレイアウト
            adapter.setDropDownViewResource(R.layout.custom_spinner_dropdown)
            // アダプターをスピナーに適用
            spinnerKeta.adapter = adapter
        }

        // 秒数のスピナー
        val spinnerByo: Spinner = findViewById(R.id.spinner_byo)
        ArrayAdapter.createFromResource(
            this,
            R.array.byo_array,
            R.layout.custom_spinner
        ).also { adapter ->
            // ドロップダウンリストが表示されるときのレイアウト
            adapter.setDropDownViewResource(R.layout.custom_spinner_dropdown)
            // アダプターをスピナーに適用
            spinnerByo.adapter = adapter
        }

        // 問題数のスピナー
        val spinnerKuti: Spinner = findViewById(R.id.spinner_kuti)
        ArrayAdapter.createFromResource(
            this,
            R.array.kuti_array,
            R.layout.custom_spinner
        ).also { adapter ->
            // ドロップダウンリストが表示されるときのレイアウト
            adapter.setDropDownViewResource(R.layout.custom_spinner_dropdown)
            // アダプターをスピナーに適用
            spinnerKuti.adapter = adapter
        }

        // スタートボタンを押した時
        val btnStart = findViewById<Button>(R.id.btn_start)
        btnStart.setOnClickListener {
            // The keta and kuti array entries must be integer text, because toInt throws
            // NumberFormatException otherwise; byo entries hold decimals, so they go through
            // checkByo instead.
            keta = findViewById<Spinner>(R.id.spinner_keta).selectedItem.toString().toInt()
            // checkByo matches the exact selected text to a code from 1 to 9, so "0.45" gives 4.
            // Any text not listed, such as "0.25", falls back to 1, which means a mismatch in the
            // array silently sends code 1.
            byo = checkByo(findViewById<Spinner>(R.id.spinner_byo).selectedItem.toString())
            kuti = findViewById<Spinner>(R.id.spinner_kuti).selectedItem.toString().toInt()
            // カウントダウンアクティビティへ飛ばす
            val intent = Intent(this, CountDownActivity::class.java)
            intent.putExtra("keta", keta)
            intent.putExtra("byo", byo)
            intent.putExtra("kuti", kuti)
            startActivity(intent)

        }

        // 戻るボタン
        val btnBack = findViewById<TextView>(R.id.btn_back)
        btnBack.setOnClickListener {
            finish()
        }

    }

    // スピナーから秒数を取得
    fun checkByo(strByo: String) = when (strByo) {
        "1" -> 1
        "0.7" -> 2
        "0.5" -> 3
        "0.45" -> 4
        "0.4" -> 5
        "0.35" -> 6
        "0.3" -> 7
        "0.266" -> 8
        "0.2" -> 9
        else -> 1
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

    /**
     * Runs hideSystemUI again when focus returns, because the bars can be revealed while the
     * activity stays started and onStart alone would not hide them again.
     */
    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        if (hasFocus) hideSystemUI()
    }

}
