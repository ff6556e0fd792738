/*
 * Maps a click index to a payment action. 0 dismisses, 1 and 2 pick WeChat or Alipay, and any
 * other index passes the current paymentMethod to onPayClick before dismissing.
 */
package emmo.diary.app.view.dialog

import android.view.View

class PaymentClickListener(
    val dialog: PaymentDialog,
    val which: Int
) : (View) -> Unit {
  override fun invoke(view: View) {
    when (which) {
      0 -> dialog.dismiss()
      1 -> dialog.applyPaymentMethod(PaymentMethod.WECHAT)
      2 -> dialog.applyPaymentMethod(PaymentMethod.ALIPAY)
      else -> {
        dialog.onPayClick?.invoke(dialog.paymentMethod)
        dialog.dismiss()
      }
    }
  }
}
