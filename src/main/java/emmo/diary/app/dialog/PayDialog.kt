/*
 * Lets the user buy one goods item through WeChat Pay or Alipay and reports the outcome to the
 * caller through OnPayListener. Each payment button posts the user id and goods id as JSON to its
 * server endpoint and passes the returned order info to the matching payment helper. Alipay
 * reports its result through a direct callback. WeChat reports its result as a WxPayEvent over
 * EventBus, which this view receives only while attached to a window; it then asks the server,
 * using the saved trade number, whether the purchase took effect. Set the goods id and listener
 * before the user taps a button, because both are read at click time.
 */
package emmo.diary.app.dialog

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import com.alibaba.fastjson.JSON
import com.zhy.http.okhttp.OkHttpUtils
import com.zhy.http.okhttp.callback.StringCallback
import de.greenrobot.event.EventBus
import emmo.diary.library.expand.loadStringRes
import emmo.diary.library.util.L
import emmo.diary.app.F
import emmo.diary.app.R
import emmo.diary.app.activity.EMMOActivity
import emmo.diary.app.constants.API
import emmo.diary.app.databinding.DialogPayBinding
import emmo.diary.app.model.MParam
import emmo.diary.app.model.UpdateUserInfoEvent
import emmo.diary.app.model.WxPayEvent
import emmo.diary.app.model.WxPayResEntity
import emmo.diary.app.util.pay.AliPayHelper
import emmo.diary.app.util.pay.WxPlatformHelper
import kotlinx.coroutines.launch
import okhttp3.Call
import okhttp3.MediaType.Companion.toMediaTypeOrNull

