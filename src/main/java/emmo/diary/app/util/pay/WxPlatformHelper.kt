/*
 * Wraps the WeChat Open SDK: initWx creates and registers the shared IWXAPI, and login and pay
 * send auth and payment requests through it. initWx must run before either of them, because both
 * read the lateinit api. A broadcast receiver registers the app id again whenever the refresh
 * action arrives.
 */
package emmo.diary.app.util.pay

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.modelpay.PayReq
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import emmo.diary.library.ELApplication
import emmo.diary.library.expand.loadStringRes
import emmo.diary.app.R

object WxPlatformHelper {
    /**
     * Set only by initWx; reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var api: IWXAPI
        private set

    fun initWx() {
        val appId = loadStringRes(R.string.wx_appkey)
        api = WXAPIFactory.createWXAPI(ELApplication.instance, appId, true)
        api.registerApp(appId)
        // RECEIVER_EXPORTED needs API 33; exporting the receiver lets broadcasts from another app
        // reach it.
        if (Build.VERSION.SDK_INT >= 33) {
            ELApplication.instance.registerReceiver(object : BroadcastReceiver() {
                override fun onReceive(context: Context, intent: Intent) {
                    api.registerApp(appId)
                }
            }, IntentFilter("com.tencent.mm.plugin.openapi.Intent.ACTION_REFRESH_WXAPP"), Context.RECEIVER_EXPORTED)
        } else {
            ELApplication.instance.registerReceiver(object : BroadcastReceiver() {
                override fun onReceive(context: Context, intent: Intent) {
                    api.registerApp(appId)
                }
            }, IntentFilter("com.tencent.mm.plugin.openapi.Intent.ACTION_REFRESH_WXAPP"))
        }
    }

    fun login() {
        val req = SendAuth.Req()
        req.scope = "snsapi_userinfo"
        req.state = "wx_cc"
        api.sendReq(req)
    }

    fun pay(info: WxPayInfoEntity) {
        val request = PayReq()

        // The app id comes from the same string resource used in initWx, not from info.appid.
        request.appId = loadStringRes(R.string.wx_appkey)
        request.partnerId = info.partnerid
        request.prepayId = info.prepayid
        request.packageValue = info.`mPackage`
        request.nonceStr = info.noncestr
        request.timeStamp = info.timestamp
        request.sign = info.sign

        api.sendReq(request)
    }
}
