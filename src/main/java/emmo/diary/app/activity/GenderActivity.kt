/*
 * Onboarding step that asks for the user's gender. Tapping boy or girl sets mGender and sends
 * EDIT_USER; a successful result, or the skip button, opens AvatarActivity. The activity is
 * registered on EventBus from onCreate until onDestroy, so a FillInfoEvent posted elsewhere closes
 * it.
 */
package emmo.diary.app.activity

import android.graphics.Paint
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import de.greenrobot.event.EventBus
import emmo.diary.library.util.statusbar.StatusBarCompat
import emmo.diary.app.F
import emmo.diary.app.R
import emmo.diary.app.constants.API
import emmo.diary.app.model.FillInfoEvent
import emmo.diary.app.model.MParam
import emmo.diary.app.result.Result
import emmo.diary.app.view.ThemeBackground

/**设置性别引导页
 */
class GenderActivity : EMMOUnlockActivity(), View.OnClickListener {

    private lateinit var mLlAb: LinearLayout
    private lateinit var mThemeBg: ThemeBackground
    private lateinit var mBtnBoy: TextView
    private lateinit var mBtnGirl: TextView
    /**
     * Starts at 2. Both buttons overwrite it with 0 or 1 before any EDIT_USER request, so the
     * starting value is never sent from these handlers.
     */
    private var mGender = 2

    override fun init() {
        initView()
        setListener()
    }

    override fun getLayoutResID(): Int {
        return R.layout.activity_gender
    }

    private fun initView() {
        StatusBarCompat.translucentStatusBar(this, true)
        StatusBarCompat.changeToLightStatusBar(this)

        mLlAb = findViewById(R.id.gender_ll_ab) as LinearLayout
        val height = getStatusBarHeight() + resources.getDimensionPixelSize(R.dimen.y100)
        val layoutParams = RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height)
        mLlAb.layoutParams = layoutParams
        mLlAb.setPadding(0, getStatusBarHeight(), 0, 0)

        mThemeBg = findViewById(R.id.theme_background) as ThemeBackground
        mThemeBg.setColor(F.mThemeType)
        mBtnBoy = findViewById(R.id.gender_btn_boy) as TextView
        // setFlags replaces every paint flag with the underline flag, which is why anti-aliasing
        // is switched back on right after.
        mBtnBoy.paint.setFlags(Paint.UNDERLINE_TEXT_FLAG)
        mBtnBoy.paint.setAntiAlias(true)
        mBtnGirl = findViewById(R.id.gender_btn_girl) as TextView
        mBtnGirl.paint.setFlags(Paint.UNDERLINE_TEXT_FLAG)
        mBtnGirl.paint.setAntiAlias(true)
    }

    private fun setListener() {
        // All four views share this activity as listener, and onClick dispatches on the view id.
        val ids = intArrayOf(R.id.btn_back, R.id.gender_btn_skip, R.id.gender_btn_boy, R.id.gender_btn_girl)
        for (id in ids) {
            findViewById<View>(id).setOnClickListener(this)
        }
    }

    override fun onClick(v: View?) {
        vibratorAndSound()
        when (v?.id) {
            R.id.btn_back -> finish()
            // Skipping moves on to the avatar step without sending any request.
            R.id.gender_btn_skip -> switchActivity(AvatarActivity::class.java, null)
            R.id.gender_btn_boy -> {
                mGender = 0
                loadData(API.EDIT_USER, true)
            }
            R.id.gender_btn_girl -> {
                mGender = 1
                loadData(API.EDIT_USER, true)
            }
        }
    }

    override fun initParams(param: MParam) {
        when (param.api) {
            API.EDIT_USER -> {
                // The user is identified here by the uid field, and the chosen gender goes in
                // "sex".
                param.addParam("userId", F.mUser.uid.toString())
                param.addParam("sex", mGender)
            }
            else -> {}
        }
    }

    override fun disposeResult(api: API, response: String?) {
        // A null response does nothing, so the screen stays and the user can tap again.
        if (response == null){
            return
        }
        when (api) {
            API.EDIT_USER -> {
                val result = fromJson(response, Result::class.java)
                if (!result.isSuccess) {
                    showToast(result.msg)
                    return
                }
                // The next step opens only after a successful edit. A failure shows the server
                // message and stays on this screen.
                switchActivity(AvatarActivity::class.java, null)
            }
            else -> {}
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registered here and unregistered in onDestroy, so events reach only a live instance.
        EventBus.getDefault().register(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    /**
     * EventBus finds this handler by its onEventMainThread name and runs it on the main thread. A
     * FillInfoEvent closes this page.
     */
    fun onEventMainThread(event: FillInfoEvent) {
        finish()
    }
}
