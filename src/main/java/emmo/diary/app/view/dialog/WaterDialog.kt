/*
 * Offers a choice between paying with crystal or gem; each option calls onWater with its currency,
 * and the back button dismisses. setSubmitting locks back, outside taps and all three controls
 * while a request runs, dims both options, and shows the loading view.
 */
package emmo.diary.app.view.dialog

import android.content.Context
import android.util.AttributeSet
import app.base.BeautyDialogView
import app.binding.LoadingButtonBinding
import app.util2.setClickAction
import app.net.result.CurrencyType

class WaterDialog(context: Context, attrs: AttributeSet?) : BeautyDialogView<LoadingButtonBinding>(context, attrs) {

    /**
     * lateinit: tapping an option before this is assigned throws
     * UninitializedPropertyAccessException.
     */
    lateinit var onWater: (CurrencyType) -> Unit

    override fun setupContent() {
        setContentViewCornerRadius(0f)
        // ARGB color: black at alpha 0x33 behind the dialog.
        setDimColor(0x33000000)
        binding.backButton.setClickAction {
            dismiss()
        }
        binding.actionLayout.setClickAction {
            onWater(CurrencyType.CRYSTAL)
        }
        binding.infoLayout.setClickAction {
            onWater(CurrencyType.GEM)
        }
    }

    /**
     * Passing false undoes every change: it restores back and outside-tap dismissal, re-enables
     * the controls, resets alpha to 1 and hides the loading view.
     */
    fun setSubmitting(submitting: Boolean) {
        val nextEnabled = !submitting
        canBack = nextEnabled
        dimDismiss = nextEnabled
        binding.backButton.isEnabled = nextEnabled
        binding.actionLayout.isEnabled = nextEnabled
        binding.infoLayout.isEnabled = nextEnabled
        binding.infoLayout.alpha = if (submitting) 0.5f else 1f
        binding.actionLayout.alpha = if (submitting) 0.5f else 1f
        if (submitting) {
            val loadingView = binding.loadingView
            // Shows after the loading view's usual delay.
            loadingView.show(loadingView.showDelayMillis)
        } else {
            binding.loadingView.hide()
        }
    }

    companion object {
        const val DEFAULT_MODE = 0
    }
}
