/*
 * Lets a signed-in user edit their personal signature. The field is prefilled from F.mUser. Submit
 * checks that the text is non-empty, stores it in mMotto and calls loadData with
 * API.EDIT_USER_MOTTO. initParams reads mMotto into that request, so mMotto must be set before
 * loadData. disposeResult parses the reply as a Result: on success it updates the cached user,
 * calls F.updateUserInfo and closes the screen; on failure it shows the server message as a toast.
 */
package emmo.diary.app.activity

import android.graphics.drawable.GradientDrawable
import android.text.TextUtils
import android.view.View
import android.view.View.OnClickListener
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.ScrollView

import emmo.diary.library.util.statusbar.StatusBarCompat
import emmo.diary.app.F
import emmo.diary.app.R
import emmo.diary.app.constants.API
import emmo.diary.app.model.MParam
import emmo.diary.app.result.Result
import emmo.diary.app.view.ThemeBackground

import me.everything.android.ui.overscroll.OverScrollDecoratorHelper

/**
 * 编辑个性签名页
 */
class EditMottoActivity : EMMOUnlockActivity(), OnClickListener {

    /**
     * 签名Layout, 提交时用于检查状态
     */
    private lateinit var mLlMotto: LinearLayout

    /**
     * 主题背景图
     */
    private lateinit var mThemeBg: ThemeBackground

    /**
     * 输入框
     */
    private lateinit var mEtMotto: EditText

    /**
     * AB Layout
     */
    private lateinit var mLlAb: LinearLayout

    /**
     * SV Content
     */
    private lateinit var mSvContent: ScrollView

    /**
     * 签名
     */
    private var mMotto = ""

    override fun getLayoutResID(): Int = R.layout.activity_edit_motto

    override fun init() {
        initView()
        setListener()
    }

    /**
     * 初始化View
     */
    private fun initView() {
        StatusBarCompat.translucentStatusBar(this, true)
        StatusBarCompat.changeToLightStatusBar(this)

        mLlAb = findViewById(R.id.edit_motto_ll_ab)
        // The bar height is the status bar height plus the y100 dimension, and its top padding
        // equals the status bar height, so its content sits below the translucent status bar; with
        // a 72 px status bar and a 100 px dimension, the bar is 172 px tall and its content starts
        // at 72 px.
        mLlAb.layoutParams = RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                statusBarHeight + resources.getDimensionPixelSize(R.dimen.y100))
        mLlAb.setPadding(0, statusBarHeight, 0, 0)

        mThemeBg = findViewById<ThemeBackground>(R.id.theme_background).apply {
            setColor(F.mThemeType)
        }

        mSvContent = findViewById<ScrollView>(R.id.edit_motto_sv_content).apply {
            OverScrollDecoratorHelper.setUpOverScroll(this)
        }

        mLlMotto = findViewById(R.id.edit_motto_ll_motto)

        mThemeBg.setColor(F.mThemeType)
        // 主题深度调了10%用于输入框背景
        (mLlMotto.background as GradientDrawable)
                .setColor(F.mThemeType.darken(0.1f))

        mEtMotto = findViewById<EditText>(R.id.edit_motto_et_motto).apply {
            F.mUser?.run {
                // Inside run the receiver is the user object, so this@apply is needed to reach the
                // EditText; the stored signature goes through F.decodeText before it is displayed.
                this@apply.setText(F.decodeText(personalSignature))
            }
        }

        showSoftInputFromWindowNow(mEtMotto)
    }

    private fun setListener() {
        intArrayOf(
                R.id.btn_back,
                R.id.edit_motto_btn_submit
        ).forEach { findViewById<View>(it).run { setOnClickListener(this@EditMottoActivity) } }
    }

    override fun onClick(v: View?) {
        vibratorAndSound()

        when (v?.id) {
            // 返回
            R.id.btn_back -> finish()
            // 提交
            R.id.edit_motto_btn_submit -> checkBeforeSubmit()
        }
    }

    /**
     * 提交前检查：签名是否为空
     */
    private fun checkBeforeSubmit() {
        // Captured into the field because initParams reads mMotto later, after loadData is called.
        mMotto = mEtMotto.text.toString()

        // Only a zero-length string counts as empty, so whitespace-only input is still submitted.
        if (TextUtils.isEmpty(mMotto)) {
            showErrorStatus(mLlMotto)
            return
        }

        loadData(API.EDIT_USER_MOTTO, true)
    }

    override fun initParams(param: MParam) {
        when (param.api) {
            // 更改签名
            API.EDIT_USER_MOTTO -> {
                param.addParam("userId", F.mUser!!.uid.toString())
                param.addParam("personalSignature", mMotto)
            }
            else -> {}
        }
    }

    override fun disposeResult(api: API, response: String?) {
        // A null response ends handling with no message and no screen change.
        response ?: return

        when (api) {
            // 更改签名
            API.EDIT_USER_MOTTO -> {
                fromJson(response, Result::class.java).run {
                    // run is inline, so this return leaves disposeResult itself; a failed reply
                    // skips the local update, the keyboard hiding and finish.
                    if (!isSuccess) {
                        showToast(msg)
                        return
                    }
                } // 更改成功，同步本地用户信息

                F.mUser!!.run { personalSignature = mMotto }

                F.updateUserInfo()

                hideSoftInputFromWindow(mEtMotto)

                finish()
            }
            else -> {}
        }
    }
}
