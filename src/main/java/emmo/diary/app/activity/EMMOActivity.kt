/*
 * Base activity that sends HTTP requests through OkHttpUtils and hands each reply to the
 * subclass's disposeResult(api, responseStr). loadData(api, loadHint) first checks the network,
 * then may show the loading dialog. It then builds an MParam through the subclass's initParams
 * hook and sends it as a GET, a form POST or a JSON POST, chosen by the API's HTTP method. Every
 * callback dismisses the dialog if this request showed it, then passes on the body, or null on
 * failure. The one loading dialog is shared by all requests and is created lazily. The rest are
 * helpers for preferences in F, the keyboard, the clipboard, bitmaps, sharing and an error shake.
 */
package emmo.diary.app.activity

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.os.Vibrator
import android.view.View
import android.widget.ScrollView
import android.view.inputmethod.InputMethodManager
import androidx.core.content.FileProvider

import com.umeng.umcrash.UMCrash
import com.zhy.http.okhttp.OkHttpUtils
import com.zhy.http.okhttp.callback.StringCallback

import emmo.app.common.activity.BaseActivity
import emmo.diary.library.util.L
import emmo.diary.library.util.NetworkUtil
import emmo.diary.app.F
import emmo.diary.app.R
import emmo.diary.app.constants.API
import emmo.diary.app.constants.HttpMethod
import emmo.diary.app.dialog.LoadingDialog
import emmo.diary.app.model.MParam
import emmo.diary.app.util.SoundPoolUtil
import emmo.diary.app.util.VibrateHelp

import java.io.File
import java.lang.reflect.Type
import java.util.ArrayList

import okhttp3.Call
import okhttp3.MediaType.Companion.toMediaTypeOrNull

abstract class EMMOActivity : BaseActivity() {

    companion object {
        const val EMMO_PAGE_CNT = 20
    }

    /**
     * Stays null until the first showLoadingDialog and is reused after that, so setLoadingHint and
     * dismissLoadingDialog do nothing before it exists.
     */
    var mDataLoadingDialog: LoadingDialog? = null

    /**
     * Hook for subclasses to add request fields to param; called once per request, before the
     * version field is appended.
     */
    open fun initParams(param: MParam) {}

    /**
     * Gets the reply body for api, or null when there was no network, the request failed or the
     * library gave a null body.
     */
    open fun disposeResult(api: API, responseStr: String?) {}

    protected fun toJson(src: Any): String = F.toJson(src)

    protected fun <T> fromJson(json: String, clazz: Class<T>): T = F.fromJson(json, clazz)

    protected fun <T> fromJson(json: String, typeOfT: Type): T = F.fromJson(json, typeOfT)

    fun putString(key: String, value: String) = F.putString(key, value)

    /**
     * The !! throws NullPointerException if F.getString returns null despite the default.
     */
    protected fun getString(key: String, defValue: String): String = F.getString(key, defValue)!!

    protected fun putBoolean(key: String, value: Boolean) = F.putBoolean(key, value)

    protected fun getBoolean(key: String, defValue: Boolean): Boolean = F.getBoolean(key, defValue)

    fun putInt(key: String, value: Int) = F.putInt(key, value)

    fun getInt(key: String, defValue: Int): Int = F.getInt(key, defValue)

    /**
     * With no connection, null goes straight to disposeResult, with no dialog shown and no request
     * sent.
     */
    protected fun loadData(api: API, loadHint: Boolean) {
        if (!NetworkUtil.isNetworkConnected(this)) {
            disposeResult(api, null)
            return
        }

        if (loadHint) {
            showLoadingDialog()
        }
        loadData(initParams(api, loadHint))
    }

    /**
     * Does nothing once the activity is finishing or destroyed; each call resets the hint (empty
     * by default) and shows the dialog only if it isn't already visible, so repeated calls never
     * stack dialogs.
     */
    fun showLoadingDialog(hint: String = "") {
        if (isActivityNotExist()) {
            return
        }

        if (mDataLoadingDialog == null) {
            mDataLoadingDialog = LoadingDialog(this)
        }
        mDataLoadingDialog?.setHintText(hint)

        if (mDataLoadingDialog?.isShowing != true) {
            mDataLoadingDialog?.show()
        }
    }

