/*
 * Shows the diaries of one calendar month and lets the user step between months, from a lower
 * bound in 1970 up to the current month. It opens detail, photo, share and audio views and deletes
 * entries behind a fading confirm overlay. queryDiary sets the month label, cancels the previous
 * subscription and download job, and then initQuerySubscription subscribes to the month's query.
 * Each result downloads missing attachment and sticker files on IO, then refills the shared list
 * on the main thread. mCal, mYearMonth, mSubscription and mDownloadJob are the state that the
 * month buttons, the query and onDestroy share.
 */
package emmo.diary.app.activity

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
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import emmo.diary.library.expand.loadStringRes
import emmo.diary.library.util.statusbar.StatusBarCompat
import emmo.diary.app.F
import emmo.diary.app.R
import emmo.diary.app.adapter.DiaryAdapter
import emmo.diary.app.dialog.ItemDiaryMenuDialog
import emmo.diary.app.model.AttachAttr
import emmo.diary.app.model.Diary
import emmo.diary.app.util.AudioUtils
import emmo.diary.app.util.DateUtil
import emmo.diary.app.util.DownloadUtils
import emmo.diary.app.view.ThemeBackground
import io.objectbox.android.AndroidScheduler
import io.objectbox.reactive.DataSubscription
import java.io.File
import java.util.Calendar
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import me.everything.android.ui.overscroll.OverScrollDecoratorHelper

