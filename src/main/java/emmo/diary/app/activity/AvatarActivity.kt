/*
 * Screen where the user sets an avatar and a nickname and submits both as one API.EDIT_USER
 * request. Tapping the avatar opens the upload menu, and onFinishUpload stores the returned file
 * id and shows the image. The next button is enabled only while the nickname field is non-empty.
 * submit captures the nickname before loadData, initParams fills the request from mNickname and
 * mFileId, and disposeResult, on a non-null response, posts FillInfoEvent and closes the screen.
 */
package emmo.diary.app.activity

import android.graphics.Bitmap
import android.graphics.Paint
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import com.nostra13.universalimageloader.core.DisplayImageOptions

import de.greenrobot.event.EventBus

import emmo.diary.library.util.ImageLoaderUtil
import emmo.diary.library.util.statusbar.StatusBarCompat
import emmo.diary.app.F
import emmo.diary.app.R
import emmo.diary.app.constants.API
import emmo.diary.app.model.FillInfoEvent
import emmo.diary.app.model.MParam
import emmo.diary.app.view.ThemeBackground

class AvatarActivity : UploadFileBaseActivity(), View.OnClickListener {

    private lateinit var mLlAb: LinearLayout
    private lateinit var mThemeBg: ThemeBackground
    private lateinit var mImgAvatar: ImageView
    private lateinit var mEtNickname: EditText
    private lateinit var mBtnNext: TextView
    /**
     * The nickname as it stood at the last submit, read by initParams.
     */
    private var mNickname = ""
    /**
     * One placeholder covers loading, an empty URI and failure, and RGB_565 stores 2 bytes per
     * pixel instead of ARGB_8888's 4.
     */
    private val options = DisplayImageOptions.Builder()
            .showImageOnLoading(R.mipmap.img_kx)
            .showImageForEmptyUri(R.mipmap.img_kx)
            .showImageOnFail(R.mipmap.img_kx)
            .cacheInMemory(true)
            .cacheOnDisc(true)
            .bitmapConfig(Bitmap.Config.RGB_565)
            .build()
    /**
     * Stays empty until an upload finishes, so submitting without uploading sends an empty avatar.
     */
    private var mFileId = ""

    override fun init() {
        initView()
        setListener()
    }

    private fun initView() {
        StatusBarCompat.translucentStatusBar(this, true)
        StatusBarCompat.changeToLightStatusBar(this)
        mLlAb = findViewById(R.id.avatar_ll_ab)
        // The bar height is the status bar plus y100, so 63 px plus 150 px gives 213 px, and the
        // top padding keeps the bar's content below the status bar.
        mLlAb.layoutParams =
                RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                        getStatusBarHeight() + resources.getDimensionPixelSize(R.dimen.y100))
        mLlAb.setPadding(0, getStatusBarHeight(), 0, 0)
        mThemeBg = findViewById(R.id.theme_background)
        mThemeBg.setColor(F.mThemeType)
        mImgAvatar = findViewById(R.id.avatar_img_avatar)
        mEtNickname = findViewById(R.id.avatar_et_nickname)
        mBtnNext = findViewById(R.id.avatar_btn_next)
        // Assigning flags clears all other paint flags, antialiasing included, which is why the
        // next line sets it again.
        mBtnNext.paint.flags = Paint.UNDERLINE_TEXT_FLAG //下划线
        mBtnNext.paint.isAntiAlias = true //抗锯齿
    }

    private fun setListener() {
        // One listener serves all three views, and onClick dispatches by id.
        intArrayOf(R.id.btn_back, R.id.avatar_img_avatar, R.id.avatar_btn_next).forEach {
            findViewById<View>(it).setOnClickListener(this)
        }
        mEtNickname.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // An empty field disables the button, so a blank nickname cannot be submitted.
                mBtnNext.isEnabled = mEtNickname.text.isNotEmpty()
            }

            override fun afterTextChanged(editable: Editable?) {

            }
        })
    }

    override fun onClick(v: View?) {
        // Feedback plays for every click, even for ids the when does not match.
        vibratorAndSound()
        when (v?.id) {
            R.id.btn_back -> finish()

            R.id.avatar_img_avatar -> showUploadMenuDialog()

            R.id.avatar_btn_next -> submit()
        }
    }

    private fun submit() {
        // The text is copied before loadData so that initParams sees the current nickname.
        mNickname = mEtNickname.text.toString()
        loadData(API.EDIT_USER, true)
    }

    override fun onFinishUpload(fileId: String) {
        fileId.let {
            mFileId = it
            // The display URL is built from the uploaded file id and loaded into the avatar view
            // with the options above.
            ImageLoaderUtil.display(API.IMAGE_URL.getEmAvatarUrl(it), mImgAvatar, options)
        }
    }

    /**
     * 初始化请求参数
     */
    override fun initParams(param: MParam) {
        param.let {
            // Only EDIT_USER adds parameters, and any other api leaves param unchanged.
            when (it.api) {
                API.EDIT_USER -> {
                    it.addParam("userId", F.mUser.uid.toString())
                    it.addParam("userName", mNickname)
                    it.addParam("avatar", mFileId)
                }
                else -> {
                }
            }
        }
    }

    override fun getLayoutResID(): Int {
        return R.layout.activity_avatar
    }

    override fun disposeResult(api: API, response: String?) {
        // A null response is ignored, so the screen stays open and the user can submit again.
        if (response == null) {
            return
        }
        when (api) {
            API.EDIT_USER -> {
                // The event is posted before finish so that subscribers can react to the completed
                // profile.
                EventBus.getDefault().post(FillInfoEvent())
                finish()
            }
            else -> {}
        }
    }
}
