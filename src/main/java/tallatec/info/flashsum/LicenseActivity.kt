/*
 * Shows a fixed list of twenty preset courses and starts CountDownActivity with a preset's keta,
 * byo and kuti when its row is tapped. Each preset pairs a localized title from string resources
 * with three integers. The loop inflates one row per preset, sets its title, attaches a click
 * listener and appends the row to the list container in array order. The extras use the same keys
 * as CustomActivity, so CountDownActivity gets the same shape of input from either screen.
 */
package tallatec.info.flashsum

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity

class LicenseActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_license)

        data class license(
            var name: String,
            val keta: Int,
            val byo: Int,
            val kuti: Int
        )

        // Here byo is already a code from 1 to 9, the same range CustomActivity.checkByo produces,
        // not spinner text; the thirteenth entry, for example, sends keta 3, byo 2, kuti 10.
        val licenses = arrayOf(
            license(getString(R.string.license1), 1, 1, 4),
            license(getString(R.string.license2), 1, 1, 6),
            license(getString(R.string.license3), 1, 1, 8),
            license(getString(R.string.license4), 1, 1, 10),
            license(getString(R.string.license5), 2, 1, 3),
            license(getString(R.string.license6), 2, 1, 4),
            license(getString(R.string.license7), 2, 1, 5),
            license(getString(R.string.license8), 2, 1, 7),
            license(getString(R.string.license9), 2, 1, 10),
            license(getString(R.string.license10), 3, 1, 5),
            license(getString(R.string.license11), 3, 1, 7),
            license(getString(R.string.license12), 3, 1, 10),
            license(getString(R.string.license13), 3, 2, 10),
            license(getString(R.string.license14), 3, 3, 10),
            license(getString(R.string.license15), 3, 4, 10),
            license(getString(R.string.license16), 3, 5, 10),
            license(getString(R.string.license17), 3, 6, 10),
            license(getString(R.string.license18), 3, 7, 10),
            license(getString(R.string.license19), 3, 8, 15),
            license(getString(R.string.license20), 3, 9, 15)
        )

        // 戻るボタン
        val btnBack = findViewById<TextView>(R.id.btn_back)
        btnBack.setOnClickListener {
            finish()
        }

        val ll = findViewById<LinearLayout>(R.id.list_item)
        for (entry in licenses) {
            val view = layoutInflater
                .inflate(R.layout.item, null)

            // 検定名の表示
            val itemTitle = view.findViewById<TextView>(R.id.item_title)
            itemTitle.text = entry.name

            // クリックイベント
            view.setOnClickListener {
                val intent = Intent(this, CountDownActivity::class.java)
                intent.putExtra("keta", entry.keta)
                intent.putExtra("byo", entry.byo)
                intent.putExtra("kuti", entry.kuti)
                startActivity(intent)
            }

            ll.addView(view)
        }

    }

    /**
     * Hiding on every start makes the bars disappear again when the user comes back from
     * CountDownActivity.
     */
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
     * Re-applies the hidden bars whenever focus returns, a case onStart does not cover while the
     * activity stays started.
     */
    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        if (hasFocus) hideSystemUI()
    }

}
