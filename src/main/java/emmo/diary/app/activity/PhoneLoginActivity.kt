/*
 * Runs a phone-number sign-in screen that can also rebind a phone number to the current user,
 * depending on the "is_bind_phone" intent extra. init reads that flag, then builds the views and
 * attaches listeners. Button taps go through onClick to the check methods, which copy the field
 * text into mPhone and mCaptcha and call loadData. initParams turns those fields into request
 * parameters for each API, and disposeResult parses each reply. A login success chains a GET_USER
 * request that refreshes the shared user before the screen closes. A non-null mTimeCount marks a
 * running resend countdown.
 */
package emmo.diary.app.activity

import android.graphics.Paint
import android.os.CountDownTimer
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import de.greenrobot.event.EventBus

import emmo.diary.library.expand.loadStringRes
import emmo.diary.library.util.RegexUtil
import emmo.diary.library.util.statusbar.StatusBarCompat
import emmo.diary.app.F
import emmo.diary.app.R
import emmo.diary.app.constants.API
import emmo.diary.app.model.LoginEvent
import emmo.diary.app.model.MParam
import emmo.diary.app.result.Result
import emmo.diary.app.result.ResultGetUser
import emmo.diary.app.result.ResultLogin
import emmo.diary.app.view.ThemeBackground

/**
 * Implements OnClickListener itself, so setListener can register this one handler on all five
 * buttons and onClick can route by view id.
 */
class PhoneLoginActivity : EMMOUnlockActivity(), View.OnClickListener {

    private lateinit var mLlAb: LinearLayout
    private lateinit var mThemeBg: ThemeBackground
    private lateinit var mTvTitle: TextView
    private lateinit var mEtPhone: EditText

    private lateinit var mEtCaptcha: EditText
    private lateinit var mBtnClearPhone: ImageView
    private lateinit var mBtnClearCaptcha: ImageView
    private lateinit var mBtnSendCaptcha: TextView
    private lateinit var mBtnLogin: TextView
    /**
     * Snapshots taken when a button is tapped; initParams and disposeResult read these instead of
     * the EditTexts, so later typing does not change a request already sent.
     */
    private var mPhone = ""
    private var mCaptcha = ""
    /**
     * Chooses the title, the button label, whether the saved phone is prefilled, and which API
     * checkBeforeLogin calls.
     */
    private var isBindPhone = false
    /**
     * Non-null only while a resend countdown runs; the phone watcher checks it so typing cannot
     * re-enable the send button mid-countdown.
     */
    private var mTimeCount: TimeCount? = null

    override fun getLayoutResID() = R.layout.activity_phone_login

    override fun init() {
        // A missing extra defaults to false, which means login mode.
        isBindPhone = intent.getBooleanExtra("is_bind_phone", false)
        initView()
        setListener()
    }

    private fun initView() {
        StatusBarCompat.translucentStatusBar(this, true)
        StatusBarCompat.changeToLightStatusBar(this)
        mLlAb = findViewById(R.id.login_ll_ab)
        // The bar height is the status bar height plus the y100 dimension, and
        // the top padding moves its content below the translucent status bar.
        mLlAb.layoutParams = RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, getStatusBarHeight() + resources.getDimensionPixelSize(R.dimen.y100))
        mLlAb.setPadding(0, getStatusBarHeight(), 0, 0)

        mThemeBg = findViewById(R.id.theme_background)
        mThemeBg.setColor(F.mThemeType)

