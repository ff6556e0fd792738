/*
 * Lets the user choose between WECHAT and the other PaymentMethod for a product. setupContent
 * wires four views to PaymentClickListener with codes 0 to 3 and preselects WECHAT.
 * applyPaymentMethod stores the choice and highlights the matching row. setProduct fills in the
 * price and the cover image.
 */
package emmo.diary.app.view.dialog

import app.base.BeautyDialogInsetView
import coil.load
import app.binding.ShareMenuBinding
import emmo.diary.app.R
import app.net.result.GemstoneProduct
import app.util2.CommonUtils

class PaymentDialog protected constructor() :
    BeautyDialogInsetView<ShareMenuBinding>(null, null) {

    /**
     * Reading this before applyPaymentMethod has run throws, because it is lateinit; setupContent
     * assigns it.
     */
    lateinit var paymentMethod: PaymentMethod


    var onPayClick: ((PaymentMethod) -> Unit)? = null

    override fun setupContent() {
        binding.let { b ->
            CommonUtils.setClickAction(b.iconTwo, PaymentClickListener(this, defaultCode))
            CommonUtils.setClickAction(b.secondRow, PaymentClickListener(this, 1))
            CommonUtils.setClickAction(b.firstRow, PaymentClickListener(this, 2))
            CommonUtils.setClickAction(b.titleText, PaymentClickListener(this, 3))
        }
        applyPaymentMethod(PaymentMethod.WECHAT)
    }

    fun applyPaymentMethod(method: PaymentMethod) {
        paymentMethod = method


        // Any method other than WECHAT highlights firstRow, and iconFour and iconOne swap images.
        val wechat = method == PaymentMethod.WECHAT
        binding.let { b ->
            b.secondRow.setBackgroundResource(if (wechat) R.drawable.card_chat_button_selected else R.drawable.card_chat_button_label)
            b.firstRow.setBackgroundResource(if (!wechat) R.drawable.card_chat_button_selected else R.drawable.card_chat_button_label)

            b.iconFour.setImageResource(if (wechat) R.drawable.ic_payment_wechat else R.mipmap.payment_icon)
            b.iconOne.setImageResource(if (wechat) R.mipmap.payment_icon else R.drawable.ic_payment_wechat)
        }
    }

    fun setProduct(product: GemstoneProduct) {
        // The discount price wins, then the original price, then empty text.
        binding.footerText.text = product.discountPrice ?: product.originalPrice ?: ""
        val image = binding.iconThree
        // The placeholder is set first, so it stays when neither a drawable nor a URL resolves.
        image.setImageResource(R.drawable.payment_preview)
        val coverName = product.coverName.ifEmpty { null }
        val resId = coverName?.let {
            // getIdentifier returns 0 when no drawable has that name, which sends control on to
            // the URL.
            image.context.resources.getIdentifier(it, "drawable", image.context.packageName)
        } ?: 0
        if (resId != 0) {
            image.load(resId) {
                crossfade(true)
            }
            // A local drawable wins, so coverUrl is ignored when both are present.
            return
        }
        if (product.coverUrl.isNotEmpty()) {
            image.load(product.coverUrl) {
                crossfade(true)
            }
        }
    }

    private companion object {
        const val defaultCode = 0
    }
}
