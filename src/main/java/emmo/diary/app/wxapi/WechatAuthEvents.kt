package emmo.diary.app.wxapi

import app.diary.media.EventChannelHolder
import app.diary.media.WxLoginResult
import com.tencent.mm.opensdk.modelbase.BaseResp

// WeChat sign-in answers go to the login screen as WxLoginResult events; the state is the SDK's
// error code, so only a granted sign-in (ERR_OK, 0) carries a code.

internal suspend fun handleWechatAuth(code: String) =
    EventChannelHolder.emit(WxLoginResult(BaseResp.ErrCode.ERR_OK, code))

internal suspend fun handleWechatCancel() =
    EventChannelHolder.emit(WxLoginResult(BaseResp.ErrCode.ERR_USER_CANCEL, ""))

internal suspend fun handleWechatError() =
    EventChannelHolder.emit(WxLoginResult(BaseResp.ErrCode.ERR_AUTH_DENIED, ""))
