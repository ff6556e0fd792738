/*
 * Holds WeChat pay parameters that WxPlatformHelper.pay copies into a PayReq; fastjson binds the
 * JSON key "package" to mPackage.
 */
package emmo.diary.app.util.pay

import com.alibaba.fastjson.annotation.JSONField

data class WxPayInfoEntity(
    var appid: String,
    var partnerid: String,
    var prepayid: String,
    @JSONField(name = "package")
    var mPackage: String,
    var noncestr: String,
    var timestamp: String,
    var sign: String
)
