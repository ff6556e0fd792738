/*
 * Shows the result of an extraction for one pal, decoded from a JSON extra. A decoding failure
 * finishes the activity. The decoded pal is published to the view model, and the view model's
 * extractResult is forwarded to PalExtractResultCallback with index 0, while title taps use index
 * 1. initObserver builds the pal's name row, rarity badge, rarity label and skin and accessory
 * images. The name frame is revealed after a 500ms delay.
 */
package emmo.diary.app.activity.pal

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import app.base.BaseActivity
import coil.load
import app.binding.BackgroundFramesBinding
import emmo.diary.app.R
import app.util2.setClickAction
import app.pal.ui.PalExtractResultCallback
import app.util2.applyBottomMarginInset
import app.util2.applyTopPaddingInset
import app.net.result.CosmeticRarity
import app.net.result.EMPal
import app.AppBootstrap
import app.sync2.LoadingViewModel2
import app.diary.ui.SplitTextLayout
import androidx.core.graphics.Insets

class PalExtractResultActivity : BaseActivity<BackgroundFramesBinding, LoadingViewModel2>() {

    var pal: EMPal? = null

    companion object {
        private const val EXTRA_PAL = "extra_pal"
    }

    override fun initView() {

        // With no extra, pal stays null. The null is still published below, and initObserver skips
        // building the result.
        intent.getStringExtra(EXTRA_PAL)?.let {
            try {
                pal = AppBootstrap.json.decodeFromString(EMPal.serializer(), it)
            } catch (e: Exception) {
                finish()
                // Returning here skips publishing the pal to the view model after finish().
                return
            }
        }

        viewModel.palLiveData.value = pal
    }

    override fun initData2() {

        viewModel.extractResult.observe(this) { PalExtractResultCallback(this, 0)(it) }
    }

    override fun initListener() {

    }

    override fun initObserver() {

        bindingHolder.binding.titleText.setClickAction { PalExtractResultCallback(this, 1)(it) }

        pal?.let { pal ->
            val secondFrame = bindingHolder.binding.secondFrame
            // Cleared first so that building the frame again cannot stack a second name layout.
            secondFrame.removeAllViews()

            val textLayout = SplitTextLayout(this, null, 0).apply {
                gravity = Gravity.CENTER
                orientation = LinearLayout.HORIZONTAL
                clipChildren = false
                clipToPadding = false
                val cosmetic = pal.skin
                // Falls back to "Pal" when the skin has no name.
                val title = cosmetic.name ?: "Pal"
                setText(title)
            }

            secondFrame.addView(
                textLayout,
                FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT,
                    Gravity.CENTER
                )
            )

            val cosmetic = pal.skin
            val rarity = cosmetic.findRarity()

            bindingHolder.binding.firstText.apply {

                // A missing rarity is shown as N, here and in the label and colour below.
                text = when (rarity) {
                    CosmeticRarity.N -> "N"
                    CosmeticRarity.R -> "R"
                    CosmeticRarity.SR -> "SR"
                    CosmeticRarity.SSR -> "SSR"
                    CosmeticRarity.UR -> "UR"
                    null -> "N"
                }
            }
            bindingHolder.binding.secondText.apply {

                setText(
                    when (rarity) {
                        CosmeticRarity.N -> R.string.pal_rarity_n
                        CosmeticRarity.R -> R.string.pal_rarity_r
                        CosmeticRarity.SR -> R.string.pal_rarity_sr
                        CosmeticRarity.SSR -> R.string.pal_rarity_ssr
                        CosmeticRarity.UR -> R.string.pal_rarity_ur
                        null -> R.string.pal_rarity_n
                    }
                )
            }

            // Hex colours for the oval badge behind the rarity letter, with null sharing N's grey.
            val rarityColor = when (rarity) {
                null, CosmeticRarity.N -> "#9AA0A6"
                CosmeticRarity.R -> "#4A90E2"
                CosmeticRarity.SR -> "#9B6DFF"
                CosmeticRarity.SSR -> "#FF8A00"
                CosmeticRarity.UR -> "#FFD700"
            }
            bindingHolder.binding.firstText.background = GradientDrawable().apply {
                shape = GradientDrawable.OVAL
                setColor(Color.parseColor(rarityColor))
            }

            val imageURL = cosmetic.imageURL
            val panel = bindingHolder.binding.panel

            // Images load only when a URL is present; otherwise the view is left as it is.
            imageURL?.let { url ->
                panel.primaryImage.load(url)
            }

            val accessory = pal.accessories

            accessory?.let { effect ->
                val accessoryURL = effect.imageURL
                accessoryURL?.let { url ->
                    panel.secondaryImage.load(url)
                }
            }
        }

        // Posted on the root view, so the frame is revealed 500ms later whether or not a pal was
        // decoded.
        bindingHolder.binding.root.postDelayed({ bindingHolder.binding.secondFrame.visibility = View.VISIBLE }, 500L)

    }

    override fun applyInsets(imeBottom: Int, insets: Insets) {
        bindingHolder.binding.root.applyTopPaddingInset(insets)
        bindingHolder.binding.root.applyBottomMarginInset(insets)
    }

}