    fun setLoadingHint(hint: String) {
        mDataLoadingDialog?.setHintText(hint)
    }

    /**
     * Skipped once the activity is finishing or destroyed, so a reply arriving after that leaves
     * the dialog as it is.
     */
    fun dismissLoadingDialog() {
        if (isActivityNotExist()) {
            return
        }

        mDataLoadingDialog?.dismiss()
    }

    private fun isActivityNotExist(): Boolean = (isDestroyed || isFinishing)

    /**
     * The subclass fills the params first, then version from F.VERSION_NAME is added to every
     * request.
     */
    private fun initParams(api: API, loadHint: Boolean): MParam {
        val params = MParam(api, loadHint)
        initParams(params)
        params.addParam("version", F.VERSION_NAME)
        return params
    }

    /**
     * GET kinds go as a query GET, POST kinds as a form POST and all JSON kinds as a JSON body;
     * any other method sends nothing and calls no callback.
     */
    private fun loadData(params: MParam) {
        when (params.api.httpMethod) {
            HttpMethod.GET,
            HttpMethod.EM_GET -> okHttpGet(params)

            HttpMethod.POST,
            HttpMethod.EM_POST -> okHttpPost(params)

            HttpMethod.POST_JSON,
            HttpMethod.EM_POST_JSON,
            HttpMethod.EM_POST_JSON_PAY,
            HttpMethod.EM_POST_JSON_UMPS -> okHttpPostJson(params)

            else -> {
                //なし
            }
        }
    }

    private fun okHttpGet(params: MParam) {
        L.d("Get-Request:${params.requestUrl},params:${params.getParams()}")

        // Fields from getParams go in the query string; headers come from F for this API's cmd.
        OkHttpUtils
            .get()
            .url(params.requestUrl)
            .params(params.getParams())
            .headers(F.getStateHeader(params.api.cmd))
            .build()
            .execute(object : StringCallback() {
                override fun onResponse(response: String?, id: Int) {
                    disposeResult(params.api, response, params.loadHint)
                }

                // The error message is only logged; the caller sees the same null result as with
                // no network.
                override fun onError(call: Call?, e: Exception?, id: Int) {
                    if (e?.message != null) {
                        L.d(e.message.toString())
                    }
                    disposeResult(params.api, null, params.loadHint)
                }
            })
    }

    private fun okHttpPost(params: MParam) {
        L.d("Post-Request:${params.requestUrl},params:${params.getParams()}")

        // Same as the GET path, except the fields are sent as a form body.
        OkHttpUtils
            .post()
            .url(params.requestUrl)
            .params(params.getParams())
            .headers(F.getStateHeader(params.api.cmd))
            .build()
            .execute(object : StringCallback() {
                override fun onResponse(response: String?, id: Int) {
                    disposeResult(params.api, response, params.loadHint)
                }

                override fun onError(call: Call?, e: Exception?, id: Int) {
                    if (e?.message != null) {
                        L.d(e.message.toString())
                    }
                    disposeResult(params.api, null, params.loadHint)
                }
            })
    }

    private fun okHttpPostJson(params: MParam) {
        L.d("PostJson-Request:${params.requestUrl},params:${params.getParams()}")

        // The body is getParamsMap serialised to JSON by F, while the log line above prints
        // getParams.
        OkHttpUtils
            .postString()
            .url(params.requestUrl)
            .content(F.toJson(params.getParamsMap()))
            .mediaType("application/json; charset=utf-8".toMediaTypeOrNull())
            .headers(F.getStateHeader(params.api.cmd))
            .build()
            .execute(object : StringCallback() {

                override fun onResponse(response: String, id: Int) {
                    disposeResult(params.api, response, params.loadHint)
                }

                override fun onError(call: Call, e: Exception?, id: Int) {
                    if (e?.message != null) {
                        L.d(e.message.toString())
                    }
                    disposeResult(params.api, null, params.loadHint)
                }
            })
    }

