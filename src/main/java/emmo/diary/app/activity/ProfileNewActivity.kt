/*
 * Shows the signed-in user's profile and lets the user edit it, change the avatar, sign out or
 * delete the account, reading the user from F.mUser and refreshing the fields on every resume.
 * init resolves the views, then attaches one click listener to a fixed list of ids, and onClick
 * dispatches on the tapped id. Requests go through loadData(api, ...): initParams adds the
 * parameters for each API value, and disposeResult handles the reply for that same value. An
 * avatar change runs from the menu dialog to onFinishUpload, which stores the file id in mFileId
 * and sends EDIT_USER. Two confirmation panels fade in and out, and the back key closes an open
 * panel before leaving the screen.
 */
package emmo.diary.app.activity

import android.graphics.Bitmap
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.ScrollView
import android.widget.TextView

import com.nostra13.universalimageloader.core.DisplayImageOptions

import emmo.diary.library.util.ImageLoaderUtil
import emmo.diary.library.util.statusbar.StatusBarCompat
import emmo.diary.app.F
import emmo.diary.app.R
import emmo.diary.app.constants.API
import emmo.diary.app.dialog.AvatarUploadMenuDialog
import emmo.diary.app.model.MParam
import emmo.diary.app.result.Result
import emmo.diary.app.view.ThemeBackground

import me.everything.android.ui.overscroll.OverScrollDecoratorHelper

class ProfileNewActivity : UploadFileBaseActivity(), View.OnClickListener, AvatarUploadMenuDialog.OnAvatarUploadMenuListener {

    /**
     * Order matters: setListener attaches listeners to views looked up by id, and several of those
     * views are styled in initView first.
     */
    override fun init() {
        initView()
        setListener()
    }

    /**
     * All lateinit views are assigned in initView; reading one before init runs throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var mImgAvatar: ImageView
    private lateinit var mTvNickname: TextView
    private lateinit var mTvMotto: TextView
    private lateinit var mTvId: TextView
    private lateinit var mTvEmail: TextView
    private lateinit var mTvPhone: TextView
    private lateinit var mLlAb: LinearLayout
    private lateinit var mThemeBg: ThemeBackground
    private lateinit var mSvContent: ScrollView
    private lateinit var mLlBlock: LinearLayout
    private lateinit var mBtnSignOut: TextView
    /**
     * Visibility of these two confirmation panels decides what onBackPressed does and whether the
     * fade-in or fade-out path runs.
     */
    private lateinit var mLlConfirmSignOut: View
    private lateinit var mLlConfirmDeleteAccount: View

    private fun initView() {
        StatusBarCompat.translucentStatusBar(this, true)
        StatusBarCompat.changeToLightStatusBar(this)

        mLlAb = findViewById(R.id.profile_ll_ab)
        // The bar's height is the status bar height plus the y100 dimension, and its top padding
        // equals the status bar height, so the content sits below the translucent status bar. For
        // example, a 72 px status bar and a 100 px dimension give a 172 px bar with 72 px of top
        // padding.
        mLlAb.layoutParams = RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                statusBarHeight + resources.getDimensionPixelSize(R.dimen.y100))
        mLlAb.setPadding(0, statusBarHeight, 0, 0)

        mThemeBg = findViewById(R.id.theme_background)
        mThemeBg.setColor(F.mThemeType)

        mSvContent = findViewById(R.id.profile_sv_content)
        OverScrollDecoratorHelper.setUpOverScroll(mSvContent)

        mLlBlock = findViewById(R.id.profile_ll_block)
        mImgAvatar = findViewById(R.id.profile_img_avatar)
        mTvNickname = findViewById(R.id.profile_tv_nickname)
        mTvMotto = findViewById(R.id.profile_tv_motto)
        mTvId = findViewById(R.id.profile_tv_id)
        mTvEmail = findViewById(R.id.profile_tv_email)
        mTvPhone = findViewById(R.id.profile_tv_phone)
        mBtnSignOut = findViewById(R.id.profile_btn_sign_out)

        initConfirmSignOutDialog()
        initConfirmDeleteAccountDialog()

