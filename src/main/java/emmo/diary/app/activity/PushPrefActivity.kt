/*
 * Shows five push-alert switches for the signed-in user and sends each change to the server.
 * initView checks each box from a string flag on F.mUser. setListener then attaches the listeners.
 * A toggle calls loadData with one API constant. initParams builds that request from the box's
 * current state. disposeResult handles the reply: on success it copies the same state back into
 * F.mUser and calls F.updateUserInfo. The five checkbox fields and F.mUser are the state these
 * steps share.
 */
package emmo.diary.app.activity

import android.graphics.drawable.GradientDrawable
import android.view.View
import android.widget.CheckBox
import android.widget.CompoundButton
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

class PushPrefActivity : EMMOUnlockActivity(), View.OnClickListener,
                         CompoundButton.OnCheckedChangeListener {
    /**
     * Action-bar container; initView resizes it so it extends under the translucent status bar.
     */
    private lateinit var mLlAb: LinearLayout
    private lateinit var mThemeBg: ThemeBackground
    private lateinit var mSvContent: ScrollView
    private lateinit var mLlBlock1: LinearLayout
    private lateinit var mLlBlock2: LinearLayout
    private lateinit var mLlBlock3: LinearLayout
    private lateinit var mLlBlock4: LinearLayout
    private lateinit var mLlBlock5: LinearLayout
    private lateinit var mCbRankNotify: CheckBox
    private lateinit var mCbPraiseNotify: CheckBox
    private lateinit var mCbCommentNotify: CheckBox
    private lateinit var mCbFocusNotify: CheckBox
    private lateinit var mCbDownloadNotify: CheckBox

    override fun getLayoutResID(): Int = R.layout.activity_push_pref

    /**
     * initView sets the boxes' checked state before setListener attaches listeners, so seeding
     * them from F.mUser sends no requests.
     */
    override fun init() {
        initView()
        setListener()
    }

    private fun initView() {
        StatusBarCompat.translucentStatusBar(this, true)
        StatusBarCompat.changeToLightStatusBar(this)
        mLlAb = findViewById(R.id.push_pref_ll_ab)
        // Height is the status bar height plus the y100 dimension, and the top padding equals the
        // status bar height. For example, a 72px status bar and a 200px y100 give a 272px bar with
        // 72px top padding.
        mLlAb.layoutParams = RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                statusBarHeight + resources.getDimensionPixelSize(R.dimen.y100))
        mLlAb.setPadding(0, statusBarHeight, 0, 0)
        mThemeBg = findViewById(R.id.theme_background)
        mThemeBg.setColor(F.mThemeType)
        mSvContent = findViewById(R.id.push_pref_sv_content)
        OverScrollDecoratorHelper.setUpOverScroll(mSvContent)
        mLlBlock1 = findViewById(R.id.push_pref_ll_block_1)
        mLlBlock2 = findViewById(R.id.push_pref_ll_block_2)
        mLlBlock3 = findViewById(R.id.push_pref_ll_block_3)
        mLlBlock4 = findViewById(R.id.push_pref_ll_block_4)
        mLlBlock5 = findViewById(R.id.push_pref_ll_block_5)
        val user = F.mUser

        // The checkbox fields are assigned only when F.mUser is non-null. initParams and
        // disposeResult read them and assume that happened; onCheckedChanged returns early if not.
        if (user != null) {
            mCbRankNotify = findViewById(R.id.push_pref_cb_rank_notify)
            // Only the exact string "1" checks a box; "0", null or any other value leaves it
            // unchecked.
            mCbRankNotify.isChecked = "1" == user.isReceiveRankAlerts
            mCbPraiseNotify = findViewById(R.id.push_pref_cb_praise_notify)
            mCbPraiseNotify.isChecked = "1" == user.isReceiveLikeAlerts
            mCbCommentNotify = findViewById(R.id.push_pref_cb_set_comment_notify)
            mCbCommentNotify.isChecked = "1" == user.isReceiveCommentAlerts
            mCbFocusNotify = findViewById(R.id.push_pref_cb_focus_notify)
            mCbFocusNotify.isChecked = "1" == user.isReceiveFollowAlerts
            mCbDownloadNotify = findViewById(R.id.push_pref_cb_download_notify)
            mCbDownloadNotify.isChecked = "1" == user.isReceiveDownloadAlerts
        }

        // Tints the five block backgrounds to match the current theme.
        updateThemeBg()
    }

    private fun setListener() {
        // Looks the boxes up by id instead of using the fields, so listeners are attached even
        // when F.mUser was null and the fields were never assigned.
        intArrayOf(R.id.push_pref_cb_rank_notify, R.id.push_pref_cb_praise_notify,
                R.id.push_pref_cb_set_comment_notify, R.id.push_pref_cb_focus_notify,
                R.id.push_pref_cb_download_notify).forEach { id ->
            findViewById<CheckBox>(id).setOnCheckedChangeListener(this) }
        findViewById<View>(R.id.btn_back).setOnClickListener(this)
    }

    /**
     * Every click vibrates or plays a sound; only the back button closes the screen.
     */
    override fun onClick(v: View?) {
        vibratorAndSound()
        if (v?.id == R.id.btn_back) {
            finish()
        }
    }

    /**
     * Every toggle sends one request for the matching setting, once the checkbox fields are
     * assigned. The value sent is read from the checkbox when initParams builds the request, not
     * taken from isChecked here.
     */
    override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
        // Checking one field is enough because all five are assigned together in the same block of
        // initView.
        if (!::mCbRankNotify.isInitialized) {
            return
        }
        // A view that matches none of the five fields sends no request but still triggers
        // vibratorAndSound.
        when (buttonView) {
            mCbRankNotify -> {
                loadData(API.EDIT_USER_RANK_ALERTS, true)
            }
            mCbPraiseNotify -> {
                loadData(API.EDIT_USER_LIKE_ALERTS, true)
            }
            mCbCommentNotify -> {
                loadData(API.EDIT_USER_COMMENT_ALERTS, true)
            }
            mCbFocusNotify -> {
                loadData(API.EDIT_USER_FOLLOW_ALERTS, true)
            }
            mCbDownloadNotify -> {
                loadData(API.EDIT_USER_DOWNLOAD_ALERTS, true)
            }
        }
        vibratorAndSound()
    }

    private fun updateThemeBg() {
        mThemeBg.setColor(F.mThemeType)
        // All five blocks share one colour, darken(0.1f) of the theme type. Each block background
        // must be a GradientDrawable, or the cast throws.
        val bgDarkenColor = F.mThemeType.darken(0.1f)
        (mLlBlock1.background as GradientDrawable).setColor(bgDarkenColor)
        (mLlBlock2.background as GradientDrawable).setColor(bgDarkenColor)
        (mLlBlock3.background as GradientDrawable).setColor(bgDarkenColor)
        (mLlBlock4.background as GradientDrawable).setColor(bgDarkenColor)
        (mLlBlock5.background as GradientDrawable).setColor(bgDarkenColor)
    }

    override fun initParams(param: MParam) {
        // Every request carries userId. F.mUser must be non-null here, or the !! throws.
        param.addParam("userId", F.mUser!!.uid.toString())
        when (param.api) {
            API.EDIT_USER_RANK_ALERTS -> {
                // The server receives an integer 1 or 0, while F.mUser stores the same flag as the
                // string "1" or "0".
                param.addParam("isReceiveRankAlerts", if (mCbRankNotify.isChecked) 1 else 0)
            }
            API.EDIT_USER_LIKE_ALERTS -> {
                param.addParam("isReceiveLikeAlerts", if (mCbPraiseNotify.isChecked) 1 else 0)
            }
            API.EDIT_USER_COMMENT_ALERTS -> {
                param.addParam("isReceiveCommentAlerts", if (mCbCommentNotify.isChecked) 1 else 0)
            }
            API.EDIT_USER_FOLLOW_ALERTS -> {
                param.addParam("isReceiveFollowAlerts", if (mCbFocusNotify.isChecked) 1 else 0)
            }
            API.EDIT_USER_DOWNLOAD_ALERTS -> {
                param.addParam("isReceiveDownloadAlerts", if (mCbDownloadNotify.isChecked) 1 else 0)
            }
            else -> {}
        }
    }

    override fun disposeResult(api: API, response: String?) {
        // With no response nothing is stored, so the box keeps its new state while F.mUser keeps
        // the old flag.
        if (response == null) {
            return
        }
        val result = fromJson(response, Result::class.java)
        // On a failed result the server's msg is shown, and F.mUser is left unchanged.
        if (!result.isSuccess) {
            showToast(result.msg)
            return
        }
        when (api) {
            API.EDIT_USER_RANK_ALERTS -> {
                // Stores "1" or "0" from the box's state when the reply arrives, the same form
                // initView reads, so reopening the screen shows the saved value.
                F.mUser!!.isReceiveRankAlerts = (if (mCbRankNotify.isChecked) 1 else 0).toString()
                F.updateUserInfo()
            }
            API.EDIT_USER_LIKE_ALERTS -> {
                F.mUser!!.isReceiveLikeAlerts = (if (mCbPraiseNotify.isChecked) 1 else 0).toString()
                F.updateUserInfo()
            }
            API.EDIT_USER_COMMENT_ALERTS -> {
                F.mUser!!.isReceiveCommentAlerts = (if (mCbCommentNotify.isChecked) 1 else 0).toString()
                F.updateUserInfo()
            }
            API.EDIT_USER_FOLLOW_ALERTS -> {
                F.mUser!!.isReceiveFollowAlerts = (if (mCbFocusNotify.isChecked) 1 else 0).toString()
                F.updateUserInfo()
            }
            API.EDIT_USER_DOWNLOAD_ALERTS -> {
                F.mUser!!.isReceiveDownloadAlerts = (if (mCbDownloadNotify.isChecked) 1 else 0).toString()
                F.updateUserInfo()
            }
            else -> {}
        }
    }
}
