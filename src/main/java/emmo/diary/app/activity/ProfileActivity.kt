/*
 * Shows the signed-in user's profile from the global F.mUser and lets them change the avatar or
 * nickname, or sign out. The nickname editor and the sign-out confirmation are overlay blocks
 * inside this layout that fade in and out, not separate dialogs. Every control goes to one
 * onClick, and server work starts with loadData and an API constant. initParams fills each request
 * from fields set just before that call (mNickname, mFileId), and disposeResult updates the views
 * and the global user, then saves it with F.updateUserInfo.
 */
package emmo.diary.app.activity

import android.graphics.Bitmap
import android.graphics.drawable.GradientDrawable
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import com.nostra13.universalimageloader.core.DisplayImageOptions

import emmo.diary.library.util.ImageLoaderUtil
import emmo.diary.library.util.statusbar.StatusBarCompat
import emmo.diary.app.F
import emmo.diary.app.R
import emmo.diary.app.constants.API
import emmo.diary.app.model.MParam
import emmo.diary.app.result.Result
import emmo.diary.app.view.ThemeBackground

/**
 * Gets its layout from getLayoutResID, its setup from init and avatar uploads from onFinishUpload,
 * all declared by UploadFileBaseActivity.
 */
class ProfileActivity : UploadFileBaseActivity(), View.OnClickListener {

    override fun getLayoutResID(): Int {
        return R.layout.activity_profile
    }

    private lateinit var mLlAb: LinearLayout

    private lateinit var mThemeBg: ThemeBackground
    private lateinit var mImgAvatar: ImageView
    private lateinit var mTvUsername: TextView
    private lateinit var mLlUserEmail: View
    private lateinit var mLlEditNickname: View

    private lateinit var mTvUserEmail: TextView
    private lateinit var mTvUserId: TextView
    private lateinit var mTvPermanentVip: TextView

    private lateinit var mEtNickname: EditText

    /**
     * The raw text from the nickname field, kept between the confirm click and the
     * EDIT_USER_USERNAME reply. initParams sends it as is, and on success it is stored undecoded
     * in F.mUser.userName.
     */
    private var mNickname = ""

    /**
     * The same img_kx drawable shows while loading, for an empty URL and on failure. RGB_565 uses
     * 2 bytes per pixel instead of ARGB_8888's 4, so a cached avatar takes half the memory.
     */
    private var options =  DisplayImageOptions.Builder()
            .showImageOnLoading(R.mipmap.img_kx)
            .showImageForEmptyUri(R.mipmap.img_kx)
            .showImageOnFail(R.mipmap.img_kx)
            .cacheInMemory(true)
            .cacheOnDisc(true)
            .bitmapConfig(Bitmap.Config.RGB_565)
            .build()

    override fun init() {
        initView()
        setListener()
    }

    private fun initView() {
        StatusBarCompat.translucentStatusBar(this, true)
        StatusBarCompat.changeToLightStatusBar(this)

        mLlAb = findViewById(R.id.profile_ll_ab)
        // The status bar is made translucent above, so content draws under it. The bar's height is
        // the status bar plus the y100 dimension, and the same status bar height as top padding
        // pushes the buttons below it.
        mLlAb.layoutParams = RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, statusBarHeight + resources.getDimensionPixelSize(R.dimen.y100))
        mLlAb.setPadding(0, statusBarHeight, 0, 0)

        mThemeBg = findViewById(R.id.theme_background)
        mThemeBg.setColor(F.mThemeType)
        mImgAvatar       = findViewById(R.id.profile_img_avatar)

        mTvUsername      = findViewById(R.id.profile_tv_user_name)
        mLlUserEmail     = findViewById(R.id.profile_ll_user_email)
        mTvUserEmail     = findViewById(R.id.profile_tv_user_email)
        mTvUserId        = findViewById(R.id.profile_tv_user_id)
        mTvPermanentVip  = findViewById(R.id.profile_tv_permanent_vip)

        // With no signed-in user, the header keeps whatever the layout shows by default.
        val user = F.mUser
        if (user != null) {
            val avatarUrl = user.avatarUrl30p()
            ImageLoaderUtil.display(avatarUrl, mImgAvatar, options)
            val username = F.decodeText(user.userName)
            mTvUsername.text = username
            // INVISIBLE rather than GONE keeps the email row's space, so the rows below don't
            // shift when there is no email.
            mLlUserEmail.visibility = if (TextUtils.isEmpty(user.email)) View.INVISIBLE else View.VISIBLE
            if (!TextUtils.isEmpty(user.email)) {
                mTvUserEmail.text = user.email
            }
            mTvUserId.text = user.userId
            mTvPermanentVip.visibility = if (user.isLifeVip()) View.VISIBLE else View.INVISIBLE
        }

