/*
 * Collects a four-digit passcode twice through an on-screen keypad; when both entries match, it
 * stores the code under "set_pwd" through `putString`, returns `RESULT_OK` and finishes. `onClick`
 * sends each digit to `inputNum` and the cancel key to `delete`. Both act on the active buffer:
 * `mNewPwd` until it holds four digits, then `mConfirmPwd`. Four image slots mark the filled
 * positions with one randomly chosen image. A mismatch vibrates, shakes the slot row and clears
 * only the confirmation buffer, so the user re-enters just the confirmation.
 */
package emmo.diary.app.activity

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.app.Activity
import android.content.Context
import android.os.Vibrator
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import emmo.diary.library.util.statusbar.StatusBarCompat
import emmo.diary.app.F
import emmo.diary.app.R
import emmo.diary.app.view.ThemeBackground

class SetPwdActivity : EMMOActivity(), View.OnClickListener {

    /**
     * Image used for filled slots; `initView` replaces this default with a random pick.
     */
    private var mPwdImg = R.mipmap.img_youxian

    private lateinit var mThemeBg: ThemeBackground
    private lateinit var mLlAb: LinearLayout
    private lateinit var mLlPwdImg: View
    private lateinit var mTvHint: TextView
    /**
     * Holds the four slot views in order; index i shows digit i+1 of the active buffer.
     */
    private val mImgPwds = mutableListOf<ImageView>()

    private val mNewPwd = kotlin.text.StringBuilder()
    private val mConfirmPwd = kotlin.text.StringBuilder()

    override fun init() {
        initView()
        setListener()
    }

    private fun initView() {
        StatusBarCompat.translucentStatusBar(this, true)
        StatusBarCompat.changeToLightStatusBar(this)

        mLlAb = findViewById(R.id.set_pwd_ll_ab)
        mLlAb.layoutParams = RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, getStatusBarHeight() + resources.getDimensionPixelSize(R.dimen.y100))
        mLlAb.setPadding(0, getStatusBarHeight(), 0, 0)

        mThemeBg = findViewById(R.id.theme_background)
        mThemeBg.setColor(F.mThemeType)

        mTvHint = findViewById(R.id.set_pwd_tv_hint)
        mLlPwdImg = findViewById(R.id.set_pwd_ll_pwd_img)

        val emjArray = resources.obtainTypedArray(R.array.local_emj)
        // `Math.random()` times 9, truncated, gives an index from 0 to 8, so only the first nine
        // entries of `local_emj` can be chosen; an entry without a resource falls back to the
        // default.
        mPwdImg = emjArray.getResourceId((Math.random() * 9).toInt(), R.mipmap.img_youxian)
        emjArray.recycle()

        (listOf(R.id.set_pwd_img_pwd_1, R.id.set_pwd_img_pwd_2, R.id.set_pwd_img_pwd_3, R.id.set_pwd_img_pwd_4)).forEach { mImgPwds.add(findViewById(it)) }
    }

    private fun setListener() {
        (listOf(R.id.btn_close, R.id.set_pwd_btn_num_1, R.id.set_pwd_btn_num_2, R.id.set_pwd_btn_num_3,
                R.id.set_pwd_btn_num_4, R.id.set_pwd_btn_num_5, R.id.set_pwd_btn_num_6, R.id.set_pwd_btn_num_7,
                R.id.set_pwd_btn_num_8, R.id.set_pwd_btn_num_9, R.id.set_pwd_btn_num_0, R.id.set_pwd_btn_cancel)).forEach { findViewById<View>(it).setOnClickListener(this) }
    }

    override fun onClick(v: View?) {
        vibratorAndSound()
        when (v?.id) {
            R.id.btn_close -> finish()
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
        }
    }

    private fun inputNum(num: Int) {
        // The phase is decided by the first buffer alone: exactly four digits means confirmation
        // input.
        if (mNewPwd.length == 4) {
            if (mConfirmPwd.length < 4) {
                mConfirmPwd.append(num.toString())
                // The slot index is the new length minus one; e.g. the third confirmation digit
                // fills slot 2.
                mImgPwds[mConfirmPwd.length - 1].setImageResource(mPwdImg)
            }

            // The comparison runs as soon as the fourth confirmation digit arrives.
            if (mConfirmPwd.length == 4) {
                checkPwdValid()
            }
        } else {
            mNewPwd.append(num.toString())
            mImgPwds[mNewPwd.length - 1].setImageResource(mPwdImg)
            if (mNewPwd.length == 4) {
                mTvHint.setText(R.string.input_pwd_again)
                // Empties the slots so the same four are reused for the confirmation entry.
                resetPwdImgs()
            }
        }
    }

    private fun checkPwdValid() {
        if (mConfirmPwd.toString() != mNewPwd.toString()) {
            showErrorStatus()
            // `mNewPwd` stays at length 4, so later digits keep going to confirmation. The slots
            // stay filled until the shake animation ends.
            mConfirmPwd.setLength(0)
        } else {
            // The stored value is the four digits as typed, e.g. "1234".
            putString("set_pwd", mConfirmPwd.toString())
            setResult(Activity.RESULT_OK)
            finish()
        }
    }

    private fun resetPwdImgs() {
        mImgPwds.forEach { it.setImageResource(R.mipmap.set_pwd_small) }
    }

    private fun showErrorStatus() {
        val vibrator = getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
        // The pattern alternates off and on, 100 ms each: wait, buzz, wait, buzz, and -1 means no
        // repeat.
        vibrator.vibrate(longArrayOf(100, 100, 100, 100), -1)

        val allAnimations = mutableListOf<Animator>()
        // Moves the slot row to -50, then 50, then -50 and back to 0 pixels over 400 ms.
        val shakeAnimation = ObjectAnimator.ofFloat(mLlPwdImg, "translationX", -50f, 50f, -50f, 0f)
        shakeAnimation.duration = 400
        allAnimations.add(shakeAnimation)

        val animatorSet = AnimatorSet()
        animatorSet.playTogether(allAnimations)
        animatorSet.start()
        animatorSet.addListener(object : Animator.AnimatorListener {
            override fun onAnimationRepeat(animation: Animator) {
            }

            // Empties the slots only after the shake, so the wrong entry stays visible while the
            // row moves.
            override fun onAnimationEnd(animation: Animator) {
                resetPwdImgs()
            }

            override fun onAnimationCancel(animation: Animator) {
            }

            override fun onAnimationStart(animation: Animator) {
            }

        })
    }

    private fun delete() {
        // Deletes from the same active buffer. In the confirmation phase, an empty confirmation
        // buffer makes this do nothing, so the first entry can no longer be edited.
        if (mNewPwd.length == 4) {
            if (mConfirmPwd.length > 0) {
                // The slot is cleared before the character is removed, because its index comes
                // from the current length; e.g. length 2 clears slot 1.
                mImgPwds[mConfirmPwd.length - 1].setImageResource(R.mipmap.set_pwd_small)
                mConfirmPwd.deleteCharAt(mConfirmPwd.length - 1)
            }
        } else {
            if (mNewPwd.length > 0) {
                mImgPwds[mNewPwd.length - 1].setImageResource(R.mipmap.set_pwd_small)
                mNewPwd.deleteCharAt(mNewPwd.length - 1)
            }
        }
    }

    override fun getLayoutResID() = R.layout.activity_set_pwd
}
