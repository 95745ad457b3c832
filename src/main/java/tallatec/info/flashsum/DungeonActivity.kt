/*
 * Shows a fixed menu of 100 levels, each row opening CountDownActivity with that level's settings.
 * onCreate builds a local table of Dungeon entries, with names from string resources and three Int
 * settings each. It then inflates one row per entry into a LinearLayout, and each row's click
 * listener passes its entry's keta, byo and kuti as Intent extras. onStart and
 * onWindowFocusChanged both call hideSystemUI, so the bars are hidden again whenever the screen
 * returns or regains focus.
 */
package tallatec.info.flashsum

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity

class DungeonActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_dungeon)

        // Declared locally inside onCreate, so the type is visible only in this method. name is a
        // var, but nothing here reassigns it.
        data class Dungeon(
            //名前、桁数、秒数、口数
            var name : String,
            val keta : Int,
            val byo : Int,
            val kuti : Int
        )

        // Has 100 nullable slots, and every index from 0 to 99 is set below. Adding a level past
        // index 99 needs a larger size here, or set throws ArrayIndexOutOfBoundsException.
        val dungeonArr = arrayOfNulls<Dungeon>(100)

        // Inside apply, set is called on the array, while getString resolves to the enclosing
        // activity. Entries are ordered by keta ascending, then by byo, then by kuti. For example,
        // index 9 is lv10 with keta 1, byo 3, kuti 4. Each group comment's number matches that
        // group's byo value, and the "9,5" and "9,6" comments add the keta value.
        dungeonArr.apply{
            //dungeon1
            set(0, Dungeon(getString(R.string.lv1), 1, 1, 4))
            set(1, Dungeon(getString(R.string.lv2), 1, 1, 6))
            set(2, Dungeon(getString(R.string.lv3), 1, 1, 8))
            set(3, Dungeon(getString(R.string.lv4), 1, 1, 10))
            set(4, Dungeon(getString(R.string.lv5), 1, 1, 12))
            set(5, Dungeon(getString(R.string.lv6), 1, 1, 14))
            set(6, Dungeon(getString(R.string.lv7), 1, 1, 16))
            set(7, Dungeon(getString(R.string.lv8), 1, 1, 18))
            set(8, Dungeon(getString(R.string.lv9), 1, 1, 20))

            //dungeon3
            set(9, Dungeon(getString(R.string.lv10), 1, 3, 4))
            set(10, Dungeon(getString(R.string.lv11), 1, 3, 6))
            set(11, Dungeon(getString(R.string.lv12), 1, 3, 8))
            set(12, Dungeon(getString(R.string.lv13), 1, 3, 10))
            set(13, Dungeon(getString(R.string.lv14), 1, 3, 12))
            set(14, Dungeon(getString(R.string.lv15), 1, 3, 14))
            set(15, Dungeon(getString(R.string.lv16), 1, 3, 16))
            set(16, Dungeon(getString(R.string.lv17), 1, 3, 17))
            set(17, Dungeon(getString(R.string.lv18), 1, 3, 18))
            set(18, Dungeon(getString(R.string.lv19), 1, 3, 20))

            //dungeon1
            set(19, Dungeon(getString(R.string.lv20), 2, 1, 4))
            set(20, Dungeon(getString(R.string.lv21), 2, 1, 6))
            set(21, Dungeon(getString(R.string.lv22), 2, 1, 8))
            set(22, Dungeon(getString(R.string.lv23), 2, 1, 10))
            set(23, Dungeon(getString(R.string.lv24), 2, 1, 12))
            set(24, Dungeon(getString(R.string.lv25), 2, 1, 14))
            set(25, Dungeon(getString(R.string.lv26), 2, 1, 16))
            set(26, Dungeon(getString(R.string.lv27), 2, 1, 18))
            set(27, Dungeon(getString(R.string.lv28), 2, 1, 20))

            //dungeon3
            set(28,Dungeon(getString(R.string.lv29), 2, 3, 4))
            set(29,Dungeon(getString(R.string.lv30), 2, 3, 6))
            set(30,Dungeon(getString(R.string.lv31), 2, 3, 8))
            set(31,Dungeon(getString(R.string.lv32), 2, 3, 10))
            set(32,Dungeon(getString(R.string.lv33), 2, 3, 12))
            set(33,Dungeon(getString(R.string.lv34), 2, 3, 14))
            set(34,Dungeon(getString(R.string.lv35), 2, 3, 16))
            set(35,Dungeon(getString(R.string.lv36), 2, 3, 17))
            set(36,Dungeon(getString(R.string.lv37), 2, 3, 18))
            set(37,Dungeon(getString(R.string.lv38), 2, 3, 19))
            set(38,Dungeon(getString(R.string.lv39), 2, 3, 20))

            //dungeon1
            set(39,Dungeon(getString(R.string.lv40), 3, 1, 4))
            set(40,Dungeon(getString(R.string.lv41), 3, 1, 6))
            set(41,Dungeon(getString(R.string.lv42), 3, 1, 8))
            set(42,Dungeon(getString(R.string.lv43), 3, 1, 10))
            set(43,Dungeon(getString(R.string.lv44), 3, 1, 12))
            set(44,Dungeon(getString(R.string.lv45), 3, 1, 14))
            set(45,Dungeon(getString(R.string.lv46), 3, 1, 16))
            set(46,Dungeon(getString(R.string.lv47), 3, 1, 18))
            set(47,Dungeon(getString(R.string.lv48), 3, 1, 20))

            //dungeon3
            set(48,Dungeon(getString(R.string.lv49), 3, 3, 4))
            set(49,Dungeon(getString(R.string.lv50), 3, 3, 6))
            set(50,Dungeon(getString(R.string.lv51), 3, 3, 8))
            set(51,Dungeon(getString(R.string.lv52), 3, 3, 10))
            set(52,Dungeon(getString(R.string.lv53), 3, 3, 12))
            set(53,Dungeon(getString(R.string.lv54), 3, 3, 14))
            set(54,Dungeon(getString(R.string.lv55), 3, 3, 16))
            set(55,Dungeon(getString(R.string.lv56), 3, 3, 17))
            set(56,Dungeon(getString(R.string.lv57), 3, 3, 18))
            set(57,Dungeon(getString(R.string.lv58), 3, 3, 19))
            set(58,Dungeon(getString(R.string.lv59), 3, 3, 20))

            //dungeon9
            set(59,Dungeon(getString(R.string.lv60), 3, 9, 4))
            set(60,Dungeon(getString(R.string.lv61), 3, 9, 6))
            set(61,Dungeon(getString(R.string.lv62), 3, 9, 8))
            set(62,Dungeon(getString(R.string.lv63), 3, 9, 10))
            set(63,Dungeon(getString(R.string.lv64), 3, 9, 12))
            set(64,Dungeon(getString(R.string.lv65), 3, 9, 14))
            set(65,Dungeon(getString(R.string.lv66), 3, 9, 16))
            set(66,Dungeon(getString(R.string.lv67), 3, 9, 18))
            set(67,Dungeon(getString(R.string.lv68), 3, 9, 19))
            set(68,Dungeon(getString(R.string.lv69), 3, 9, 20))

            //dungeon3
            set(69,Dungeon(getString(R.string.lv70), 4, 3, 4))
            set(70,Dungeon(getString(R.string.lv71), 4, 3, 6))
            set(71,Dungeon(getString(R.string.lv72), 4, 3, 8))
            set(72,Dungeon(getString(R.string.lv73), 4, 3, 10))
            set(73,Dungeon(getString(R.string.lv74), 4, 3, 12))
            set(74,Dungeon(getString(R.string.lv75), 4, 3, 14))
            set(75,Dungeon(getString(R.string.lv76), 4, 3, 16))
            set(76,Dungeon(getString(R.string.lv77), 4, 3, 18))
            set(77,Dungeon(getString(R.string.lv78), 4, 3, 19))
            set(78,Dungeon(getString(R.string.lv79), 4, 3, 20))

            //dungeon9
            set(79,Dungeon(getString(R.string.lv80), 4, 9, 4))
            set(80,Dungeon(getString(R.string.lv81), 4, 9, 6))
            set(81,Dungeon(getString(R.string.lv82), 4, 9, 8))
            set(82,Dungeon(getString(R.string.lv83), 4, 9, 10))
            set(83,Dungeon(getString(R.string.lv84), 4, 9, 12))
            set(84,Dungeon(getString(R.string.lv85), 4, 9, 14))
            set(85,Dungeon(getString(R.string.lv86), 4, 9, 16))
            set(86,Dungeon(getString(R.string.lv87), 4, 9, 18))
            set(87,Dungeon(getString(R.string.lv88), 4, 9, 19))
            set(88,Dungeon(getString(R.string.lv89), 4, 9, 20))

            //dungeon9,5
            set(89,Dungeon(getString(R.string.lv90), 5, 9, 5))
            set(90,Dungeon(getString(R.string.lv91), 5, 9, 10))
            set(91,Dungeon(getString(R.string.lv92), 5, 9, 20))

            //dungeon9,6
            set(92,Dungeon(getString(R.string.lv93), 6, 9, 5))
            set(93,Dungeon(getString(R.string.lv94), 6, 9, 10))
            set(94,Dungeon(getString(R.string.lv95), 6, 9, 15))
            set(95,Dungeon(getString(R.string.lv96), 6, 9, 20))

            //dungeon9
            set(96,Dungeon(getString(R.string.lv97), 7, 9, 10))
            set(97,Dungeon(getString(R.string.lv98), 8, 9, 10))
            set(98,Dungeon(getString(R.string.lv99), 9, 9, 10))
            set(99,Dungeon(getString(R.string.lv100), 9, 9, 20))

        }
        // Produces a non-null List<Dungeon> in index order. An unset slot would be dropped
        // silently rather than shown as an empty row.
        val dungeons = dungeonArr.filterNotNull()


        // The back control is a plain TextView. finish closes this screen and returns to whatever
        // started it.
        val btnBack: TextView = findViewById(R.id.btn_back)
        btnBack.setOnClickListener{
            finish()
        }

        // Rows are appended in list order, so the levels show top to bottom from lv1 to lv100.
        val listItem = findViewById<LinearLayout>(R.id.list_item)

        //アイテムをセット
        for (dungeon in dungeons){
            // With a null root, the layout_* attributes on item's root are not applied. addView
            // then gives the row LinearLayout's default layout params.
            val view= layoutInflater.inflate(R.layout.item,null)
            val text = view.findViewById<TextView>(R.id.item_title)
            text.text=dungeon.name
            // The lambda captures this iteration's dungeon, so each row sends its own values. Here
            // this is the activity, which the Intent uses as its context.
            view.setOnClickListener {
                val intent = Intent(this, CountDownActivity::class.java)
                // These three Int extras are the only values the Intent carries to
                // CountDownActivity. Changing a key name here changes what the started screen
                // receives.
                intent.putExtra("keta", dungeon.keta)
                intent.putExtra("byo", dungeon.byo)
                intent.putExtra("kuti", dungeon.kuti)
                // This activity does not finish, so it stays underneath. Coming back runs onStart
                // again, which reapplies the immersive flags.
                startActivity(intent)
            }
            listItem.addView(view)
        }
    }
    /**
     * Runs each time the activity becomes visible, including when CountDownActivity is closed and
     * this screen returns.
     */
    override fun onStart() {
        super.onStart()
        hideSystemUI()
    }
    //ステータスバー・ナビゲーションバーを非表示にする
    fun hideSystemUI() {
        val decorView: View = window.decorView
        decorView.systemUiVisibility = (View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                or View.SYSTEM_UI_FLAG_FULLSCREEN
                or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY)
    }

    /**
     * The system can clear these flags while focus is elsewhere, for example behind a dialog. So
     * they are reapplied only when focus returns, and losing focus does nothing.
     */
    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        if (hasFocus) {
            hideSystemUI()
        }
    }
}
