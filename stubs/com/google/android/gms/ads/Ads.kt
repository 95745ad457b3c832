// Stand-in for the Google Mobile Ads SDK, which no registry here serves: the classes and members
// the app calls, with no ad service behind them, so no ad is ever served and nothing is fetched.
package com.google.android.gms.ads

import android.content.Context

import com.google.android.gms.ads.formats.NativeAdOptions
import com.google.android.gms.ads.formats.UnifiedNativeAd

object MobileAds {
    fun interface OnInitializationCompleteListener {
        fun onInitializationComplete()
    }

    /** Completes at once: there is nothing to set up. */
    fun initialize(context: Context, listener: OnInitializationCompleteListener) {
        listener.onInitializationComplete()
    }
}

class AdRequest private constructor() {
    class Builder {
        fun build() = AdRequest()
    }
}

open class AdListener {
    open fun onAdClosed() {}
    open fun onAdFailedToLoad(errorCode: Int) {}
}

/** Never becomes loaded, so show() has nothing to show. */
class InterstitialAd(context: Context) {
    var adUnitId: String = ""
    var adListener: AdListener? = null
    /**
     * Fixed false in this stub, unlike the SDK, where it turns true once an ad has loaded.
     */
    val isLoaded = false

    fun loadAd(request: AdRequest) {
        adListener?.onAdFailedToLoad(AdLoader.ERROR_CODE_NO_FILL)
    }

    fun show() {}
}

/** Every load ends in onAdFailedToLoad (no fill); the native-ad listener is never called. */
class AdLoader private constructor(private val adListener: AdListener?) {
    companion object {
        const val ERROR_CODE_NO_FILL = 3
    }

    fun loadAd(request: AdRequest) {
        adListener?.onAdFailedToLoad(ERROR_CODE_NO_FILL)
    }

    class Builder(context: Context, adUnitId: String) {
        private var adListener: AdListener? = null

        fun forUnifiedNativeAd(listener: UnifiedNativeAd.OnUnifiedNativeAdLoadedListener) = this

        fun withAdListener(listener: AdListener) = apply { adListener = listener }

        fun withNativeAdOptions(options: NativeAdOptions) = this

        fun build() = AdLoader(adListener)
    }
}
