/*
 * Receives WeChat Pay callbacks through the SDK, forwards each pay result's error code on the
 * EventBus, and then closes. Responses of any other type are ignored and leave the screen open.
 */
package emmo.diary.app.wxapi

import android.content.Intent
import androidx.lifecycle.lifecycleScope
import app.base.BaseActivity
import app.base.BillingViewModel
import app.binding.FrameContainerBinding2
import coroutines.CoroutineLauncher
import app.diary.media.WxApiHolder
import androidx.core.graphics.Insets
import com.tencent.mm.opensdk.constants.ConstantsAPI
import com.tencent.mm.opensdk.modelbase.BaseReq
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler
import de.greenrobot.event.EventBus
import emmo.diary.app.model.WxPayEvent

class WXPayEntryActivity : BaseActivity<FrameContainerBinding2,BillingViewModel>(), IWXAPIEventHandler {
    override fun onReq(req: BaseReq) {

    }

    override fun initView() {
        WxApiHolder.api.handleIntent(intent, this)
    }

    override fun initData2() {
    }

    override fun initListener() {
    }

    override fun initObserver() {
    }

    override fun applyInsets(imeBottom: Int, insets: Insets) {
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // setIntent keeps getIntent in step with the newest callback when the existing instance is
        // reused, and the SDK then handles the new intent.
        setIntent(intent)
        WxApiHolder.api.handleIntent(intent, this)
    }

    override fun onResp(resp: BaseResp) {
        if (resp.type == ConstantsAPI.COMMAND_PAY_BY_WX) {
            CoroutineLauncher.launch(lifecycleScope, block = {
                handlePayResult(resp)
            })
            finish()
        }
    }

    /** Hands the SDK's answer to the open pay dialog, which verifies a paid order with the server. */
    private fun handlePayResult(resp: BaseResp) {
        // The event carries only errCode, so listeners can tell success, cancel and failure apart
        // but receive nothing else from the response.
        EventBus.getDefault().post(WxPayEvent(resp.errCode))
    }
}
