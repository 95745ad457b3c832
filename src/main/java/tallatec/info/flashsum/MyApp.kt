package tallatec.info.flashsum

import android.app.Application

import com.google.android.gms.ads.InterstitialAd
import com.google.android.gms.ads.formats.UnifiedNativeAdView

import org.json.JSONArray

/**
 * Application subclass holding the interstitial ad, the ad JSON, a load counter and a native ad
 * view for other screens to share.
 */
class MyApp : Application() {

    companion object {
        private var instance: MyApp? = null

        //通常のシングルトンはここにsyncronizedをつける！！
       fun getInstance(): MyApp {
            if(instance == null) {
                instance = MyApp()
            }
            return instance!!
        }

    }

    lateinit var mInterstitialAd: InterstitialAd
    lateinit var adJson : JSONArray
    var adLoad = 0
    lateinit var adView : UnifiedNativeAdView




}
