/*
 * Edits the user's nickname. The field is prefilled from F.mUser, and a clear button beside it is
 * shown only while the field has focus and holds text. Submitting stores the text in mNickname and
 * calls loadData with API.EDIT_USER_USERNAME; initParams reads mNickname into the request, and
 * disposeResult parses the reply as a Result. On success it replaces the cached user's userName,
 * calls F.updateUserInfo, hides the keyboard and finishes; on failure it toasts the server message
 * and the user stays on the page.
 */
package emmo.diary.app.activity

import android.graphics.drawable.GradientDrawable
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.view.View.OnClickListener
import android.view.View.OnFocusChangeListener
import android.widget.EditText
import android.widget.ImageView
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
 * 编辑昵称页
 */
class EditNicknameActivity : EMMOUnlockActivity(), OnClickListener {

    /**
     * 昵称Layout, 提交时用于检查状态
     */
    private lateinit var mLlNickname: LinearLayout

    /**
     * 主题背景图
     */
    private lateinit var mThemeBg: ThemeBackground

    /**
     * 输入框
     */
    private lateinit var mEtNickname: EditText

    /**
     * 输入框清除按钮
     */
    private lateinit var mBtnClear: ImageView

    /**
     * AB Layout
     */
    private lateinit var mLlAb: LinearLayout

    /**
     * SV Content
     */
    private lateinit var mSvContent: ScrollView

    /**
     * 昵称
     */
    private var mNickname = ""

    override fun getLayoutResID(): Int = R.layout.activity_edit_nickname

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

        mLlAb = findViewById(R.id.edit_nickname_ll_ab)
        // Bar height is statusBarHeight plus the y100 dimension, and top padding is
        // statusBarHeight; with 72 px and 100 px the bar is 172 px tall and its content starts at
        // 72 px.
        mLlAb.layoutParams = RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                statusBarHeight + resources.getDimensionPixelSize(R.dimen.y100))
        mLlAb.setPadding(0, statusBarHeight, 0, 0)

        mThemeBg = findViewById<ThemeBackground>(R.id.theme_background).apply {
            setColor(F.mThemeType)
        }

        mSvContent = findViewById<ScrollView>(R.id.edit_nickname_sv_content).apply {
            OverScrollDecoratorHelper.setUpOverScroll(this)
        }

        mLlNickname = findViewById(R.id.edit_nickname_ll_nickname)

        mThemeBg.setColor(F.mThemeType)
        // 主题深度调了10%用于输入框背景
        (mLlNickname.background as GradientDrawable)
                .setColor(F.mThemeType.darken(0.1f))

        mEtNickname = findViewById(R.id.edit_nickname_et_nickname)

        mBtnClear = findViewById(R.id.edit_nickname_btn_clear)

        F.mUser?.run {
            // An empty stored name gives an empty field without calling F.decodeText; a null user
            // leaves the field untouched.
            mEtNickname.setText(if (TextUtils.isEmpty(userName))
                "" else F.decodeText(userName))
        }

        showSoftInputFromWindowNow(mEtNickname)
    }

    private fun setListener() {
        intArrayOf(
                R.id.btn_back,
                R.id.edit_nickname_btn_submit,
                R.id.edit_nickname_btn_clear
        ).forEach { findViewById<View>(it).run { setOnClickListener(this@EditNicknameActivity) } }

        // Runs on every edit, including the setText from the clear button, so clearing the field
        // also hides the button; the prefill in initView runs before this listener is added and
        // does not trigger it.
        mEtNickname.addTextChangedListener(object : TextWatcher {
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // INVISIBLE keeps the button's space in the layout, so the input does not shift as
                // the button toggles.
                mBtnClear.visibility = if (mEtNickname.text.isNotEmpty()) View.VISIBLE else View.INVISIBLE
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun afterTextChanged(s: Editable?) {}
        })

        // Losing focus always hides the button even when text is present; gaining focus shows it
        // again only when the field is non-empty.
        mEtNickname.onFocusChangeListener = OnFocusChangeListener { _, hasFocus ->
            if (!hasFocus) {
                mBtnClear.visibility = View.INVISIBLE
                return@OnFocusChangeListener
            }

            mBtnClear.visibility = if (mEtNickname.text.isNotEmpty()) View.VISIBLE else View.INVISIBLE
        }
    }

    override fun onClick(v: View?) {
        vibratorAndSound()

        when (v?.id) {
            // 返回
            R.id.btn_back -> finish()
            // 清除输入
            R.id.edit_nickname_btn_clear -> mEtNickname.setText("")
            // 提交
            R.id.edit_nickname_btn_submit -> checkBeforeSubmit()
        }
    }

    /**
     * 提交前检查：昵称是否为空
     */
    private fun checkBeforeSubmit() {
        // Must be set before loadData because initParams reads mNickname when it builds the
        // request.
        mNickname = mEtNickname.text.toString()

        // Only zero-length input is rejected; showErrorStatus marks the nickname layout, and no
        // request is made.
        if (TextUtils.isEmpty(mNickname)) {
            showErrorStatus(mLlNickname)
            return
        }

        loadData(API.EDIT_USER_USERNAME, true)
    }

    override fun initParams(param: MParam) {
        when (param.api) {
            // 更改昵称
            API.EDIT_USER_USERNAME -> {
                param.addParam("userId", F.mUser!!.uid.toString())
                param.addParam("userName", mNickname)
            }
            else -> {}
        }
    }

    override fun disposeResult(api: API, response: String?) {
        response ?: return

        when (api) {
            // 更改昵称
            API.EDIT_USER_USERNAME -> {
                fromJson(response, Result::class.java).run {
                    // The return is non-local through the inline run, so it exits disposeResult
                    // and a failed reply never changes the cached user or closes the page.
                    if (!isSuccess) {
                        showToast(msg)
                        return
                    }
                } // 更改成功，同步本地用户信息

                // Stores mNickname, the text captured at submit, not whatever the field holds now.
                F.mUser!!.run { userName = mNickname }

                F.updateUserInfo()

                hideSoftInputFromWindow(mEtNickname)

                finish()
            }
            else -> {}
        }
    }
}
