package emmo.diary.app.view.dialog

/**
 * The payment channels PaymentDialog offers.
 */
enum class PaymentMethod {
    WECHAT,
    ALIPAY
}
