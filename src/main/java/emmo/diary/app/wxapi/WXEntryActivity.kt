/*
 * Receives the WeChat SDK's callback intent and lets the SDK dispatch it to onResp. A login
 * response is then turned into a call to the auth, cancel or error handler before the screen
 * closes.
 */
package emmo.diary.app.wxapi

import androidx.lifecycle.lifecycleScope
import app.base.BaseActivity
import app.base.BillingViewModel
import app.binding.FrameContainerBinding2
import kotlinx.coroutines.launch
import app.diary.media.WxApiHolder
import androidx.core.graphics.Insets
import com.tencent.mm.opensdk.modelbase.BaseReq
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler

class WXEntryActivity : BaseActivity<FrameContainerBinding2, BillingViewModel>(), IWXAPIEventHandler {
    override fun onReq(baseReq: BaseReq) {}

    override fun initView() {
        WxApiHolder.api.handleIntent(intent, this)
    }

    override fun initData2() {}
    override fun initListener() {}
    override fun initObserver() {}
    override fun onResp(baseResp: BaseResp) {
        when (baseResp.errCode) {
            BaseResp.ErrCode.ERR_OK -> {
                // A successful response is treated as a SendAuth response, and its code is passed
                // to handleWechatAuth.
                val code = (baseResp as SendAuth.Resp).code
                lifecycleScope.launch {
                    handleWechatAuth(code)
                }
            }
            BaseResp.ErrCode.ERR_USER_CANCEL -> {
                lifecycleScope.launch {
                    handleWechatCancel()
                }
            }
            BaseResp.ErrCode.ERR_AUTH_DENIED -> {
                lifecycleScope.launch {
                    handleWechatError()
                }
            }
            else -> {}
        }
        // This runs for every error code, including the codes the when ignores, so the screen
        // closes after any response.
        finish()
    }

    override fun applyInsets(imeBottom: Int, insets: Insets) {

    }
}
