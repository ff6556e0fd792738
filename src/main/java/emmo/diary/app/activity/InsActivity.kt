/*
 * Shows one month of diary attachments as a grid, filtered by a category radio group, and lets the
 * user step between months from February 1970 up to the current month. Each month or category
 * change goes through queryDiary, which cancels the previous database subscription and loading job
 * and subscribes again for the month's yyyy-MM key. On each result set, a coroutine on the IO
 * dispatcher downloads missing attachment and sticker files while a loading dialog shows. It then
 * rebuilds mInsList on the main thread and refreshes the adapter and the empty view. Tapping an
 * item opens DiaryListActivity with that item's diary.
 */
package emmo.diary.app.activity

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RadioGroup
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject

import emmo.diary.library.expand.loadStringRes
import emmo.diary.library.util.statusbar.StatusBarCompat
import emmo.diary.app.F
import emmo.diary.app.R
import emmo.diary.app.adapter.InsAdapter
import emmo.diary.app.model.Diary
import emmo.diary.app.model.Ins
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

class InsActivity : EMMOUnlockActivity(), View.OnClickListener, RadioGroup.OnCheckedChangeListener, InsAdapter.OnInsItemClickListener {

    /**
     * 日历对象
     */
    private var mCal = Calendar.getInstance()

    /**
     * 当前年份
     */
    private var mThisYear = 0

    /**
     * 当前月份
     */
    private var mThisMonth = 0

    /**
     * 当前年份和月份 yyyy-MM
     */
    private var mYearMonth = ""

    /**
     * 分类类型
     */
    var mType = 0

    /**
     * Ins列表数据源
     */
    val mInsList = mutableListOf<Ins>()

    /**
     * 数据库订阅
     */
    private var mSubscription: DataSubscription? = null

    /**
     * Coroutine that restores files and refills the list for the latest result set; it is
     * cancelled before each new query, each new emission and in onDestroy, so a superseded run
     * stops at its next suspension point instead of overwriting newer data.
     */
    private var mLoadJob: Job? = null

    /**
     * Ins Adapter
     */
    lateinit var mInsAdapter: InsAdapter

    private lateinit var mLlAb: LinearLayout
    private lateinit var mTvYearMonth: TextView
    private lateinit var mBtnMonthPre: ImageView
    private lateinit var mBtnMonthNext: ImageView
    private lateinit var mRgCategory: RadioGroup
    /**
     * Empty-state view, made visible whenever the filtered list has no items.
     */
    lateinit var mLlNoIns: View
    private lateinit var mThemeBg: ThemeBackground

    override fun getLayoutResID(): Int {
        return R.layout.activity_ins
    }

    /**
     * initView must run first because setListener uses mRgCategory, which initView assigns.
     */
    override fun init() {
        initView()
        setListener()
    }

    private fun initView() {
        StatusBarCompat.translucentStatusBar(this, true)
        StatusBarCompat.changeToLightStatusBar(this)
        mLlAb = findViewById(R.id.ins_ll_ab)
        // The status bar is made translucent above, so the action bar grows by the status bar
        // height and is padded at the top to keep its content below the status bar.
        mLlAb.layoutParams = RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                resources.getDimensionPixelSize(R.dimen.y100) + getStatusBarHeight())
        mLlAb.setPadding(0, getStatusBarHeight(), 0, 0)
        mThemeBg = findViewById(R.id.theme_background)
        mThemeBg.setColor(F.mThemeType)

        mTvYearMonth = findViewById(R.id.ins_tv_year_month)
        mBtnMonthPre = findViewById(R.id.ins_btn_pre)
        mBtnMonthNext = findViewById(R.id.ins_btn_next)
        mThisYear = Calendar.getInstance().get(Calendar.YEAR)
        // Calendar.MONTH is zero-based (January is 0); this pair is the upper bound for forward
        // navigation and is captured once.
        mThisMonth = Calendar.getInstance().get(Calendar.MONTH)
        mRgCategory = findViewById(R.id.ins_rg_category)
        mLlNoIns = findViewById(R.id.ins_ll_no_record)

