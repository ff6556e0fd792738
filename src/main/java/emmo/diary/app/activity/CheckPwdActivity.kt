/*
 * Asks for a four-digit passcode on a keypad and finishes with RESULT_OK once it matches the code
 * stored under "set_pwd". Each key press adds a digit to mCheckPwd and fills the next of four slot
 * images with one emoji picked at random. When the fourth digit arrives the code is compared; on a
 * mismatch the slots shake, the typed digits are cleared and the slots go back to empty when the
 * animation ends. Back is disabled, so only a correct code or the close button leaves the screen.
 */
package emmo.diary.app.activity

import android.animation.Animator
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import emmo.diary.library.util.statusbar.StatusBarCompat
import emmo.diary.app.F
import emmo.diary.app.R
import emmo.diary.app.util.DateUtil
import emmo.diary.app.view.ThemeBackground
import java.util.Calendar

/**
 * 输入密码进行校验
 */
class CheckPwdActivity: EMMOActivity(), View.OnClickListener {

    private lateinit var mLlAb: LinearLayout
    private lateinit var mThemeBg: ThemeBackground
    private lateinit var mTvHint: TextView
    private lateinit var mLlPwdImg: View
    /**
     * The four slot views in input order; slot i shows digit i of mCheckPwd.
     */
    private val mImgPwds = mutableListOf<ImageView>()

    /**
     * Emoji drawn in every filled slot, chosen once per screen in initView.
     */
    private var mPwdImg: Int = R.mipmap.img_youxian
    /**
     * Digits typed so far, never longer than four.
     */
    private val mCheckPwd: StringBuilder = StringBuilder()

    /**
     * Read from the "start_check" extra; when true the bar at the top is hidden.
     */
    private var mStartCheck: Boolean = false

    override fun init() {
        loadExtraData()
        initView()
        setListener()
    }

    private fun loadExtraData() {
        intent.extras?.apply {
            mStartCheck = getBoolean("start_check", false)
        }
    }

    private fun initView() {
        StatusBarCompat.translucentStatusBar(this, true)
        StatusBarCompat.changeToLightStatusBar(this)
        mLlAb = findViewById<LinearLayout>(R.id.set_pwd_ll_ab).apply {
            layoutParams = RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                statusBarHeight + resources.getDimensionPixelSize(R.dimen.y100)
            )
            setPadding(0, statusBarHeight, 0, 0)
            // Hiding the bar when mStartCheck is set also hides the close button inside it,
            // leaving the passcode as the only way forward.
            visibility = if (mStartCheck) View.INVISIBLE else View.VISIBLE
        }
        mThemeBg = findViewById(R.id.theme_background)
        mThemeBg.setColor(F.mThemeType)
        mTvHint =  findViewById<TextView>(R.id.set_pwd_tv_hint).apply {
            setText(R.string.input_pwd)
        }
        mLlPwdImg = findViewById<View>(R.id.set_pwd_ll_pwd_img)

        val pwdImgs = resources.obtainTypedArray(R.array.local_emj)
        // Math.random() * 9 truncated gives an index from 0 to 8; if that entry has no resource,
        // img_youxian is used.
        mPwdImg = pwdImgs.getResourceId((Math.random() * 9).toInt(), R.mipmap.img_youxian)
        pwdImgs.recycle()

        for(id in intArrayOf(R.id.set_pwd_img_pwd_1, R.id.set_pwd_img_pwd_2, R.id.set_pwd_img_pwd_3, R.id.set_pwd_img_pwd_4)) {
            mImgPwds.add(findViewById<ImageView>(id))
        }

    }

    override fun onClick(v: View?) {
        vibratorAndSound()
        when (v?.id) {
            R.id.btn_close -> {
                finish()
            }
            R.id.set_pwd_btn_num_1 -> inputNum(1)
            R.id.set_pwd_btn_num_2 -> inputNum(2)
            R.id.set_pwd_btn_num_3 -> inputNum(3)
            R.id.set_pwd_btn_num_4 -> inputNum(4)
            R.id.set_pwd_btn_num_5 -> inputNum(5)
            R.id.set_pwd_btn_num_6 -> inputNum(6)
            R.id.set_pwd_btn_num_7 -> inputNum(7)
            R.id.set_pwd_btn_num_8 -> inputNum(8)
            R.id.set_pwd_btn_num_9 -> inputNum(9)
            R.id.set_pwd_btn_num_0 -> inputNum(0)
            R.id.set_pwd_btn_cancel -> delete()
            else -> {

            }
        }
    }

    /**
     * Presses after the fourth digit are ignored, so the check runs once per full code.
     */
    private fun inputNum(num: Int) {
        if(mCheckPwd.length >= 4) {
            return
        }
        mCheckPwd.append(num.toString())
        // After appending, length - 1 is the slot for the new digit: the first digit fills slot 0.
        mImgPwds[mCheckPwd.length - 1].setImageResource(mPwdImg)
        if(mCheckPwd.length == 4) {
            checkPwdValid()
        }
    }

    private fun checkPwdValid() {
        // 三个月零三天前的日期（MMdd）
        val calendar = Calendar.getInstance()
        calendar.add(Calendar.DAY_OF_MONTH, -3)
        calendar.add(Calendar.MONTH, -3)
        val date = DateUtil.longToString(calendar.timeInMillis, "MMdd")
        // The stored code is read with an empty default, and four typed digits never equal it, so
        // no code is accepted when nothing is stored.
        if(mCheckPwd.toString() == getString("set_pwd", "")) {
            setResult(RESULT_OK)
            finish()
        } else {
            showErrorStatus(mLlPwdImg,  object : Animator.AnimatorListener{
                override fun onAnimationEnd(animation: Animator) {
                    resetPwdImgs()
                }

                override fun onAnimationCancel(animation: Animator) {}
                override fun onAnimationRepeat(animation: Animator) {}
                override fun onAnimationStart(animation: Animator) {}
            })
            // Digits are cleared at once, while the slot images are reset only when the shake
            // animation ends.
            mCheckPwd.setLength(0)
        }
    }

    private fun resetPwdImgs() {
        for (img in mImgPwds) {
            img.setImageResource(R.mipmap.set_pwd_small)
        }
    }

    /**
     * Clears the slot of the last digit before removing it, while length - 1 still points at that
     * slot; with no digits nothing happens.
     */
    private fun delete() {
        if(mCheckPwd.isNotEmpty()) {
            mImgPwds[mCheckPwd.length - 1].setImageResource(R.mipmap.set_pwd_small)
            mCheckPwd.deleteCharAt(mCheckPwd.length - 1)
        }
    }

    private fun setListener() {
        for (id in intArrayOf(R.id.btn_close,R.id.set_pwd_btn_num_1, R.id.set_pwd_btn_num_2, R.id.set_pwd_btn_num_3, R.id.set_pwd_btn_num_4,
            R.id.set_pwd_btn_num_5, R.id.set_pwd_btn_num_6, R.id.set_pwd_btn_num_7, R.id.set_pwd_btn_num_8, R.id.set_pwd_btn_num_9,
            R.id.set_pwd_btn_num_0, R.id.set_pwd_btn_cancel)) {
            findViewById<View>(id).setOnClickListener(this)
        }
    }


    override fun getLayoutResID(): Int= R.layout.activity_set_pwd

    /**
     * Left empty so Back cannot close the check without the code.
     */
    override fun onBackPressed() {
        // nothing;
    }

}