        updateThemeBg()
    }

    private fun initConfirmSignOutDialog() {
        val ll = findViewById<View>(R.id.profile_ll_confirm_sign_out)
        // The panel and its inner block are tinted from the current theme. The cast below needs
        // the block's background to be a GradientDrawable, or it throws ClassCastException.
        ll.setBackgroundColor(F.mThemeType.lighten(0.1f, 0.8))
        mLlConfirmSignOut = ll

        val block = findViewById<View>(R.id.profile_ll_confirm_sign_out_block)
        val bgColor = F.mThemeType.lighten(0.3f)
        val gradientDrawable = block.background as GradientDrawable
        gradientDrawable.setColor(bgColor)
    }

    private fun initConfirmDeleteAccountDialog() {
        val ll = findViewById<View>(R.id.profile_ll_confirm_delete_account)
        ll.setBackgroundColor(F.mThemeType.lighten(0.1f, 0.8))
        mLlConfirmDeleteAccount = ll

        val block = findViewById<View>(R.id.profile_ll_confirm_delete_account_block)
        val bgColor = F.mThemeType.lighten(0.3f)
        val gradientDrawable = block.background as GradientDrawable
        gradientDrawable.setColor(bgColor)
    }

    private fun setListener() {
        // Every id here must exist in the layout, or findViewById gives null and setListener
        // fails. Each panel's own background id is listed so that tapping outside the dialog block
        // dismisses the panel, just as cancel does.
        val clickViewIds = intArrayOf(R.id.btn_back, R.id.profile_ll_avatar, R.id.profile_ll_nickname,
                R.id.profile_ll_motto, R.id.profile_ll_id,
                R.id.profile_ll_email,
                R.id.profile_btn_sign_out, R.id.profile_ll_confirm_sign_out, R.id.profile_btn_sign_out_cancel,
                R.id.profile_btn_confirm_sign_out,
                R.id.profile_btn_delete_account, R.id.profile_ll_confirm_delete_account,
                R.id.profile_btn_delete_account_cancel, R.id.profile_btn_confirm_delete_account,
                R.id.profile_ll_phone)
        for (id in clickViewIds) {
            findViewById<View>(id).setOnClickListener(this)
        }
    }

    override fun onClick(v: View?) {
        // Feedback plays for every click, including ids that fall into the empty else branch.
        vibratorAndSound()
        when (v?.id) {
            R.id.btn_back -> finish()
            R.id.profile_ll_avatar -> {
                val dialog = AvatarUploadMenuDialog(this, this)
                dialog.setClickedView(mImgAvatar).show()
            }
            R.id.profile_ll_nickname -> switchActivity(EditNicknameActivity::class.java, null)
            R.id.profile_ll_motto -> switchActivity(EditMottoActivity::class.java, null)
            // The id row copies the user id; the !! throws if F.mUser is null.
            R.id.profile_ll_id -> copyText(F.mUser!!.userId.toString())
            R.id.profile_ll_email -> {
                val bundle = Bundle()
                bundle.putBoolean("is_bind_email", true)
                switchActivity(LoginActivity::class.java, bundle)
            }
            R.id.profile_btn_sign_out -> showConfirmLogoutBlock()
            R.id.profile_ll_confirm_sign_out, R.id.profile_btn_sign_out_cancel -> hideConfirmSignOutBlock()
            // The sign-out panel is hidden before the request is sent. For account deletion the
            // panel stays open while the request runs, and it stays open if the server reports
            // failure.
            R.id.profile_btn_confirm_sign_out -> {
                hideConfirmSignOutBlock()
                loadData(API.LOGOUT, true)
            }
            R.id.profile_btn_delete_account -> showConfirmDeleteAccountBlock()
            R.id.profile_ll_confirm_delete_account, R.id.profile_btn_delete_account_cancel -> hideConfirmDeleteAccountBlock()
            R.id.profile_btn_confirm_delete_account -> loadData(API.CANCEL_USER, true)
            R.id.profile_ll_phone -> {
                val bundle = Bundle()
                bundle.putBoolean("is_bind_phone", true)
                switchActivity(PhoneLoginActivity::class.java, bundle)
            }
            else -> {
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Refreshing here shows changes made on the nickname, motto, email or phone screens when
        // the user comes back.
        updateUserInfo()
    }

    /**
     * The same placeholder appears while loading, for an empty URL and on failure. RGB_565 uses 2
     * bytes per pixel, half of ARGB_8888.
     */
    private val options: DisplayImageOptions = DisplayImageOptions.Builder()
            .showImageOnLoading(R.mipmap.img_kx)
            .showImageForEmptyUri(R.mipmap.img_kx)
            .showImageOnFail(R.mipmap.img_kx)
            .cacheInMemory(true)
            .cacheOnDisc(true)
            .bitmapConfig(Bitmap.Config.RGB_565)
            .build()

    /**
     * A null user leaves every field unchanged. Motto, email and phone are overwritten only when
     * non-empty, so an empty value keeps whatever text the view already had. The nickname is
     * always set, to "" when empty and otherwise to the F.decodeText result.
     */
    private fun updateUserInfo() {
        val user = F.mUser
        if (user != null) {
            val avatarUrl = user.avatarUrl30p()
            ImageLoaderUtil.display(avatarUrl, mImgAvatar, options)

            val userName = if (TextUtils.isEmpty(user.userName)) "" else F.decodeText(user.userName!!)
            mTvNickname.text = userName
            if (!TextUtils.isEmpty(user.personalSignature)) {
                mTvMotto.text = user.personalSignature
            }
            if (!TextUtils.isEmpty(user.email)) {
                mTvEmail.text = user.email
            }
            if (!TextUtils.isEmpty(user.mobile)) {
                mTvPhone.text = user.mobile
            }
            mTvId.text = user.userId
        }
    }

    override fun onAvatarTakePhoto() {
        vibratorAndSound()
        onTakePhoto()
    }

    override fun onAvatarPhotoAlbum() {
        vibratorAndSound()
        onSelectFromGallery()
    }

    /**
     * Holds the id of the latest upload. initParams reads it for the EDIT_USER request and
     * disposeResult reads it for the local update, so both use whatever was stored last.
     */
    private var mFileId = ""
    override fun onFinishUpload(fileId: String) {
        mFileId = fileId
        // The new image is shown before the server confirms. If EDIT_USER then fails, the image
        // stays until the next onResume shows avatarUrl30p of the unchanged user again.
        val avatar = API.IMAGE_URL.getEmAvatarUrl(fileId)
        ImageLoaderUtil.display(avatar, mImgAvatar, options)
        loadData(API.EDIT_USER, true)
    }

    /**
     * EDIT_USER sends the uid with the new avatar file id; LOGOUT and CANCEL_USER send only the
     * uid. Every branch that uses !! throws if F.mUser is null.
     */
    override fun initParams(param: MParam) {
        when (param.api) {
            API.EDIT_USER -> {
                param.addParam("userId", F.mUser!!.uid.toString())
                param.addParam("avatar", mFileId)
            }
            API.LOGOUT, API.CANCEL_USER -> param.addParam("userId", F.mUser!!.uid.toString())
            else -> {
            }
        }
    }

    override fun disposeResult(api: API, response: String?) {
        // A null response is dropped silently: no toast, no state change, and neither panel
        // changes.
        if (response == null) return
        when (api) {
            API.EDIT_USER -> {
                val result = fromJson(response, Result::class.java)
                if (!result.isSuccess) {
                    showToast(result.msg)
                    return
                }

                // The local user is changed only after a successful reply, with both the file id
                // and the URL built from it, and F.updateUserInfo is called afterwards.
                F.mUser!!.avatar = mFileId
                F.mUser!!.avatarUrl = API.IMAGE_URL.getEmAvatarUrl(mFileId)
                F.updateUserInfo()
            }
            // Any non-null response to logout ends the local session and closes this screen;
            // account deletion does so only after the server reports success.
            API.LOGOUT -> logout()
            API.CANCEL_USER -> {
                val result = fromJson(response, Result::class.java)
                if (!result.isSuccess) {
                    showToast(result.msg)
                    return
                }
                logout()
            }
            else -> {
            }
        }
    }

    /**
     * Calls F.logout with this activity and then closes the screen; both the LOGOUT and successful
     * CANCEL_USER paths end here.
     */
    private fun logout() {
        F.logout(this)
        finish()
    }

    /**
     * VISIBLE is set before the animation starts so the fade-in can be drawn. fillAfter holds the
     * end alpha until the animation ends, and is then cleared.
     */
    private fun showConfirmLogoutBlock() {
        mLlConfirmSignOut.visibility = View.VISIBLE
        val alphaAnimation = AlphaAnimation(0.0f, 1.0f)
        alphaAnimation.duration = 300L
        alphaAnimation.fillAfter = true
        alphaAnimation.setAnimationListener(object: Animation.AnimationListener {
            override fun onAnimationRepeat(animation: Animation?) {}

            override fun onAnimationEnd(animation: Animation?) {
                animation?.fillAfter = false
            }

            override fun onAnimationStart(animation: Animation?) {}
        })
        mLlConfirmSignOut.startAnimation(alphaAnimation)
    }

    /**
     * GONE is set only when the 300 ms fade ends, so the panel stays visible and clickable while
     * fading. A tap or back press during the fade starts a new fade-out on the same view.
     */
    private fun hideConfirmSignOutBlock() {
        val alphaAnimation = AlphaAnimation(1.0f, 0.0f)
        alphaAnimation.duration = 300L
        alphaAnimation.fillAfter = true
        alphaAnimation.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationRepeat(animation: Animation?) {}

            override fun onAnimationEnd(animation: Animation?) {
                animation?.fillAfter = false
                mLlConfirmSignOut.visibility = View.GONE
            }

            override fun onAnimationStart(animation: Animation?) {}
        })
        mLlConfirmSignOut.startAnimation(alphaAnimation)
    }

    /**
     * Same fade-in pattern as the sign-out panel, applied to the deletion panel.
     */
    private fun showConfirmDeleteAccountBlock() {
        mLlConfirmDeleteAccount.visibility = View.VISIBLE
        val alphaAnimation = AlphaAnimation(0.0f, 1.0f)
        alphaAnimation.duration = 300L
        alphaAnimation.fillAfter = true
        alphaAnimation.setAnimationListener(object: Animation.AnimationListener {
            override fun onAnimationRepeat(animation: Animation?) {}

            override fun onAnimationEnd(animation: Animation?) {
                animation?.fillAfter = false
            }

            override fun onAnimationStart(animation: Animation?) {}
        })
        mLlConfirmDeleteAccount.startAnimation(alphaAnimation)
    }

    /**
     * Same fade-out pattern as the sign-out panel; the deletion panel becomes GONE only when the
     * animation ends.
     */
    private fun hideConfirmDeleteAccountBlock() {
        val alphaAnimation = AlphaAnimation(1.0f, 0.0f)
        alphaAnimation.duration = 300L
        alphaAnimation.fillAfter = true
        alphaAnimation.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationRepeat(animation: Animation?) {}

            override fun onAnimationEnd(animation: Animation?) {
                animation?.fillAfter = false
                mLlConfirmDeleteAccount.visibility = View.GONE
            }

            override fun onAnimationStart(animation: Animation?) {}
        })
        mLlConfirmDeleteAccount.startAnimation(alphaAnimation)
    }

    /**
     * The content block and the sign-out button get the same darkened theme color. Both
     * backgrounds must be GradientDrawable instances for the casts to succeed.
     */
    private fun updateThemeBg() {
        mThemeBg.setColor(F.mThemeType)
        val bgColor = F.mThemeType.darken(0.1f)
        val gradientDrawable = mLlBlock.background as GradientDrawable
        gradientDrawable.setColor(bgColor)
        val gradientDrawableSignOut = mBtnSignOut.background as GradientDrawable
        gradientDrawableSignOut.setColor(bgColor)
    }

    /**
     * The sign-out panel is checked first, so it closes before the deletion panel. The screen is
     * left only when neither panel is VISIBLE, and a panel still fading out counts as visible.
     */
    override fun onBackPressed() {
        if (mLlConfirmSignOut.visibility == View.VISIBLE) {
            hideConfirmSignOutBlock()
        } else if (mLlConfirmDeleteAccount.visibility == View.VISIBLE) {
            hideConfirmDeleteAccountBlock()
        } else {
            super.onBackPressed()
        }
    }

    /**
     * This layout must contain every view id looked up and listed in this activity.
     */
    override fun getLayoutResID(): Int {
        return R.layout.activity_profile_new
    }
}
