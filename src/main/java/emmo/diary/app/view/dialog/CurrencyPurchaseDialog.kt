/*
 * A centered purchase dialog offering two payment options, crystal and gem. setPrice fills both
 * price labels from a Wallet, and setSkipAnimation presets a checkbox. Either purchase button
 * disables both buttons, reads the checkbox and dismisses the dialog. It then passes that skip
 * flag to the matching callback, onCrystalClick or onGemClick.
 */
package emmo.diary.app.view.dialog

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.widget.FrameLayout
import app.AppBootstrap
import app.base.BeautyDialogView
import app.binding.CheckableListItemBinding
import app.net.result.Wallet
import app.util2.CommonUtils
import emmo.diary.app.R

class CurrencyPurchaseDialog(context: Context, attrs: AttributeSet? = null) :
    BeautyDialogView<CheckableListItemBinding>(context, attrs) {

    override fun setupContent() {
        // Rounds the content with a 28 dp radius converted to pixels through the application's
        // display metrics; at density 3 this is 84 px.
        setContentViewCornerRadius(
            TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                28f,
                AppBootstrap.application.resources.displayMetrics
            )
        )
        (binding.root.layoutParams as? FrameLayout.LayoutParams)?.gravity = Gravity.CENTER

        CommonUtils.setClickAction(binding.btnClose) { dismiss() }

        CommonUtils.setClickAction(binding.btnCrystal) { purchase(onCrystalClick) }

        CommonUtils.setClickAction(binding.btnGem) { purchase(onGemClick) }
    }

    private fun purchase(task: ((Boolean) -> Unit)?) {
        // Disabled views do not deliver clicks, so a second tap on either button cannot start
        // another purchase while the dialog closes.
        binding.btnCrystal.isEnabled = false
        binding.btnGem.isEnabled = false
        // The flag is read before dismissing and handed to the callback as its Boolean argument.
        val skip = binding.cbSkipAnimation.isChecked
        dismiss()
        // If the matching callback is null, the tap only disables the buttons and closes the
        // dialog.
        task?.invoke(skip)
    }

    fun setSkipAnimation(skip: Boolean) {
        binding.cbSkipAnimation.isChecked = skip
    }

    fun setPrice(price: Wallet) {
        binding.tvCrystalPrice.text =
            context.getString(R.string.generate_emotion_coin_price, price.crystal)
        binding.tvGemPrice.text =
            context.getString(R.string.generate_emotion_moonstone_price, price.gem)
    }

    var onCrystalClick: ((Boolean) -> Unit)? = null
    var onGemClick: ((Boolean) -> Unit)? = null

    companion object {
        const val TYPE_DEFAULT = 0

    }

}