        //Ins数据源
        mInsAdapter = InsAdapter(this, mInsList)
        mInsAdapter.setOnInsItemClickListener(this)

        //Ins列表
        val rvInsRecord: RecyclerView = findViewById(R.id.ins_rv_record)
        // The column count comes from an integer resource, so it can differ per resource
        // configuration.
        rvInsRecord.setLayoutManager(GridLayoutManager(this, rvInsRecord.resources.getInteger(R.integer.ins_column_cnt)))
        val viewItemAnimator = rvInsRecord.getItemAnimator()
        (viewItemAnimator as DefaultItemAnimator).supportsChangeAnimations = false
        rvInsRecord.adapter = mInsAdapter
        OverScrollDecoratorHelper.setUpOverScroll(rvInsRecord, OverScrollDecoratorHelper.ORIENTATION_VERTICAL)

        // Pinning the day to 1 keeps month stepping exact; on the 31st, stepping back from March
        // would otherwise give February 31, which the lenient Calendar rolls forward to early
        // March.
        mCal.set(Calendar.DAY_OF_MONTH, 1)
        queryDiary(mCal.timeInMillis)

        //月份不能小于1970-02及大于本月
        if (mCal[Calendar.YEAR] == 1970 && mCal[Calendar.MONTH] == 1) {
            mBtnMonthPre.setImageResource(R.mipmap.pre)
        }
        if (mCal[Calendar.YEAR] == mThisYear && mCal[Calendar.MONTH] == mThisMonth) {
            mBtnMonthNext.setImageResource(R.mipmap.next)
        }
    }

    private fun setListener() {
        intArrayOf(R.id.btn_back,
                R.id.ins_btn_pre,
                R.id.ins_btn_next).forEach {
            findViewById<View>(it).setOnClickListener(this)
        }
        mRgCategory.setOnCheckedChangeListener(this)
    }

    override fun onClick(v: View?) {
        vibratorAndSound()
        when (v?.id) {
            R.id.btn_back -> finish()
            R.id.ins_btn_pre -> {
                // February 1970 is the earliest month allowed, so the button does nothing there.
                // From January 1971 (month 0), setting month -1 rolls the lenient Calendar to
                // December 1970.
                if (mCal[Calendar.YEAR] < 1970 || mCal[Calendar.YEAR] == 1970 && mCal[Calendar.MONTH] <= 1) {
                    return
                }
                mCal.set(Calendar.MONTH, mCal[Calendar.MONTH] - 1)
                if (mCal[Calendar.YEAR] == 1970 && mCal[Calendar.MONTH] == 1) {
                    mBtnMonthPre.setImageResource(R.mipmap.pre)
                }
                // Any step back leaves room to go forward again, so the next button always
                // switches to its _h image.
                mBtnMonthNext.setImageResource(R.mipmap.next_h)
                queryDiary(mCal.timeInMillis)
            }
            R.id.ins_btn_next -> {
                // Stops at the current month. Stepping from December, setting month 12 rolls over
                // to January of the next year.
                if (mCal[Calendar.YEAR] > mThisYear || mCal[Calendar.YEAR] == mThisYear && mCal[Calendar.MONTH] >= mThisMonth) {
                    return
                }
                mCal.set(Calendar.MONTH, mCal[Calendar.MONTH] + 1)
                if (mCal[Calendar.YEAR] == mThisYear && mCal[Calendar.MONTH] == mThisMonth) {
                    mBtnMonthNext.setImageResource(R.mipmap.next)
                }
                mBtnMonthPre.setImageResource(R.mipmap.pre_h)
                queryDiary(mCal.timeInMillis)
            }
            else -> {
            }
        }
    }

    override fun onCheckedChanged(group: RadioGroup, checkedId: Int) {
        when (checkedId) {
            // 0 means all types; any other value is compared with each attachment's type when the
            // list is rebuilt. An unknown id leaves mType unchanged but still triggers a new
            // query.
            R.id.ins_rb_all -> mType = 0
            R.id.ins_rb_photo -> mType = 1
            R.id.ins_rb_video -> mType = 2
            R.id.ins_rb_voice -> mType = 3
            else -> {
            }
        }
        vibratorAndSound()
        queryDiary(mCal.timeInMillis)
    }

    /**
     * 查询日记
     *
     * @param timeInMilli 时间毫秒
     */
    private fun queryDiary(timeInMilli: Long) {
        // The same yyyy-MM string serves as the title text and as the query key.
        mYearMonth = DateUtil.longToString(timeInMilli, "yyyy-MM")
        mTvYearMonth.text = mYearMonth
        // Cancelling the old subscription stops the previous month's observer before the new one
        // is attached.
        if (mSubscription != null) {
            mSubscription!!.cancel()
        }
        mLoadJob?.cancel()
        initQuerySubscription()
    }

    private fun initQuerySubscription() {
        // Results are delivered on the main thread: first the current results, then again whenever
        // matching data changes.
        mSubscription = Diary.CREATOR.queryDiary(mYearMonth).subscribe().on(AndroidScheduler.mainThread())
                .onError { _ ->
                }.observer { list ->
                    mLoadJob?.cancel()
                    mLoadJob = GlobalScope.launch(Dispatchers.IO) {
                        withContext(Dispatchers.Main) {
                            showLoadingDialog(loadStringRes(R.string.is_recover_data))
                        }
                        // 校验数据文件是否缺失
                        for (diary in list) {
                            // Attachments whose local file is gone are downloaded again from their
                            // remote URL, one at a time. The list is not shown until every
                            // download has finished.
                            for (attr in diary.attachAttrList) {
                                attr.path?.let {
                                    if (!File(it).exists()) {
                                        if (!TextUtils.isEmpty(attr.remoteUrl)) {
                                            DownloadUtils.downloadSuspend(attr.remoteUrl!!, it)
                                        }
                                    }
                                }
                            }
                            // The sticker field holds a JSON array; only entries with type 1 carry
                            // a file, which is saved at "path" and downloaded from "remote_path".
                            if (!TextUtils.isEmpty(diary.sticker)) {
                                val stickerArray = JSON.parseArray(diary.sticker, JSONObject::class.java)
                                stickerArray.forEach { stickerJsonObject ->
                                    if (stickerJsonObject.getInteger("type") == 1) {
                                        val remote = stickerJsonObject.getString("remote_path")
                                        val path = stickerJsonObject.getString("path")
                                        if (!File(path).exists()) {
                                            if (!TextUtils.isEmpty(remote)) {
                                                DownloadUtils.downloadSuspend(remote, path)
                                            }
                                        }
                                    }
                                }
                            }
                        }
                        // Switches back to the main thread, because the dialog, the list and the
                        // adapter must only be touched there.
                        withContext(Dispatchers.Main) {
                            dismissLoadingDialog()
                            // 填充数据
                            val tmpList = mutableListOf<Ins>()
                            for (diary in list) {
                                diary.attachAttrList?.forEach {
                                    if (mType == 0 || it.type == mType) {
                                        tmpList.add(Ins(it, diary))
                                    }
                                }
                            }
                            // The list object is filled in place rather than replaced, because the
                            // adapter was created with this same list.
                            mInsList.clear()
                            mInsList.addAll(tmpList)
                            mInsAdapter.notifyDataSetChanged()
                            mLlNoIns.visibility = if (mInsList.isEmpty()) View.VISIBLE else View.GONE
                        }
                    }
                }
    }

    override fun onDestroy() {
        // Both are cancelled so that no observer or coroutine calls back into the destroyed
        // activity.
        mSubscription?.cancel()
        mLoadJob?.cancel()
        super.onDestroy()
    }

    override fun onInsItemClick(ins: Ins) {
        vibratorAndSound()
        val bundle = Bundle()
        // The whole diary is passed as a Parcelable under the "diary" key, and the receiving
        // activity reads it from there.
        bundle.putParcelable("diary", ins.diary)
        switchActivity(DiaryListActivity::class.java, bundle)
    }
}
