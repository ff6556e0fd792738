/*
 * Runs an email sign-in with a verification code, or re-binds the current user's email, depending
 * on the "is_bind_email" extra read in init. That flag sets the title, the button label, whether
 * the last account is prefilled, and which API checkBeforeLogin requests. Text and focus listeners
 * keep the buttons and clear icons in step with the two fields. Clicks validate the email and call
 * loadData; initParams supplies each API's parameters and disposeResult handles each reply. A
 * confirmed send starts a 60-second TimeCount that blocks resending, and a successful login chains
 * into GET_USER before posting LoginEvent and leaving.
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

class LoginActivity : EMMOUnlockActivity(), View.OnClickListener {

    private lateinit var mLlAb: LinearLayout
    private lateinit var mThemeBg: ThemeBackground
    private lateinit var mTvTitle: TextView
    private lateinit var mEtEmail: EditText
    private lateinit var mBtnClearEmail: ImageView
    private lateinit var mEtCaptcha: EditText
    private lateinit var mBtnClearCaptcha: ImageView
    private lateinit var mBtnSendCaptcha: TextView
    private lateinit var mBtnLogin: TextView
    /**
     * Copied from the field at click time, so initParams and disposeResult use the value that
     * passed validation even if the field is edited while a request is pending.
     */
    private var mEmail = ""
    /**
     * True only when the starting intent carries "is_bind_email" as true; otherwise the screen is
     * a plain login.
     */
    private var isBindEmail = false

    override fun init() {
        isBindEmail = intent.getBooleanExtra("is_bind_email", false)
        initView()
        setListener()
    }

    private fun initView() {
        StatusBarCompat.translucentStatusBar(this, true)
        StatusBarCompat.changeToLightStatusBar(this)

        mLlAb = findViewById(R.id.login_ll_ab)
        // The bar height is the status bar height plus the y100 dimension, and the top padding
        // below shifts its content under the translucent status bar.
        mLlAb.layoutParams = RelativeLayout.LayoutParams(
            RelativeLayout.LayoutParams.MATCH_PARENT,
            statusBarHeight + resources.getDimensionPixelSize(
                R.dimen.y100
            )
        )
        mLlAb.setPadding(0, statusBarHeight, 0, 0)

        mThemeBg = findViewById(R.id.theme_background)
        mThemeBg.setColor(F.mThemeType)

        mTvTitle = findViewById(R.id.tv_title)
        mTvTitle.text = loadStringRes(if (isBindEmail) R.string.email_bind else R.string.email_login)

        mEtEmail = findViewById(R.id.login_et_email)
        // Only login mode prefills the saved account; binding starts with an empty field.
        if (!isBindEmail) {
            mEtEmail.setText(
                getString(
                    "last_login_account",
                    ""
                )
            )
        }

        mBtnClearEmail = findViewById(R.id.login_btn_clear_email)
        mBtnClearEmail.visibility = if (mEtEmail.text.isNotEmpty()) View.VISIBLE else View.INVISIBLE

        mEtCaptcha = findViewById(R.id.login_et_captcha)
        mBtnClearCaptcha = findViewById(R.id.login_btn_clear_captcha)

        mBtnSendCaptcha = findViewById(R.id.login_btn_send_captcha)
        // Sets only the starting state; the email watcher keeps it updated afterwards.
        mBtnSendCaptcha.setEnabled(mEtEmail.text.isNotEmpty())

        mBtnLogin = findViewById(R.id.login_btn_login)
        mBtnLogin.text = loadStringRes(if (isBindEmail) R.string.bind else R.string.login)
        // Assigning flags replaces every paint flag with the underline flag, which clears
        // anti-aliasing, so the next line turns it back on.
        mBtnLogin.paint.flags = Paint.UNDERLINE_TEXT_FLAG
        mBtnLogin.paint.isAntiAlias = true

        showSoftInputFromWindowNow(mEtEmail)
    }

    private fun setListener() {
        val clickViews = intArrayOf(
            R.id.btn_back, R.id.login_btn_send_captcha,
            R.id.login_btn_login, R.id.login_btn_clear_email, R.id.login_btn_clear_captcha
        )
        for (id in clickViews) {
            findViewById<View>(id).setOnClickListener(this)
        }

        mEtEmail.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                // While a countdown is running (mTimeCount non-null), sending stays disabled even
                // if the email is edited, so changing the address cannot skip the wait.
                mBtnSendCaptcha.isEnabled = mTimeCount == null && mEtEmail.text.isNotEmpty()
                mBtnLogin.isEnabled =
                    mEtEmail.text.isNotEmpty() && mEtCaptcha.text.isNotEmpty()
                mBtnClearEmail.visibility = if (mEtEmail.text.isNotEmpty()) View.VISIBLE else View.INVISIBLE
            }

            override fun afterTextChanged(s: Editable) {}
        })
        // The clear icon shows only while the field has focus and holds text; losing focus always
        // hides it.
        mEtEmail.setOnFocusChangeListener { _, hasFocus ->
            if (!hasFocus) {
                mBtnClearEmail.visibility = View.INVISIBLE
            } else {
                mBtnClearEmail.visibility = if (mEtEmail.text.isNotEmpty()) View.VISIBLE else View.INVISIBLE
            }
        }

        mEtCaptcha.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                mBtnLogin.isEnabled =
                    mEtEmail.text.isNotEmpty() && mEtCaptcha.text.isNotEmpty()
                mBtnClearCaptcha.visibility = if (mEtCaptcha.text.isNotEmpty()) View.VISIBLE else View.INVISIBLE
            }

            override fun afterTextChanged(s: Editable) {}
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
        // Runs for every click, including ids that match no branch.
        vibratorAndSound()
        when (v?.id) {
            R.id.btn_back -> finish()
            R.id.login_btn_clear_email -> {
                mEtEmail.setText("")
            }
            R.id.login_btn_clear_captcha -> {
                mEtCaptcha.setText("")
            }
            R.id.login_btn_send_captcha -> {
                checkBeforeGetCaptcha()
            }
            R.id.login_btn_login -> {
                checkBeforeLogin()
            }
        }
    }

    private fun checkBeforeGetCaptcha() {
        mEmail = mEtEmail.text.toString()
        // An invalid address stops here with a toast and sends no request.
        if (!RegexUtil.checkEmail(mEmail)) {
            showToast(R.string.invalid_email)
            return
        }
        loadData(
            API.SEND_EMAIL, true
        )
    }

    private fun checkBeforeLogin() {
        mEmail = mEtEmail.text.toString()
        // Only the email is checked below; the captcha is sent as typed, though the login button
        // is enabled only while it is non-empty.
        mCaptcha = mEtCaptcha.text.toString()
        if (!RegexUtil.checkEmail(mEmail)) {
            showToast(R.string.invalid_email)
            return
        }
        if (isBindEmail) {
            loadData(
                API.REBIND_EMAIL,
                true
            )
        } else {
            loadData(
                API.USER_LOGIN,
                true
            )
        }
    }

    override fun initParams(param: MParam) {
        when (param.api) {
            API.SEND_EMAIL -> {
                param.addParam("email", mEmail)
            }
            API.USER_LOGIN -> {
                param.addParam("email", mEmail)
                param.addParam("verificationCode", mCaptcha)
            }
            API.REBIND_EMAIL -> {
                // Uses the id of the user who is already logged in, since binding changes that
                // account's email.
                param.addParam("userId", F.mUser.uid.toString())
                param.addParam("email", mEmail)
                param.addParam("verificationCode", mCaptcha)
            }
            API.GET_USER -> {
                // The same uid is sent as both linkUserId and userId.
                param.addParam("linkUserId", F.mUser.uid.toString())
                param.addParam("userId", F.mUser.uid.toString())
            }
            else -> {
            }
        }
    }

    override fun disposeResult(api: API, response: String?) {
        // A null response is dropped without any message, so the screen simply stays as it was.
        if (response == null) {
            return
        }
        when (api) {
            API.SEND_EMAIL -> {
                val result = fromJson(response, Result::class.java)
                // The !! throws if fromJson returns null; on a failed result the server's msg is
                // shown and nothing else changes.
                if (!result!!.isSuccess) {
                    showToast(result.msg)
                    return
                }
                showToast(R.string.send_captcha_success)
                // The countdown starts only after the server confirms the send, and focus then
                // moves to the captcha field.
                startCountDownForNextSend()
                showSoftInputFromWindowNow(mEtCaptcha)
            }
            API.USER_LOGIN -> {
                val result = fromJson(response, ResultLogin::class.java)
                if (!result!!.isSuccess) {
                    showToast(result.msg)
                    return
                }
                val data = result.data
                // A successful reply without data does nothing further, leaving this screen open.
                if (data != null) {
                    F.login(this, data)
                    // The account is saved only after a successful login, so failed attempts never
                    // change what is prefilled next time.
                    putString(
                        "last_login_account",
                        mEmail
                    )
                    // The screen stays open until GET_USER returns; if that call fails, it returns
                    // silently and the screen remains.
                    loadData(
                        API.GET_USER,
                        true
                    )
                }
            }
            API.REBIND_EMAIL -> {
                val result = fromJson(response, Result::class.java)
                if (!result!!.isSuccess) {
                    showToast(result.msg)
                    return
                }
                // Updates the in-memory user and the saved account, then closes without fetching
                // the user again.
                F.mUser.email = mEmail
                putString(
                    "last_login_account",
                    mEmail
                )
                finish()
            }
            API.GET_USER -> {
                val result = fromJson(response, ResultGetUser::class.java)
                if (!result!!.isSuccess) {
                    return
                }
                val user = result.data?.user
                if (user != null) {
                    F.mUser.updateUserInfo(user)
                    F.updateUserInfo()
                    // Posted after the user info is updated, so subscribers see the new data
                    // before this screen moves on.
                    EventBus.getDefault().post(LoginEvent())
                    // New users are sent to BirthdayActivity, which replaces this screen; others
                    // just close it.
                    if (user.isNewUser) {
                        switchActivityAndFinish(BirthdayActivity::class.java, null)
                    } else {
                        finish()
                    }
                }
            }
            else -> {
            }
        }
    }

    override fun getLayoutResID(): Int {
        return R.layout.activity_login
    }

    /**
     * Set in checkBeforeLogin and read by initParams for USER_LOGIN and REBIND_EMAIL.
     */
    private var mCaptcha = ""
    /**
     * Non-null only while a countdown runs; onFinish and onDestroy reset it to null, and the email
     * watcher reads it.
     */
    private var mTimeCount: TimeCount? = null
    private fun startCountDownForNextSend() {
        // Runs for 60000 ms in 1000 ms ticks, so the label counts down from about 59s.
        val timeCount = TimeCount(60000, 1000)
        // Cancelling any earlier timer first keeps two timers from writing to the same button.
        mTimeCount?.cancel()
        mTimeCount = timeCount
        timeCount.start()
    }

    override fun onDestroy() {
        // Cancelled so that no tick or finish callback touches views after the activity is
        // destroyed.
        mTimeCount?.cancel()
        mTimeCount = null
        super.onDestroy()
    }

    inner class TimeCount(millisInFuture: Long, countDownInterval: Long) :
        CountDownTimer(millisInFuture, countDownInterval) {
        override fun onFinish() {
            // Clearing the field lets the email watcher enable sending again on the next edit.
            mTimeCount = null
            mBtnSendCaptcha.isEnabled = true
            mBtnSendCaptcha.setText(R.string.send)
        }

        override fun onTick(millisUntilFinished: Long) {
            mBtnSendCaptcha.isEnabled = false
            // Integer division floors the remaining time; for example, 42500 ms becomes 42, then
            // "42s", which is placed into the resend_after format string.
            mBtnSendCaptcha.text =
                String.format(
                    getString(R.string.resend_after),
                    (millisUntilFinished / 1000).toString() + "s"
                )
        }
    }
}
