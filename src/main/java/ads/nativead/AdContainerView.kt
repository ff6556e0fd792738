/*
 * Builds and shows one native ad inside this frame, recreating its child NativeAdView on every new
 * bind. bindAd first drops the previous child and background, records the new ad, then inflates
 * one of two layouts picked by AdPlacement. It fills the title and body text, puts the ad's
 * MediaView into the image slot, and clears the logo slot. Last, it registers the asset views and
 * the ad on the NativeAdView. currentAd and adView hold state that AdLoadCallback and
 * NativeAdController also reset directly when they tear a view down.
 */
package ads.nativead

import android.app.Activity
import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import com.google.android.gms.ads.nativead.MediaView
import com.google.android.gms.ads.nativead.NativeAdView
import ads.admob.NativeAdItem
import ads.core.AdItem
import ads.core.AdPlacement
import app.binding.DialogFooterBinding
import app.binding.FrameTextBinding4
import coil3.SingletonImageLoader
import coil3.request.target
import coil3.request.ImageRequest
import emmo.diary.app.R

/**
 * Hosts at most one NativeAdView child at a time, held in adView; currentAd is the AdItem that
 * child was built from.
 */
class AdContainerView(context: Context) : FrameLayout(context, null) {
    var adView: NativeAdView? = null
    var currentAd: AdItem? = null

    fun bindAd(ad: AdItem?, activity: Activity, style: AdPlacement) {
        // Rebinding the same instance is a no-op, compared by identity. This includes null over
        // null, so an empty view stays empty without work.
        if (this.currentAd === ad) return
        
        val currentAdView = this.adView
        if (currentAdView != null) {
            removeView(currentAdView)
        }
        
        this.adView = null
        this.currentAd = null
        background = null
        
        // currentAd is set before the null check, so binding null leaves this view empty, with no
        // child or background, and currentAd null.
        this.currentAd = ad
        
        // The cast means any non-null AdItem passed here must be a NativeAdItem, or this throws
        // ClassCastException.
        val adItem = (ad ?: return) as NativeAdItem
        // A fresh MediaView is attached to the ad on every bind, so the image slot below always
        // receives a view created for this bind.
        adItem.mediaView = MediaView(activity)

        val newAdView = NativeAdView(activity)
        val layoutParams = FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT)
        
        // Only DETAIL gets side and bottom margins and the rounded background. LIST fills the
        // width with no margin.
        if (style == AdPlacement.DETAIL) {
            val margin = resources.getDimensionPixelSize(R.dimen.ad_container_margin)
            layoutParams.leftMargin = margin
            layoutParams.rightMargin = margin
            layoutParams.bottomMargin = resources.getDimensionPixelSize(R.dimen.ad_container_bottom_margin)
            setBackgroundResource(R.drawable.ad_container_bg)
        }
        
        newAdView.layoutParams = layoutParams
        this.adView = newAdView
        addView(newAdView)
        
        val inflater = LayoutInflater.from(context)
        
        // Inflate the layout and get references to views.
        val viewHolder: AdViews
        // Each placement inflates its own layout straight into the NativeAdView, then wraps the
        // four needed views in AdViews so the rest of the method is layout-independent.
        when (style) {
            AdPlacement.LIST -> {
                inflater.inflate(R.layout.layout_ad_container_view, newAdView)
                val binding = FrameTextBinding4.bind(newAdView)
                viewHolder = AdViews(binding.frameStart, binding.subtitle, binding.title, binding.frameEnd)
            }
            AdPlacement.DETAIL -> {
                inflater.inflate(R.layout.layout_ad_container_view_2, newAdView)
                val binding = DialogFooterBinding.bind(newAdView)
                viewHolder = AdViews(binding.leftFrame, binding.messageText, binding.titleText, binding.rightFrame)
            }
        }

        val nativeAd = adItem.nativeAd
        
        val headline = nativeAd.headline ?: ""
        val adTitle = viewHolder.adTitle
        adTitle.text = headline

        val body = nativeAd.body ?: ""
        val adDesc = viewHolder.adDesc
        adDesc.text = body

        // For DETAIL, text counts as empty when it has no non-whitespace characters, checked by
        // copying out every non-whitespace character.
        if (style == AdPlacement.DETAIL) {
            var tBlank: String = nativeAd.headline ?: ""
            var trimmed = ""
            for (i in 0 until tBlank.length) {
                val c = tBlank[i]
                if (!c.isWhitespace()) {
                    trimmed += c
                }
            }
            
            var bBlank: String = nativeAd.body ?: ""
            var trimmedBody = ""
            for (i in 0 until bBlank.length) {
                val c = bBlank[i]
                if (!c.isWhitespace()) {
                    trimmedBody += c
                }
            }

            adTitle.visibility = if (trimmed.length == 0) android.view.View.GONE else android.view.View.VISIBLE
            // The body is also hidden when it repeats the headline apart from spacing. For
            // example, headline "Big Sale" and body "Big  Sale" both reduce to "BigSale", so only
            // the title shows.
            adDesc.visibility = if (trimmedBody.length == 0 || trimmedBody == trimmed) android.view.View.GONE else android.view.View.VISIBLE
        }

        val adImageContainer = viewHolder.adImageContainer
        // The slot is cleared first so a reused layout never keeps an older image next to the new
        // one.
        adImageContainer.removeAllViews()
        
        val mediaViewInstance = adItem.mediaView
        if (mediaViewInstance != null) {
            // A View can have only one parent, so the MediaView is detached from any earlier
            // parent before it is added here.
            val parentGroup = mediaViewInstance.parent as? ViewGroup
            parentGroup?.removeView(mediaViewInstance)
            adImageContainer.addView(mediaViewInstance, FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT))
        } else {
            val imageUri = nativeAd.images.firstOrNull()?.uri?.toString() ?: nativeAd.icon?.uri?.toString()
            if (imageUri != null) {
                val imageView = ImageView(context)
                imageView.scaleType = ImageView.ScaleType.FIT_CENTER
                val imageLoader = SingletonImageLoader.get(imageView.context)
                val requestBuilder = ImageRequest.Builder(imageView.context)
                requestBuilder.data(imageUri)
                requestBuilder.target(imageView)
                val request = requestBuilder.build()
                imageLoader.enqueue(request)
                adImageContainer.addView(imageView, FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT))
            }
        }

        val adLogoContainer = viewHolder.adLogoContainer
        adLogoContainer.removeAllViews()
        if (style == AdPlacement.DETAIL) {
            adLogoContainer.visibility = android.view.View.GONE
        }

        // The list order fixes which index maps to which asset. Index 1 and index 2 are read back
        // below as headline and body.
        val assetViews = listOf(
            adImageContainer,   // Index 0
            adTitle,      // Index 1
            adDesc,    // Index 2
            adLogoContainer     // Index 3
        )

        val mediaViewCheck = adItem.mediaView
        if (mediaViewCheck != null) {
            newAdView.mediaView = mediaViewCheck
        }
        
        newAdView.headlineView = assetViews.getOrNull(1)
        newAdView.bodyView = assetViews.getOrNull(2)
        // The asset views are set before the ad itself, so the NativeAdView already knows its
        // headline, body and media views when the ad is attached.
        newAdView.nativeAd = nativeAd
    }
}
