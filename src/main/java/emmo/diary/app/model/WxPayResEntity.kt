/*
 * Immutable result grouping an Int code, the OutTradeNo string and WxPayInfoEntity order details.
 */
package emmo.diary.app.model

import emmo.diary.app.util.pay.WxPayInfoEntity

data class WxPayResEntity(val code: Int, val OutTradeNo: String, val orderInfo: WxPayInfoEntity)