    /**
     * 結果を渡す
     */
    private fun disposeResult(api: API, responseStr: String?, loadHint: Boolean) {
        // The dialog is dismissed only when this request showed it, so a silent request won't
        // close one opened by another.
        if (loadHint) {
            dismissLoadingDialog()
        }

        // A null reply skips JSON logging and the try block, so an exception thrown by
        // disposeResult(api, null) is not caught here.
        if (responseStr == null) {
            disposeResult(api, null)
            return
        }

        L.json(responseStr)
        // An exception from the subclass while handling a real body is reported as a custom
        // UMCrash log and then swallowed, so the activity carries on.
        try {
            disposeResult(api, responseStr)
        } catch (e: Exception) {
            UMCrash.generateCustomLog(e, "EMMOActivity")
        }
    }

    protected fun showSoftInput(view: View) {
        val inputMethodManager: InputMethodManager = (getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
        inputMethodManager.showSoftInput(view, 0)
    }

    fun hideSoftInput() {
        val inputMethodManager: InputMethodManager = (getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
        // peekDecorView is null before the decor view exists; then there is no window token and
        // nothing is hidden.
        val view = window!!.peekDecorView()
        if (view != null) {
            inputMethodManager.hideSoftInputFromWindow(view.windowToken, InputMethodManager.HIDE_NOT_ALWAYS)
        }
    }

    /**
     * Vibration and sound are each done only when their own flag in F is on.
     */
    protected fun vibratorAndSound() {
        if (F.mSetVibrate) {
            VibrateHelp.vSimple(this, 38)
        }
        if (F.mSetSound) {
            SoundPoolUtil.getInstance(this).play(2)
        }
    }

    /** Puts [text] on the clipboard and says so. */
    fun copyText(text: String) {
        val clipboard = getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        clipboard.setPrimaryClip(ClipData.newPlainText(null, text))
        showToast(R.string.toast_copied)
    }

    /** Draws [v] as it is laid out now into a new bitmap. */
    protected fun createBitmap(v: View): Bitmap {
        // Uses the view's current size, so the view must already be laid out; a width or height of
        // 0 makes Bitmap.createBitmap throw IllegalArgumentException.
        val bitmap = Bitmap.createBitmap(v.width, v.height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        canvas.drawColor(Color.TRANSPARENT)
        v.draw(canvas)
        return bitmap
    }

    /** Draws the whole content of this scroll view, [height] pixels tall, into a new bitmap. */
    protected fun ScrollView.createBitmap(height: Int): Bitmap {
        // The caller gives the height because the scroll view's own height covers only the visible
        // area, while its width is used as is.
        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        canvas.drawColor(Color.TRANSPARENT)
        draw(canvas)
        return bitmap
    }

    /** Offers [file] to the apps that take [mimeType], through the app's FileProvider. */
    protected fun shareFile(file: File, mimeType: String) {
        val shareIntent = Intent(Intent.ACTION_SEND)
        shareIntent.type = mimeType
        // The authority is packageName plus .FileProvider; it must match a provider declared for
        // the app, and the file must lie in a path that provider shares, or getUriForFile throws
        // IllegalArgumentException.
        val uri = FileProvider.getUriForFile(this, "$packageName.FileProvider", file)
        shareIntent.putExtra(Intent.EXTRA_STREAM, uri)
        // Lets the app the user picks read the content URI without holding storage permission.
        shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        startActivity(Intent.createChooser(shareIntent, getString(R.string.share)))
    }

    protected fun showErrorStatus(view: View, listener: Animator.AnimatorListener? = null) {
        val vibrator: Vibrator = (getSystemService(Context.VIBRATOR_SERVICE) as Vibrator)
        // The pattern waits 100 ms, vibrates 100 ms, waits 100 ms and vibrates 100 ms; -1 means it
        // plays once without repeating.
        vibrator.vibrate(longArrayOf(100, 100, 100, 100), -1)
        val animators = ArrayList<Animator>()
        val animator = ObjectAnimator
            .ofFloat(view, "translationX", -50f, 50f, -50f, 0f)
        animator.duration = 400
        animators.add(animator)
        val set = AnimatorSet()
        set.playTogether(animators)
        set.start()
        // The listener is added after start(), so it may miss onAnimationStart but still gets the
        // end of the shake.
        if (listener != null) {
            set.addListener(listener)
        }
    }
}