class DiaryListActivity : EMMOUnlockActivity(), View.OnClickListener, DiaryAdapter.OnDiaryActionListener,
    ItemDiaryMenuDialog.OnItemDiaryMenuListener {
    private lateinit var mThemeBg: ThemeBackground
    private lateinit var mLlAb: LinearLayout
    private lateinit var mTvYearMonth: TextView
    private lateinit var mBtnMonthPre: ImageView
    private lateinit var mBtnMonthNext: ImageView
    private lateinit var mLlConfirmDelete: View

    private var mSubscription: DataSubscription? = null
    private var mDownloadJob: Job? = null
    val mDiaryList: MutableList<Diary> = arrayListOf()
    lateinit var mDiaryAdapter: DiaryAdapter
    lateinit var mLayoutManager: LinearLayoutManager
    lateinit var mTvEmpty: TextView

    /**
     * Pinned to day 1 so that adding or subtracting a month never spills over. For example, the
     * 31st minus one month would otherwise roll past a 30-day month.
     */
    private var mCal = Calendar.getInstance().apply { set(Calendar.DAY_OF_MONTH, 1) }
    private var mYearMonth = ""
    private var mThisYear = 0
    private var mThisMonth = 0
    var mDiary: Diary? = null

    /**
     * Cleared after the first result has been shown, so the scroll to the passed diary happens
     * only once and later month changes keep the default position.
     */
    var mIsFirstEnter = true
    /**
     * Holds the tapped list position between onItemDiaryDelete and the confirm button, because the
     * overlay's click handler has no position of its own.
     */
    private var mDeletePos = 0
    /**
     * Tints the overlay and its inner block from the theme. The block's layout background must be
     * a GradientDrawable, or the cast throws ClassCastException.
     */
    private fun initConfirmDeleteDialog() {
        mLlConfirmDelete = findViewById<View>(R.id.diary_list_ll_confirm_delete).apply {
            val color = F.mThemeType.lighten(0.1f, 0.8)
            setBackgroundColor(color)
        }

        findViewById<View>(R.id.diary_list_ll_confirm_block).apply {
            val color = F.mThemeType.lighten(0.3f)
            val shape = background as GradientDrawable
            shape.setColor(color)
        }

    }

    /**
     * loadExtraData must run before initView, because initView reads mDiary to choose the starting
     * month.
     */
    override fun init() {
        loadExtraData()
        initView()
        setListener()
    }

    private fun loadExtraData() {
        intent.extras?.let {
            mDiary = it.getParcelable("diary")
        }
    }

    private fun initView() {
        // 将状态栏设为透明，显示背后的背景
        StatusBarCompat.translucentStatusBar(this, true)
        // 状态栏字换反色
        StatusBarCompat.changeToLightStatusBar(this)

        mLlAb = findViewById(R.id.diary_list_ll_ab)
        // The action bar is made tall enough to hold the status bar plus the y100 dimension. The
        // top padding pushes its content below the translucent status bar.
        mLlAb.layoutParams = RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, getStatusBarHeight() + resources.getDimensionPixelSize(R.dimen.y100))
        mLlAb.setPadding(0, getStatusBarHeight(), 0, 0)

        mThemeBg = findViewById(R.id.theme_background)
        mThemeBg.setColor(F.mThemeType)

        mTvYearMonth = findViewById(R.id.diary_list_tv_year_month)
        mBtnMonthPre = findViewById(R.id.diary_list_btn_pre)
        mBtnMonthNext = findViewById(R.id.diary_list_btn_next)

        // The adapter holds the same mDiaryList instance, so the list is always changed in place
        // and then notified, never reassigned.
        mDiaryAdapter = DiaryAdapter(this, mDiaryList, windowManager).apply {
            setOnDiaryActionListener(this@DiaryListActivity)
        }
        mLayoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.diary_list_rv_diary).apply {
            layoutManager = mLayoutManager
            adapter = mDiaryAdapter
            OverScrollDecoratorHelper.setUpOverScroll(this, OverScrollDecoratorHelper.ORIENTATION_VERTICAL)
        }
        mTvEmpty = findViewById(R.id.diary_list_tv_empty)

        // The current year and month are read once here. They form the upper bound that onClick
        // checks for the next button.
        mThisYear = Calendar.getInstance()[Calendar.YEAR]
        mThisMonth = Calendar.getInstance()[Calendar.MONTH]
        // The month query and the bound icons are set up only when a diary extra was passed. mCal
        // then moves to day 1 of that diary's month.
        mDiary?.also {
            mCal = Calendar.getInstance().apply {
                timeInMillis = it.date
                set(Calendar.DAY_OF_MONTH, 1)
            }
            queryDiary(it.date)
            // Shows the "pre" icon when the starting month already sits on the lower bound that
            // onClick checks.
            if (mCal[Calendar.YEAR] == 1970 && mCal[Calendar.MONTH] == 1)
                mBtnMonthPre.setImageResource(R.mipmap.pre)
            if (mCal[Calendar.YEAR] == mThisYear && mCal[Calendar.MONTH] == mThisMonth)
                mBtnMonthNext.setImageResource(R.mipmap.next)
        }

        initConfirmDeleteDialog()
    }

    private fun setListener() {
        arrayOf(
                R.id.btn_back,
                R.id.diary_list_btn_pre,
                R.id.diary_list_btn_next,
                R.id.diary_list_ll_confirm_delete,
                R.id.diary_list_btn_confirm_cancel,
                R.id.diary_list_btn_confirm_delete
        ).forEach { findViewById<View>(it).setOnClickListener(this) }
    }

    override fun onClick(view: View?) {
        // Feedback plays for every click, including ids that match no branch.
        vibratorAndSound()
        when (view?.id) {
            R.id.btn_back -> finish()
            R.id.diary_list_btn_pre -> {
                // Steps back only while mCal is after year 1970, month index 1. The next button is
                // re-highlighted because a later month now exists.
                if (mCal[Calendar.YEAR] > 1970 || mCal[Calendar.YEAR] == 1970 && mCal[Calendar.MONTH] > 1) {
                    mCal[Calendar.MONTH] = mCal[Calendar.MONTH] - 1
                    if (mCal[Calendar.YEAR] == 1970 && mCal[Calendar.MONTH] == 1)
                        mBtnMonthPre.setImageResource(R.mipmap.pre)
                    mBtnMonthNext.setImageResource(R.mipmap.next_h)
                    queryDiary(mCal.timeInMillis)
                }
            }
            R.id.diary_list_btn_next -> {
                if (mCal[Calendar.YEAR] < mThisYear || mCal[Calendar.YEAR] == mThisYear && mCal[Calendar.MONTH] < mThisMonth) {
                    // Calendar is lenient, so month index 11 plus one becomes index 0 of the next
                    // year. After stepping, the previous button is highlighted again.
                    mCal[Calendar.MONTH] = mCal[Calendar.MONTH] + 1
                    if (mCal[Calendar.YEAR] == mThisYear && mCal[Calendar.MONTH] == mThisMonth)
                        mBtnMonthNext.setImageResource(R.mipmap.next)
                    mBtnMonthPre.setImageResource(R.mipmap.pre_h)
                    queryDiary(mCal.timeInMillis)
                }
            }
            // A tap on the dimmed overlay background counts the same as Cancel.
            R.id.diary_list_ll_confirm_delete,
            R.id.diary_list_btn_confirm_cancel -> {
                hideConfirmDeleteBlock()
            }
            // Only the store entry is removed. The list then refreshes when the query subscription
            // reports the change.
            R.id.diary_list_btn_confirm_delete -> {
                hideConfirmDeleteBlock()
                deleteDiaryAt(mDeletePos)
            }
        }
    }

    /**
     * The old subscription and job are cancelled before subscribing again, so a result for the
     * previously shown month cannot overwrite this one.
     */
    private fun queryDiary(timeInMilli: Long) {
        mYearMonth = DateUtil.longToString(timeInMilli, "yyyy-MM")
        mTvYearMonth.text = mYearMonth
        mSubscription?.cancel()
        mDownloadJob?.cancel()
        initQuerySubscription()
    }

    private fun initQuerySubscription() {
        // Results arrive on the main thread, and errors are swallowed by the empty handler. Each
        // new result replaces any download still running for an older result.
        mSubscription = Diary.CREATOR.queryDiary(mYearMonth)
            .subscribe().on(AndroidScheduler.mainThread())
            .onError { }
            .observer {
                mDownloadJob?.cancel()
                // GlobalScope is not tied to the activity, so the job is kept and cancelled in
                // queryDiary, in the next result and in onDestroy.
                mDownloadJob = GlobalScope.launch(Dispatchers.IO) {
                    // 下载图片、贴图
                    withContext(Dispatchers.Main) {
                        showLoadingDialog(R.string.is_recover_data.loadStringRes())
                    }
                    it.forEach {
                        it.attachAttrList.forEach {
                            val localPath = it.path
                            // A download starts only when the attachment has a local path, that
                            // file is missing and a remote URL is present.
                            if (localPath != null && !File(localPath).exists() && !TextUtils.isEmpty(it.remoteUrl))
                                DownloadUtils.downloadSuspend(it.remoteUrl!!, localPath)
                        }

                        if (!TextUtils.isEmpty(it.sticker)) {
                            // The sticker field is a JSON array. Only entries with type 1 carry a
                            // file, found under the "remote_path" and "path" keys.
                            val stickerArray = JSON.parseArray(it.sticker, JSONObject::class.java)
                            stickerArray.forEach {
                                val type = it.getInteger("type")
                                if (type == 1) {
                                    val remotePath = it.getString("remote_path")
                                    val localPath = it.getString("path")
                                    if (!File(localPath).exists() && !TextUtils.isEmpty(remotePath))
                                        DownloadUtils.downloadSuspend(remotePath, localPath)
                                }
                            }
                        }
                    }

                    // The list is swapped only after all downloads have finished, so the adapter
                    // never shows an item whose files are still missing.
                    withContext(Dispatchers.Main) {
                        dismissLoadingDialog()
                        mDiaryList.clear()
                        mDiaryList.addAll(it)
                        mDiaryAdapter.notifyDataSetChanged()
                        mTvEmpty.visibility = if (mDiaryList.isEmpty()) View.VISIBLE else View.INVISIBLE

                        // On the first result, the list scrolls to the entry whose date equals the
                        // passed diary's date, offset by the y300 dimension.
                        if (mIsFirstEnter) {
                            for (index in 0 until mDiaryList.size) {
                                if (mDiary != null && mDiaryList[index].date == mDiary!!.date) {
                                    mLayoutManager.scrollToPositionWithOffset(index, resources.getDimensionPixelSize(R.dimen.y300))
                                    break
                                }
                            }
                            mIsFirstEnter = false
                        }
                    }
                }
            }
    }

    /**
     * 日记列表项点击查看日记详情
     */
    override fun onDiaryClick(position: Int) {
        vibratorAndSound()
        val bundle = Bundle().apply {
            putParcelable("diary", mDiaryList[position])
        }
        switchActivity(DiaryEditActivity::class.java, bundle)
    }

    /**
     * Collects only the type-1 attachments, and curPos is the index within that filtered list. For
     * example, with types [2,1,1] and curUrl equal to the third attachment's path, curPos is 1. If
     * no path matches, curPos stays 0.
     */
    override fun onDiaryPhotoView(position: Int, curUrl: String) {
        vibratorAndSound()
        val diary = mDiaryList[position]
        val attrList = arrayListOf<AttachAttr>()
        var curPos = 0

        diary.attachAttrList?.forEach {
            if (it.type == 1) {
                if (it.path == curUrl)
                    curPos = attrList.size

                attrList.add(it)
            }
        }

        val bundle = Bundle().apply {
            putParcelableArrayList("attach_attr", attrList)
            putInt("attach_cur_pos", curPos)
        }
        switchActivity(PhotoViewActivity::class.java, bundle)
    }

    /**
     * Only gives feedback, and no video view is opened.
     */
    override fun onDiaryVideoView(position: Int) {
        vibratorAndSound()
    }

    override fun onDiaryAudioView(position: Int, path: String) {
        vibratorAndSound()
        AudioUtils.viewAudio(this, path)
    }

    override fun onMoreClick(position: Int, view: View) {
        vibratorAndSound()
        // The dialog is anchored to the tapped "more" view and reports its choice back through
        // onItemDiaryShare or onItemDiaryDelete.
        ItemDiaryMenuDialog(this, position, this)
                .setClickedView(view)
                .show()
    }
    override fun onItemDiaryShare(position: Int) {
        vibratorAndSound()
        val bundle = Bundle().apply {
            putParcelable("diary", mDiaryList[position])
        }
        switchActivity(ShareDiaryActivity::class.java, bundle)
    }

    override fun onItemDiaryDelete(position: Int) {
        vibratorAndSound()
        mDeletePos = position
        showConfirmDeleteBlock()
    }

    /**
     * Makes the overlay visible before fading it in. fillAfter is cleared at the end of the fade
     * so the finished alpha is not held by the animation.
     */
    private fun showConfirmDeleteBlock() {
        mLlConfirmDelete.visibility = View.VISIBLE
        AlphaAnimation(0f, 1f).apply {
            duration = 300
            fillAfter = true
            setAnimationListener(object : Animation.AnimationListener {
                override fun onAnimationStart(animation: Animation?) {

                }

                override fun onAnimationEnd(animation: Animation?) {
                    animation?.fillAfter = false
                }

                override fun onAnimationRepeat(animation: Animation?) {
                }

            })
            mLlConfirmDelete.startAnimation(this)
        }
    }

    /**
     * Visibility changes to GONE only when the fade ends, so the overlay stays visible for the 300
     * ms fade-out.
     */
    private fun hideConfirmDeleteBlock() {
        AlphaAnimation(1f, 0f).apply {
            duration = 300
            fillAfter = true
            setAnimationListener(object : Animation.AnimationListener {
                override fun onAnimationStart(animation: Animation?) {

                }

                override fun onAnimationEnd(animation: Animation?) {
                    animation?.fillAfter = false
                    mLlConfirmDelete.visibility = View.GONE
                }

                override fun onAnimationRepeat(animation: Animation?) {
                }

            })
            mLlConfirmDelete.startAnimation(this)
        }
    }

    /**
     * Deletes mDiaryList[position] from the store, with position taken from mDeletePos as it was
     * set when the menu was opened.
     */
    private fun deleteDiaryAt(position: Int) {
        Diary.CREATOR.delete(mDiaryList[position])
    }
    /**
     * While the confirm overlay is showing, Back closes the overlay instead of the screen.
     */
    override fun onBackPressed() {
        if (mLlConfirmDelete.visibility == View.VISIBLE)
            hideConfirmDeleteBlock()
        else
            super.onBackPressed()
    }

    /**
     * Stops both the query subscription and the download coroutine, so neither touches views after
     * the activity is destroyed.
     */
    override fun onDestroy() {
        super.onDestroy()
        mSubscription?.cancel()
        mDownloadJob?.cancel()
    }

    override fun getLayoutResID() = R.layout.activity_diary_list
}