class PayDialog(context: Context, attributeSet: AttributeSet) :
    BeautyDialogView<DialogPayBinding>(context, attributeSet) {
    /**
     * onStartWxPay and onStartAliPay fire once the server has returned order info, just before the
     * payment app is launched; onSuccess, onError and onCancel report the final outcome.
     */
    interface OnPayListener {
        fun onSuccess()
        fun onError(msg: String)
        fun onCancel()
        fun onStartWxPay()
        fun onStartAliPay()
    }

    private var mPayListener: OnPayListener? = null

    /**
     * Assigned in initView by casting the context, so the dialog must be hosted by an
     * EMMOActivity; confirmWxPayResult reads it too, so it must not run before initView.
     */
    private lateinit var mActivity: EMMOActivity
    /**
     * Read when a payment button is clicked, not when the dialog is built, so setGoodsId may be
     * called any time before the tap.
     */
    private var mGoodsId = ""

    //微信支付订单号
    private var mOutTradeNo = ""

    fun setGoodsId(goodsId: String) {
        mGoodsId = goodsId
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Registering makes EventBus deliver WxPayEvent to onEvent; unregistering on detach stops
        // a removed dialog from reacting to later payments and releases the view.
        EventBus.getDefault().register(this)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        EventBus.getDefault().unregister(this)
    }

    fun setPayListener(listener: OnPayListener) {
        mPayListener = listener
    }


    override fun initView() {
        mActivity = context as EMMOActivity

        binding.run {
            imvBack.setOnClickListener {
                vibratorAndSound()
                dismiss()
            }

            // The root panel uses a lighter shade of the theme color so the two payment rows,
            // drawn in the plain theme background, stand out.
            slRoot.setLayoutBackground(F.mThemeType.lighten(0.3f))
            slWxPay.setLayoutBackground(F.mThemeType.bgColor)
            slAlipay.setLayoutBackground(F.mThemeType.bgColor)

            //微信支付
            slWxPay.setOnClickListener {
                // Checked before any network call, so no order is created on the server when
                // WeChat cannot be opened.
                val isWxAppInstalledAndSupported = WxPlatformHelper.api.isWXAppInstalled

                if (!isWxAppInstalledAndSupported) {
                    mActivity.showToast(R.string.not_install_wx)
                    return@setOnClickListener
                }

                // The request is callback based, so this coroutine only shows the loading dialog
                // and starts the call. The catch below sees only exceptions thrown while building
                // or starting the request; network failures arrive in onError instead.
                mActivity.lifecycleScope.launch {

                    mActivity.showLoadingDialog()
                    try {
                        val param = MParam(API.WX_PAY, false)
                        param.addParam("userId", F.mUser.uid.toString())
                        param.addParam("goodsId", mGoodsId)

                        OkHttpUtils
                            .postString()
                            .url(param.requestUrl)
                            .content(F.toJson(param.getParamsMap()))
                            .mediaType("application/json; charset=utf-8".toMediaTypeOrNull())
                            .headers(F.getStateHeader(param.api.cmd))
                            .build()
                            .execute(object : StringCallback() {
                                // Any transport failure ends in the same generic "could not get
                                // payment info" message, with the exception text only logged.
                                override fun onError(call: Call?, e: java.lang.Exception?, id: Int) {
                                    if (e?.message != null) {
                                        L.d(e.message.toString())
                                    }

                                    mActivity.dismissLoadingDialog()


                                    mPayListener?.onError(loadStringRes(R.string.get_pay_info_fail))
                                }

                                override fun onResponse(response: String?, id: Int) {
                                    L.d("微信支付信息：$response")
                                    mActivity.dismissLoadingDialog()
                                    val entity = JSON.parseObject(response, WxPayResEntity::class.java)
                                    // Code 0 means the server created the order. Its OutTradeNo is
                                    // kept so confirmWxPayResult can later query this exact order.
                                    if (entity.code == 0) {
                                        mOutTradeNo = entity.OutTradeNo
                                        // The final WeChat result does not come back through this
                                        // callback; it arrives later as a WxPayEvent in onEvent.
                                        mPayListener?.onStartWxPay()
                                        //开始微信支付
                                        WxPlatformHelper.pay(entity.orderInfo)
                                    } else {
                                        mPayListener?.onError(loadStringRes(R.string.get_pay_info_fail))
                                    }
                                }
                            })
                    } catch (e: Exception) {
                        mActivity.dismissLoadingDialog()
                        mPayListener?.onError(loadStringRes(R.string.get_pay_info_fail))
                    }
                }
            }

            //支付宝支付
            slAlipay.setOnClickListener {
                mActivity.lifecycleScope.launch {
                    mActivity.showLoadingDialog()
                    try {
                        val param = MParam(API.ALI_PAY, false)
                        param.addParam("userId", F.mUser.uid.toString())
                        param.addParam("goodsId", mGoodsId)

                        OkHttpUtils
                            .postString()
                            .url(param.requestUrl)
                            .content(F.toJson(param.getParamsMap()))
                            .mediaType("application/json; charset=utf-8".toMediaTypeOrNull())
                            .headers(F.getStateHeader(param.api.cmd))
                            .build()
                            .execute(object : StringCallback() {
                                override fun onError(call: Call?, e: java.lang.Exception?, id: Int) {
                                    if (e?.message != null) {
                                        L.d(e.message.toString())
                                    }

                                    mActivity.dismissLoadingDialog()
                                    mPayListener?.onError(loadStringRes(R.string.get_pay_info_fail))
                                }

                                override fun onResponse(response: String?, id: Int) {
                                    L.d("支付宝支付信息：$response")

                                    // A null body counts as a failed order request, like a nonzero
                                    // code.
                                    if (response != null) {

                                        val jsonObject = JSON.parseObject(response)
                                        val code = jsonObject.getInteger("code")

                                        // getInteger gives null when "code" is absent, and null !=
                                        // 0 is true, so a missing code also takes the error
                                        // branch.
                                        if (code != 0) {
                                            mActivity.dismissLoadingDialog()
                                            mPayListener?.onError(loadStringRes(R.string.get_pay_info_fail))
                                        } else {
                                            // The listener hears that Alipay is starting before
                                            // the loading dialog is dismissed and the Alipay SDK
                                            // is called.
                                            mPayListener?.onStartAliPay()

                                            mActivity.dismissLoadingDialog()
                                            val orderInfo = jsonObject.getString("orderInfo")

                                            // The Alipay result is forwarded as-is, with no server
                                            // check afterwards, unlike the WeChat flow.
                                            AliPayHelper.pay(mActivity as AppCompatActivity,
                                                orderInfo,
                                                object : AliPayHelper.AliPayListener {
                                                    override fun onSuccess() {
                                                        mPayListener?.onSuccess()
                                                    }

                                                    override fun onError(msg: String) {
                                                        mPayListener?.onError(msg)
                                                    }

                                                    override fun onCancel() {
                                                        mPayListener?.onCancel()
                                                    }
                                                })
                                        }
                                    } else {
                                        mActivity.dismissLoadingDialog()
                                        mPayListener?.onError(loadStringRes(R.string.get_pay_info_fail))
                                    }
                                }
                            })
                    } catch (e: Exception) {
                        mActivity.dismissLoadingDialog()
                        mPayListener?.onError(loadStringRes(R.string.get_pay_info_fail))
                    }

                }
            }
        }
    }

    /**
     * 请求接口，再次确定支付结果
     */
    fun confirmWxPayResult() {
        // Unlike the click handlers, this request has no try/catch around building or starting the
        // call.
        mActivity.lifecycleScope.launch {
            mActivity.showLoadingDialog()

            val param = MParam(API.WX_VERIFY_PAY_STATE, false)
            param.addParam("userId", F.mUser.uid.toString())
            // Uses the trade number saved from the most recent successful WX_PAY response; no
            // other code path sets it.
            param.addParam("outTradeNo", mOutTradeNo)
            L.d("wxV3/query 验证支付结果,请求参数：" + param.getParamsMap())

            OkHttpUtils
                .postString()
                .url(param.requestUrl)
                .content(F.toJson(param.getParamsMap()))
                .mediaType("application/json; charset=utf-8".toMediaTypeOrNull())
                .headers(F.getStateHeader(param.api.cmd))
                .build()
                .execute(object : StringCallback() {
                    override fun onError(call: Call?, e: java.lang.Exception, id: Int) {
                        // The empty-string prefix turns the message into a String; a null message
                        // becomes the text "null".
                        mPayListener?.onError("" + e.message)
                        mActivity.dismissLoadingDialog()
                    }

                    override fun onResponse(response: String, id: Int) {
                        L.d("wxV3/query 验证支付结果，返回值，:" + response)
                        mActivity.dismissLoadingDialog()
                        val jsonObject = JSON.parseObject(response)

                        val code: Int? = jsonObject.getInteger("code")
                        // Code is nullable here, so a missing code falls to the else branch and
                        // reports the server's "msg" field.
                        if (code == 0) {
                            val data = jsonObject.getJSONObject("data")
                            val isVip = data.getInteger("isVip")
                            // Payment counts as successful only when the server shows the user as
                            // VIP (isVip == 1). UpdateUserInfoEvent is posted first so other
                            // subscribers can reload the user before onSuccess runs.
                            if (isVip == 1) {
                                EventBus.getDefault().post(UpdateUserInfoEvent())
                                mPayListener?.onSuccess()
                            } else {
                                mPayListener?.onError(loadStringRes(R.string.verify_pay_fail))
                            }
                        } else {
                            mPayListener?.onError("" + jsonObject.getString("msg"))
                        }
                    }
                })
        }
    }


    /**
     * Called by EventBus when a WeChat payment finishes. Code 0 does not report success directly;
     * it first asks the server to confirm. Code -1 reports a payment error and -2 a cancel. Any
     * other code produces no callback, so the listener hears nothing.
     */
    fun onEvent(event: WxPayEvent) {

        when (event.code) {
            0 -> confirmWxPayResult()

            -1 -> {
                mPayListener?.onError(loadStringRes(R.string.pay_error))
            }

            -2 -> {
                mPayListener?.onCancel()
            }
        }
    }


}
