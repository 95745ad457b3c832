// Stand-in for the Google Mobile Ads SDK's native-ad classes: no ad is ever served, so no
// UnifiedNativeAd is made; the views are plain frames that layouts can inflate.
package com.google.android.gms.ads.formats

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout

class NativeAdOptions private constructor() {
    class Builder {
        fun build() = NativeAdOptions()
    }
}

class UnifiedNativeAd private constructor(val headline: String?, val callToAction: String?) {
    fun interface OnUnifiedNativeAdLoadedListener {
        fun onUnifiedNativeAdLoaded(ad: UnifiedNativeAd)
    }
}

class UnifiedNativeAdView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {
    var headlineView: View? = null
    var callToActionView: View? = null
    var mediaView: MediaView? = null
    var nativeAd: UnifiedNativeAd? = null
}

class MediaView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs)
