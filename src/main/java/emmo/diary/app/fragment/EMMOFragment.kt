/*
 * Base fragment that gives subclasses shared helpers: JSON and preference access forwarded to F,
 * soft keyboard control, tap feedback, and a network request pipeline. A subclass calls
 * loadData(api, loadHint). It overrides initParams(MParam) to add request fields and
 * disposeResult(api, response) to handle the reply. The send style is chosen from api.httpMethod,
 * and the request goes through OkHttpUtils with headers from F.getStateHeader. Success, error and
 * the no-network case all end in disposeResult, where null means there is no usable response. When
 * loadHint is true, a LoadingDialog is shown before sending and dismissed when the reply arrives.
 */
package emmo.diary.app.fragment

import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager

import com.umeng.umcrash.UMCrash
import com.zhy.http.okhttp.OkHttpUtils
import com.zhy.http.okhttp.callback.StringCallback

import emmo.app.common.fragment.BaseFragment
import emmo.diary.library.util.L
import emmo.diary.library.util.NetworkUtil
import emmo.diary.app.F
import emmo.diary.app.constants.API
import emmo.diary.app.constants.HttpMethod
import emmo.diary.app.dialog.LoadingDialog
import emmo.diary.app.model.MParam
import emmo.diary.app.util.SoundPoolUtil
import emmo.diary.app.util.VibrateHelp

import java.lang.reflect.Type

import okhttp3.Call
import okhttp3.MediaType.Companion.toMediaTypeOrNull

abstract class EMMOFragment : BaseFragment() {

    /**
     * Created on the first showLoadingDialog call and reused after that.
     */
    var mDataLoadingDialog: LoadingDialog? = null

    protected fun toJson(src:Any):String{
        return F.toJson(src)
    }

    protected fun <T> fromJson(json:String, clazz:Class<T>):T{
        return F.fromJson(json,clazz)
    }

    /**
     * Overload for generic types such as lists, which a Class cannot describe. It may return null.
     */
    protected fun <T> fromJson(json:String,typeOfT:Type):T?{
        return F.fromJson(json,typeOfT)
    }

    protected fun putString(key:String,value:String){
        F.putString(key, value)
    }
    protected fun getString(key:String,defValue:String):String{
        return F.getString(key, defValue)
    }
    protected fun putBoolean(key:String,value:Boolean){
        F.putBoolean(key, value)
    }
    protected fun getBoolean(key:String,defValue:Boolean):Boolean{
        return F.getBoolean(key, defValue)
    }

    fun putInt(key:String,value:Int){
        F.putInt(key, value)
    }
    fun getInt(key:String,defValue:Int):Int{
        return F.getInt(key, defValue)
    }

    /**
     * Without a connection no request is made and no dialog is shown. The public
     * disposeResult(api, null) is called at once, skipping the loadHint handling.
     */
    protected fun loadData(api: API, loadHint: Boolean) {
        // 如果没有网络，直接回调空
        if (!NetworkUtil.isNetworkConnected(mContext)) {
            disposeResult(api, null)
            return
        }

        // 加载中
        if (loadHint) {
            showLoadingDialog()
        }

        // 加载数据
        loadData(initParams(api, loadHint))
    }

    /**
     * Hook called before sending, where subclasses add their request fields to param. The
     * "version" field is added after this returns.
     */
    open fun initParams(param:MParam){

    }

    /**
     * Receives the raw reply body, or null when offline or when the request failed. For a non-null
     * body, exceptions thrown here are logged to UMCrash and swallowed. The null call is made
     * outside that catch.
     */
    open fun disposeResult(api: API, response: String?){

    }

    /**
     * Returns without showing anything when the host activity is gone or finishing, because a
     * dialog needs a live window.
     */
    protected fun showLoadingDialog() {
        if (isActivityNotExist) {
            return
        }

        if (mDataLoadingDialog == null) {
            mDataLoadingDialog = LoadingDialog(mContext)
        }
        if (mDataLoadingDialog != null && !mDataLoadingDialog!!.isShowing) {
            mDataLoadingDialog!!.show()
        }
    }

    /**
     * Also skipped when the activity is gone. dismiss is called whether or not the dialog is
     * showing.
     */
    protected fun dismissLoadingDialog() {
        if (isActivityNotExist) {
            return
        }
        if (mDataLoadingDialog != null && mDataLoadingDialog != null) {
            mDataLoadingDialog!!.dismiss()
        }

    }

    /**
     * activity is checked for null first, so requireActivity, which throws when the fragment is
     * detached, is only reached while attached.
     */
    private val isActivityNotExist: Boolean
        get() = activity == null || requireActivity().isDestroyed || requireActivity().isFinishing

    /**
     * The subclass hook fills param first, then "version" is added.
     */
    private fun initParams(api: API, loadHint: Boolean): MParam {
        val param = MParam(api, loadHint)
        initParams(param)
        param.addParam("version", F.VERSION_NAME)
        return param
    }

