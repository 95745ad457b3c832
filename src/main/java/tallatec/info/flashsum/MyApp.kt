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
    // Empty until LoadActivity stores the fetched list, also in a holder made after a restart.
    var adJson : JSONArray = JSONArray()
    var adLoad = 0
    lateinit var adView : UnifiedNativeAdView

    /** False until LoadActivity sets mInterstitialAd up, as in a holder made after a restart. */
    fun hasInterstitialAd() = ::mInterstitialAd.isInitialized




}
