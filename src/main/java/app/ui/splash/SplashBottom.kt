package app.ui.splash

import android.view.View
import app.binding.MarqueeBinding

/** Puts the splash bottom back after the ad step: the marquee line shows again over the info row. */
fun bindSplashBottom(binding: MarqueeBinding) {
    binding.infoRow.visibility = View.GONE
    binding.marqueeText.visibility = View.VISIBLE
}
