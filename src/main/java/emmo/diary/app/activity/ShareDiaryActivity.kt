/*
 * Shows a preview of a diary received through the launching intent and lets the user share it as
 * an image. init reads the diary, then lays out a header sized around the translucent status bar
 * and a themed background. It also starts a coroutine that creates the share file off the main
 * thread and then shows it. That file is stored in mShareImgFile, which the share button reads, so
 * sharing only works once the coroutine has finished.
 */
package emmo.diary.app.activity

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.lifecycle.lifecycleScope
import emmo.diary.library.util.ImageLoaderUtil
import emmo.diary.library.util.ImageTools
import emmo.diary.library.util.statusbar.StatusBarCompat
import emmo.diary.app.F
import emmo.diary.app.R
import emmo.diary.app.model.Diary
import emmo.diary.app.view.IndicatorView
import emmo.diary.app.view.ThemeBackground
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class ShareDiaryActivity : EMMOUnlockActivity(), View.OnClickListener {
    /**
     * Stays null while the file is being created, or when creation returns nothing; sharing does
     * nothing in that case.
     */
    internal var mShareImgFile: File? = null
    private lateinit var mThemeBg: ThemeBackground
    private lateinit var mLlAb: LinearLayout
    private lateinit var mLlPreview: View
    private var mDiary: Diary? = null
    private lateinit var mLoadingView: IndicatorView


    private lateinit var mImgPreview: ImageView

    override fun getLayoutResID(): Int {
        return R.layout.activity_share_diary
    }

    override fun init() {
        loadExtraData()
        initView()
        setListener()
    }

    private fun loadExtraData() {
        val bundle = intent.extras
        if (bundle != null) {
            // If the extras or the "diary" key are missing, mDiary stays null and no preview is
            // generated.
            mDiary = bundle.getParcelable("diary")
        }
    }

    private fun initView() {
        StatusBarCompat.translucentStatusBar(this, true)
        StatusBarCompat.changeToLightStatusBar(this)

        mLlAb = findViewById(R.id.share_diary_ll_ab)
        // The header height is the status bar height plus the y100 dimension, and the top padding
        // of statusBarHeight keeps its content below the status bar.
        val params = RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                statusBarHeight + resources.getDimensionPixelSize(R.dimen.y100))
        mLlAb.layoutParams = params
        mLlAb.setPadding(0, statusBarHeight, 0, 0)

        mThemeBg = findViewById(R.id.theme_background)
        mThemeBg.setColor(F.mThemeType)
        val statusBarColor = F.mThemeType.darken(0.1f)
        mLlPreview = findViewById(R.id.share_diary_ll_preview)
        mLlPreview.setBackgroundColor(statusBarColor)

        mLoadingView = findViewById(R.id.share_diary_loading_view)
        mImgPreview = findViewById(R.id.share_diary_img_preview)
        // Without a diary the coroutine is never launched, so the loading indicator stays visible.
        val diary = mDiary ?: return
        lifecycleScope.launch {
            // File creation runs on the IO dispatcher. The code after withContext resumes on the
            // lifecycle scope's main thread, and the job is cancelled when the activity is
            // destroyed.
            withContext(Dispatchers.IO) {
                mShareImgFile = createDiaryShareFile(diary)
            }
            mShareImgFile?.let {
                ImageLoaderUtil.displayFromSDCard(it.absolutePath, mImgPreview)
            }
            // The indicator is hidden even when no file was produced.
            mLoadingView.visibility = View.INVISIBLE
        }
    }

    private fun setListener() {
        val ids = intArrayOf(R.id.btn_back, R.id.share_diary_btn_share)
        for (id in ids) {
            findViewById<View>(id).setOnClickListener(this)
        }
    }

    override fun onClick(v: View?) {
        vibratorAndSound()

        when (v?.id) {
            R.id.btn_back -> finish()
            R.id.share_diary_btn_share -> shareDiaryImg()
        }
    }

    private fun shareDiaryImg() {
        mShareImgFile?.let {
            shareFile(it, "image/*")
        }
    }

    /**
     * Draws the widget view into a bitmap, saves it as a PNG named by the current time in
     * milliseconds in F.tempFolder, then recycles the bitmap, so it must not be used after saving.
     */
    private fun generateWidgetPic() {
        val view = findViewById<View>(R.id.app_widget_1)
        val bitmap = createBitmap(view)
        val fileName = "${System.currentTimeMillis()}.png"
        ImageTools.savePhotoToSDCard(bitmap, F.tempFolder, fileName)
        bitmap.recycle()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Clears F.tempFolder through ImageTools.deleteAllPhoto when the activity is torn down.
        ImageTools.deleteAllPhoto(F.tempFolder)
    }
}