    private fun loadData(param: MParam) {
        val httpMethod = param.api.httpMethod
        // GET variants send params in the query, POST variants as form fields, and JSON variants
        // as a JSON body. Any other method sends nothing and produces no callback.
        when (httpMethod) {
            HttpMethod.GET, HttpMethod.EM_GET -> {
                okHttpGet(param)
            }

            HttpMethod.POST, HttpMethod.EM_POST -> {
                okHttpPost(param)
            }

            HttpMethod.POST_JSON, HttpMethod.EM_POST_JSON, HttpMethod.EM_POST_JSON_PAY, HttpMethod.EM_POST_JSON_UMPS -> {
                okHttpPostJson(param)
            }

            else -> {
            }
        }
    }

    private fun okHttpGet(param: MParam): Unit {
        L.d("Get-Request:" + param.requestUrl + ",params:" + param.getParams())

        OkHttpUtils
            .get()
            .url(param.requestUrl)
            .params(param.getParams())
            .headers(F.getStateHeader(param.api.cmd))
            .build()
            .execute(object : StringCallback() {
                // The reply goes through the private overload, which dismisses the dialog when
                // loadHint was set.
                override fun onResponse(response: String?, id: Int) {
                    disposeResult(param.api, response, param.loadHint)
                }

                // A failure is turned into a null response, so subclasses handle errors the same
                // way as having no network.
                override fun onError(call: Call?, e: Exception?, id: Int) {
                    if (e?.message != null) {
                        L.d(e.message.toString())
                    }
                    disposeResult(param.api, null, param.loadHint)
                }
            })
    }

    private fun okHttpPost(param: MParam) {
        L.d("Post-Request:" + param.requestUrl + ",params:" + param.getParams())

        OkHttpUtils
            .post()
            .url(param.requestUrl)
            .params(param.getParams())
            .headers(F.getStateHeader(param.api.cmd))
            .build()
            .execute(object : StringCallback() {
                override fun onResponse(response: String?, id: Int) {
                    disposeResult(param.api, response, param.loadHint)
                }

                override fun onError(call: Call?, e: Exception?, id: Int) {
                    if (e?.message != null) {
                        L.d(e.message.toString())
                    }
                    disposeResult(param.api, null, param.loadHint)
                }
            })
    }

    private fun okHttpPostJson(param: MParam) {
        L.d("PostJson-Request:" + param.requestUrl + ",params:" + param.getParams())

        // The body is the parameter map serialized to JSON by F and sent with the JSON media type.
        OkHttpUtils
            .postString()
            .url(param.requestUrl)
            .content(F.toJson(param.getParamsMap()))
            .mediaType("application/json; charset=utf-8".toMediaTypeOrNull())
            .headers(F.getStateHeader(param.api.cmd))
            .build()
            .execute(object : StringCallback() {
                override fun onResponse(response: String, id: Int) {
                    disposeResult(param.api, response, param.loadHint)
                }

                override fun onError(call: Call, e: Exception?, id: Int) {
                    if (e?.message != null) {
                        L.d(e.message.toString())
                    }
                    disposeResult(param.api, null, param.loadHint)
                }
            })
    }

    /**
     * The dialog is closed before the result is handled, so it closes even if handling throws. A
     * non-null body is logged as JSON and then passed on inside the try.
     */
    private fun disposeResult(api: API, response: String?, loadHint: Boolean) {
        if (loadHint) {
            dismissLoadingDialog()
        }

        if (response == null) {
            disposeResult(api, null)
        } else {
            L.json(response)
            try {
                disposeResult(api, response)
            } catch (e: Exception) {
                UMCrash.generateCustomLog(e,"EMMOFragment")
            }
        }
    }

    protected  fun showSoftInput(view:View){
        // This needs an attached activity, because the cast fails when activity is null.
        val imm = activity?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.showSoftInput(view,0)
    }

    protected fun hideSoftInput(){
        val imm = activity?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        // If peekDecorView returns null because no decor view exists yet, nothing is hidden.
        // HIDE_NOT_ALWAYS leaves a keyboard that was shown with SHOW_FORCED open.
        activity?.window!!.peekDecorView()?.let { imm.hideSoftInputFromWindow(it.windowToken,InputMethodManager.HIDE_NOT_ALWAYS) }
    }

    /**
     * Vibration and sound are each gated by their own setting in F, so either, both or neither may
     * run. Both require mContext to be non-null.
     */
    protected fun vibratorAndSound(){
        if (F.mSetVibrate) {
            //震动
            VibrateHelp.vSimple(mContext!!, 38)
        }
        if (F.mSetSound) {
            val soundPoolUtil = SoundPoolUtil.getInstance(mContext!!)
            //播放音效
            soundPoolUtil.play(2)
        }
    }

    companion object {

        //每页加载数据条数
        const val EMMO_PAGE_CNT = 20
        const val EMMO_RANK_CNT = 30
    }

}