        initEditNicknameDialog()
        initConfirmSignOutDialog()
    }

    private fun initEditNicknameDialog() {
        mLlEditNickname = findViewById(R.id.profile_ll_edit_nickname)
        // The block's background must be a GradientDrawable, or this cast throws
        // ClassCastException, so recoloring it keeps its shape and only changes the tint.
        mLlEditNickname.setBackgroundColor(F.mThemeType.lighten(0.1f, 0.8))

        val mLlEditNicknameBlock = findViewById<View>(R.id.profile_ll_edit_nickname_block)
        (mLlEditNicknameBlock.background as GradientDrawable).setColor(F.mThemeType.lighten(0.3f))

        mEtNickname = findViewById(R.id.profile_et_nickname)
    }

    private lateinit var mLlConfirmSignOut: View
    private fun initConfirmSignOutDialog() {
        mLlConfirmSignOut = findViewById(R.id.profile_ll_confirm_sign_out)
        mLlConfirmSignOut.setBackgroundColor(F.mThemeType.lighten(0.1f, 0.8))

        val mLlConfirmSignOutBlock = findViewById<View>(R.id.profile_ll_confirm_sign_out_block)
        (mLlConfirmSignOutBlock.background as GradientDrawable).setColor(F.mThemeType.lighten(0.3f))
    }

    private fun setListener() {
        // All ten ids go to onClick. Each must exist in activity_profile, or findViewById returns
        // null and the call throws.
        for (id in intArrayOf(R.id.btn_back,
                R.id.profile_img_avatar,
                R.id.profile_tv_user_name,
                R.id.profile_ll_edit_nickname,
                R.id.profile_btn_nickname_cancel,
                R.id.profile_btn_nickname_confirm,
                R.id.profile_btn_sign_out,
                R.id.profile_ll_confirm_sign_out,
                R.id.profile_btn_sign_out_cancel,
                R.id.profile_btn_confirm_sign_out))
            findViewById<View>(id).setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        // Runs before dispatch, so every click, even a tap on an overlay's backdrop, gives
        // feedback.
        vibratorAndSound()
        when(v?.id) {
            R.id.btn_back -> finish()
            R.id.profile_img_avatar -> showUploadMenuDialog()
            R.id.profile_tv_user_name -> {
                showEditNicknameBlock()
                showSoftInputFromWindowDelay(mEtNickname)
            }
            R.id.profile_btn_sign_out -> showConfirmSignOutBlock()
            // A tap on the dimmed overlay itself closes the editor, the same as Cancel.
            R.id.profile_ll_edit_nickname,
            R.id.profile_btn_nickname_cancel -> hideEditNicknameBlock()
            R.id.profile_btn_nickname_confirm -> {
                mNickname = mEtNickname.text.toString()
                // An empty field leaves the editor open and sends nothing. A nickname made only of
                // spaces still passes.
                if (mNickname.isEmpty()) return
                hideEditNicknameBlock()
                loadData(API.EDIT_USER_USERNAME, true)
            }
            R.id.profile_ll_confirm_sign_out,
            R.id.profile_btn_sign_out_cancel -> hideConfirmSignOutBlock()
            R.id.profile_btn_confirm_sign_out -> {
                hideConfirmSignOutBlock()
                loadData(API.LOGOUT, true)
            }
        }
    }

    private fun showEditNicknameBlock() {
        val user = F.mUser
        if (user != null) {
            val username = F.decodeText(user.userName)
            mEtNickname.setText(username)
            // The cursor goes to the end of the current name. For example, "Amy" gives selection
            // 3, and a null decode gives 0.
            mEtNickname.setSelection(username?.length ?: 0)
        }
        mLlEditNickname.visibility = View.VISIBLE
        mLlEditNickname.startAnimation(AlphaAnimation(0f, 1f).apply {
            duration = 300
            // Holds full opacity at the end. The listener clears fillAfter so the next animation
            // on this view starts clean.
            fillAfter = true
            setAnimationListener(object : Animation.AnimationListener {
                override fun onAnimationStart(animation: Animation?) {}
                override fun onAnimationRepeat(animation: Animation?) {}
                override fun onAnimationEnd(animation: Animation?) {
                    animation?.fillAfter = false
                }
            })
        })
    }

    private fun hideEditNicknameBlock() {
        hideSoftInputFromWindow(mEtNickname)
        mLlEditNickname.startAnimation(AlphaAnimation(1f, 0f).apply {
            duration = 300
            // fillAfter keeps the block at alpha 0 after the fade, so it doesn't flash back to
            // full opacity before onAnimationEnd sets it to GONE.
            fillAfter = true
            setAnimationListener(object : Animation.AnimationListener {
                override fun onAnimationStart(animation: Animation?) {}
                override fun onAnimationRepeat(animation: Animation?) {}
                override fun onAnimationEnd(animation: Animation?) {
                    animation?.fillAfter = false
                    mLlEditNickname.visibility = View.GONE
                }
            })
        })
    }

    /**
     * Same fade-in as the nickname editor, with no field to fill first.
     */
    private fun showConfirmSignOutBlock() {
        mLlConfirmSignOut.visibility = View.VISIBLE
        mLlConfirmSignOut.startAnimation(AlphaAnimation(0f, 1f).apply {
            duration = 300
            fillAfter = true
            setAnimationListener(object : Animation.AnimationListener {
                override fun onAnimationStart(animation: Animation?) {}
                override fun onAnimationRepeat(animation: Animation?) {}
                override fun onAnimationEnd(animation: Animation?) {
                    animation?.fillAfter = false
                }
            })
        })
    }

    /**
     * Mirrors hideEditNicknameBlock, but there is no soft keyboard to close.
     */
    private fun hideConfirmSignOutBlock() {
        mLlConfirmSignOut.startAnimation(AlphaAnimation(1f, 0f).apply {
            duration = 300
            fillAfter = true
            setAnimationListener(object : Animation.AnimationListener {
                override fun onAnimationStart(animation: Animation?) {}
                override fun onAnimationRepeat(animation: Animation?) {}
                override fun onAnimationEnd(animation: Animation?) {
                    animation?.fillAfter = false
                    mLlConfirmSignOut.visibility = View.GONE
                }
            })
        })
    }

    private var mFileId = ""
    /**
     * The new avatar shows at once, before EDIT_USER answers. mFileId is kept so that initParams
     * and disposeResult use the same uploaded file id.
     */
    override fun onFinishUpload(fileId: String) {
        mFileId = fileId
        val avatarUrl = API.IMAGE_URL.getEmAvatarUrl(fileId)
        ImageLoaderUtil.display(avatarUrl, mImgAvatar, options)
        loadData(API.EDIT_USER, true)
    }

    override fun initParams(param: MParam) {
        // Every branch needs a signed-in user, since F.mUser!! throws when it is null. APIs not
        // listed here are sent with no extra parameters.
        when(param.api) {
            API.EDIT_USER -> {
                param.addParam("userId", F.mUser!!.uid.toString())
                param.addParam("avatar", mFileId)
            }
            API.EDIT_USER_USERNAME -> {
                param.addParam("userId", F.mUser!!.uid.toString())
                param.addParam("userName", mNickname)
            }
            API.LOGOUT -> param.addParam("userId", F.mUser!!.uid.toString())
            else -> {}
        }
    }

    override fun disposeResult(api: API, response: String?) {
        // A null response is dropped without a message or any change.
        response ?: return
        when (api) {
            API.EDIT_USER -> {
                val result = fromJson(response, Result::class.java)
                if (!result.isSuccess) {
                    showToast(result.msg)
                    return
                }
                // The global user is changed and saved only after the server reports success, and
                // the avatar URL comes from the same getEmAvatarUrl call used for the preview.
                F.mUser!!.avatar = mFileId
                F.mUser!!.avatarUrl = API.IMAGE_URL.getEmAvatarUrl(mFileId)
                F.updateUserInfo()
            }
            API.EDIT_USER_USERNAME -> {
                val result = fromJson(response, Result::class.java)
                if (!result.isSuccess) {
                    showToast(result.msg)
                    return
                }
                // The label shows the decoded form, as initView does, while the user record keeps
                // the raw text.
                mTvUsername.text = F.decodeText(mNickname)
                F.mUser!!.userName = mNickname
                F.updateUserInfo()
            }
            // The reply body is not parsed, so any non-null response signs out and closes this
            // screen.
            API.LOGOUT -> logout()
            else -> {}
        }
    }

    private fun logout() {
        // F.logout gets this activity before finish closes the profile screen.
        F.logout(this)
        finish()
    }

    override fun onBackPressed() {
        // Back closes the sign-out confirmation if it is showing. Otherwise it falls through to
        // the default behavior.
        if (mLlConfirmSignOut.visibility == View.VISIBLE) {
            hideConfirmSignOutBlock()
        } else {
            super.onBackPressed()
        }
    }

}