        mTvTitle = findViewById(R.id.tv_title)
        mTvTitle.text = loadStringRes(if (isBindPhone) R.string.phone_bind else R.string.phone_login)
        mEtPhone = findViewById(R.id.login_et_phone)
        // Only login mode prefills the phone last saved by a successful login or rebind, so
        // binding starts with an empty field.
        if (!isBindPhone) {
            mEtPhone.setText(getString("last_login_account_phone", ""))
        }
        mBtnClearPhone = findViewById(R.id.login_btn_clear_phone)
        mBtnClearPhone.visibility = if (mEtPhone.text.isNotEmpty()) View.VISIBLE else View.INVISIBLE
        mEtCaptcha = findViewById(R.id.login_et_captcha)
        mBtnClearCaptcha = findViewById(R.id.login_btn_clear_captcha)
        mBtnSendCaptcha = findViewById(R.id.login_btn_send_captcha)
        // Send starts enabled if the prefill left text in the field; login stays at its layout
        // default until a field is edited.
        mBtnSendCaptcha.isEnabled = mEtPhone.text.isNotEmpty()
        mBtnLogin = findViewById(R.id.login_btn_login)
        mBtnLogin.text = loadStringRes(if (isBindPhone) R.string.bind else R.string.login)
        // Assigning flags replaces every existing paint flag, so anti-aliasing has to be switched
        // back on after the underline is set.
        mBtnLogin.paint.apply {
            flags = Paint.UNDERLINE_TEXT_FLAG
            isAntiAlias = true
        }
        showSoftInputFromWindowNow(mEtPhone)
    }

    private fun setListener() {
        val ids = intArrayOf(R.id.btn_back, R.id.login_btn_send_captcha, R.id.login_btn_login,
                R.id.login_btn_clear_phone, R.id.login_btn_clear_captcha)
        ids.forEach {
            findViewById<View>(it).setOnClickListener(this)
        }
        mEtPhone.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {

            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Both conditions are needed. For example, clearing and retyping the phone during
                // a countdown leaves send disabled because mTimeCount is still set.
                mBtnSendCaptcha.isEnabled = mTimeCount == null && mEtPhone.text.isNotEmpty()
                // The same rule appears in the captcha watcher, since an edit to either field can
                // change whether both are filled.
                mBtnLogin.isEnabled = mEtPhone.text.isNotEmpty() && mEtCaptcha.text.isNotEmpty()
                mBtnClearPhone.visibility = if (mEtPhone.text.isNotEmpty()) View.VISIBLE else View.INVISIBLE
            }
        })
        // The clear icon shows only while the field has focus and holds text; losing focus always
        // hides it.
        mEtPhone.onFocusChangeListener = View.OnFocusChangeListener { _, hasFocus ->
            if (!hasFocus) {
                mBtnClearPhone.visibility = View.INVISIBLE
            } else {
                mBtnClearPhone.visibility = if (mEtPhone.text.isNotEmpty()) View.VISIBLE else View.INVISIBLE
            }
        }
        mEtCaptcha.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {

            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                mBtnLogin.isEnabled = mEtPhone.text.isNotEmpty() && mEtCaptcha.text.isNotEmpty()
                mBtnClearCaptcha.visibility = if (mEtCaptcha.text.isNotEmpty()) View.VISIBLE else View.INVISIBLE
            }
        })
        mEtCaptcha.setOnFocusChangeListener { _, hasFocus ->
            if (!hasFocus) {
                mBtnClearCaptcha.visibility = View.INVISIBLE
            } else {
                mBtnClearCaptcha.visibility = if (mEtCaptcha.text.isNotEmpty()) View.VISIBLE else View.INVISIBLE
            }
        }
    }

    override fun onClick(v: View?) {
        // Runs before the id switch, so every tap, including back, gets the feedback.
        vibratorAndSound()
        when (v?.id) {
            R.id.btn_back -> finish()
            // setText("") fires the watcher, which hides the clear icon and disables send and
            // login.
            R.id.login_btn_clear_phone -> mEtPhone.setText("")
            R.id.login_btn_clear_captcha -> mEtCaptcha.setText("")
            R.id.login_btn_send_captcha -> checkBeforeGetCaptcha()
            R.id.login_btn_login -> {
                checkBeforeLogin()
            }
        }
    }

    private fun checkBeforeGetCaptcha() {
        mPhone = mEtPhone.text.toString()
        // An empty phone fails here too and shows the invalid-phone toast.
        if (!RegexUtil.checkPhone(mPhone)) {
            showToast(R.string.invalid_phone)
            return
        }
        loadData(API.SEND_PHONE, true)
    }

    private fun checkBeforeLogin() {
        mPhone = mEtPhone.text.toString()
        mCaptcha = mEtCaptcha.text.toString()
        if (!RegexUtil.checkPhone(mPhone)) {
            showToast(R.string.invalid_phone)
            return
        }
        // The captcha is only checked for being non-empty, through the login button's enabled
        // state; its content is passed to the server unchecked.
        if (isBindPhone) {
            loadData(API.REBIND_PHONE, true)
        } else {
            loadData(API.USER_LOGIN, true)
        }
    }

    /**
     * Each API uses its own parameter names. GET_USER sends the same uid as both linkUserId and
     * userId; other APIs add nothing.
     */
    override fun initParams(param: MParam) {
        when (param.api) {
            API.SEND_PHONE -> {
                param.addParam("phoneNumber", mPhone)
            }
            API.USER_LOGIN -> {
                param.addParam("phoneNumber", mPhone)
                param.addParam("verificationCode", mCaptcha)
            }
            API.REBIND_PHONE -> {
                param.addParam("userId", F.mUser.uid.toString())
                param.addParam("phoneNumber", mPhone)
                param.addParam("verificationCode", mCaptcha)
            }
            API.GET_USER -> {
                param.addParam("linkUserId", F.mUser.uid.toString())
                param.addParam("userId", F.mUser.uid.toString())
            }
            else -> {
            }
        }
    }

    override fun disposeResult(api: API, response: String?) {
        // A null reply is dropped silently, with no toast.
        if (response == null) return
        when (api) {
            API.SEND_PHONE -> {
                val result: Result = fromJson(response, Result::class.java)
                if (result.isSuccess) {
                    showToast(R.string.send_phone_captcha_success)
                    // The countdown starts only after the server confirms the send.
                    startCountDownForNextSend()
                    showSoftInputFromWindowNow(mEtCaptcha)
                } else {
                    showToast(result.msg)
                }
            }
            API.USER_LOGIN -> {
                val r: ResultLogin = fromJson(response, ResultLogin::class.java)
                if (r.isSuccess) {
                    val data = r.data
                    // A success with no data does nothing more.
                    if (data != null) {
                        F.login(this, data)
                        putString("last_login_account_phone", mPhone)
                        loadData(API.GET_USER, true)
                    }
                } else {
                    showToast(r.msg)
                }
            }
            API.REBIND_PHONE -> {
                val r: Result = fromJson(response, Result::class.java)
                if (r.isSuccess) {
                    // A successful rebind updates the in-memory user's mobile and the saved phone,
                    // then closes without a toast.
                    F.mUser.mobile = mPhone
                    putString("last_login_account_phone", mPhone)
                    finish()
                } else {
                    showToast(r.msg)
                }
            }
            API.GET_USER -> {
                val r: ResultGetUser = fromJson(response, ResultGetUser::class.java)
                if (r.isSuccess) {
                    val data = r.data
                    // Only a success that carries a user object changes state or closes the
                    // screen.
                    if (data != null && data.user != null) {
                        F.mUser.updateUserInfo(data.user!!)
                        F.updateUserInfo()
                        // Posted after F.mUser is updated, so subscribers read the refreshed
                        // profile.
                        EventBus.getDefault().post(LoginEvent())
                        // New users are sent on to BirthdayActivity, which replaces this screen;
                        // returning users just close it.
                        if (data.user!!.isNewUser) {
                            switchActivityAndFinish(BirthdayActivity::class.java, null)
                        } else {
                            finish()
                        }
                    }
                }
            }
            else -> {
            }
        }
    }

    private fun startCountDownForNextSend() {
        // A total of 60000 ms with 1000 ms ticks gives about one label update per second for a
        // minute.
        mTimeCount = TimeCount(60000, 1000)
        mTimeCount?.start()
    }

    override fun onDestroy() {
        // Cancelling stops further onTick calls from writing to a destroyed activity's button;
        // clearing the field drops the reference.
        mTimeCount?.cancel()
        mTimeCount = null
        super.onDestroy()
    }

    /**
     * Declared inner so its callbacks can reach mBtnSendCaptcha and mTimeCount.
     */
    inner class TimeCount(millisInFuture: Long, countDownInterval: Long) : CountDownTimer(millisInFuture, countDownInterval) {
        override fun onTick(millisUntilFinished: Long) {
            // This is re-applied on every tick to keep the button disabled during the countdown.
            mBtnSendCaptcha.isEnabled = false
            // Integer division floors the value. For example, 45300 ms left becomes 45, and "45s"
            // is inserted into the resend_after format.
            val text = String.format(getString(R.string.resend_after), "${millisUntilFinished / 1000}s")
            mBtnSendCaptcha.text = text
        }

        override fun onFinish() {
            // Clearing the field first lets the phone watcher's check pass again. Send is
            // re-enabled even if the phone field is empty; a tap then gets the invalid-phone
            // toast.
            mTimeCount = null
            mBtnSendCaptcha.isEnabled = true
            mBtnSendCaptcha.setText(R.string.send)
        }
    }

}
