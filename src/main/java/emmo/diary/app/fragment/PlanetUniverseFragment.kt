/*
 * Shows one year's diaries as emoji bitmaps on a SoulPlanetsView, with buttons to step to the
 * previous or next year. queryDiary cancels any earlier ObjectBox subscription and subscribes to
 * Diary.queryByYear; each result is shuffled, cut to at most 80 entries, copied into mDiaryList
 * and passed to initPlanetData. initPlanetData snapshots the list, loads a bitmap per diary on the
 * IO dispatcher, then hands bitmaps and snapshot to the adapter. The snapshot is also kept in
 * mShownDiaryList, which onItemClick indexes to open DiaryListActivity for the tapped diary.
 */
package emmo.diary.app.fragment

import android.content.res.Resources
import android.graphics.Bitmap
import android.os.Bundle
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.view.animation.LinearInterpolator
import android.view.animation.ScaleAnimation
import android.widget.LinearLayout
import android.widget.TextView

import androidx.lifecycle.lifecycleScope

import emmo.diary.library.util.statusbar.StatusBarCompat
import emmo.diary.app.R
import emmo.diary.app.activity.DiaryListActivity
import emmo.diary.app.adapter.DairyPlanetAdapter
import emmo.diary.app.model.Diary
import emmo.diary.app.util.BitmapCache
import emmo.diary.app.view.IndicatorView
import emmo.diary.app.view.soulplanet.SoulPlanetsView

import io.objectbox.android.AndroidScheduler
import io.objectbox.reactive.DataSubscription

import java.util.ArrayList
import java.util.Calendar
import java.util.Collections

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class PlanetUniverseFragment : EMMOFragment(), View.OnClickListener, SoulPlanetsView.OnTagClickListener {
    /**
     * Starts at the current calendar year; only the previous and next buttons change it.
     */
    private var mCurrentYear = Calendar.getInstance().get(Calendar.YEAR)
    /**
     * The same list instance is given to the adapter at construction, and the query observer
     * clears and refills it.
     */
    private var mDiaryList: MutableList<Diary> = ArrayList()

    private lateinit var mLlAb: LinearLayout
    private lateinit var mTvYear: TextView
    private lateinit var mLoadingView: IndicatorView
    private lateinit var mSoulPlanet: SoulPlanetsView
    private lateinit var mPlantAdapter: DairyPlanetAdapter
    private lateinit var mTvEmptyHint: TextView
    private lateinit var mTvEmjCnt: TextView
    private var mSubscription: DataSubscription? = null

    private var mInitPlanetJob: Job? = null
    /**
     * Holds the list the adapter was last given, so tap positions stay aligned even if mDiaryList
     * is refilled before its bitmaps finish loading.
     */
    private var mShownDiaryList: List<Diary> = ArrayList()

    override fun init() {
        initView()
        setListener()
    }

    private fun initView() {
        StatusBarCompat.cancelLightStatusBar(requireActivity())
        mLlAb = findViewById(R.id.planet_universe_ll_ab) as LinearLayout
        // Bar height is the status bar height plus the y100 dimension, and the matching top
        // padding keeps the bar's content below the status bar.
        mLlAb.layoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
            getStatusBarHeight() + getResources().getDimensionPixelSize(R.dimen.y100)
        )
        mLlAb.setPadding(0, getStatusBarHeight(), 0, 0)

        mLoadingView = findViewById(R.id.planet_universe_loading_view) as IndicatorView
        mTvEmptyHint = findViewById(R.id.planet_universe_tv_empty_hint) as TextView
        mTvEmptyHint.text = "$mCurrentYear"

        mTvYear = findViewById(R.id.planet_universe_tv_year) as TextView
        mTvYear.text = "$mCurrentYear"

        // Counts diaries of all years, and is read only here, so the number does not change when
        // the year is switched.
        val emjCnt = Diary.queryTotalCnt()
        mTvEmjCnt = findViewById(R.id.planet_universe_tv_emj_cnt) as TextView
        mTvEmjCnt.text = "$emjCnt"

        val tvMood = findViewById(R.id.planet_universe_tv_mood) as TextView
        // The singular wording is used for a count of 0 or 1 and the plural only above 1.
        tvMood.setText(if (emjCnt > 1L) R.string.planet_collect_emj_moods else R.string.planet_collect_emj_mood)

        mSoulPlanet = findViewById(R.id.planet_universe_planet) as SoulPlanetsView
        mPlantAdapter = DairyPlanetAdapter(ArrayList(), mDiaryList)
        mSoulPlanet.setAdapter(mPlantAdapter)

        queryDiary()
    }

    private fun setListener() {
        val ids = intArrayOf(
            R.id.btn_close,
            R.id.planet_universe_btn_pre,
            R.id.planet_universe_btn_next
        )
        for (id in ids) {
            val view = findViewById(id)
            // Ids with no view in this layout are skipped.
            if (view != null) {
                view.setOnClickListener(this)
            }
        }
        mSoulPlanet.setOnTagClickListener(this)
    }

    override fun onClick(view: View?) {
        vibratorAndSound()
        when (view?.id) {
            R.id.planet_universe_btn_pre -> {
                // 1970 is the floor; at 1970 the button still re-runs the query for the same year,
                // while the next button has no ceiling.
                if (mCurrentYear > 1970) {
                    mCurrentYear--
                }
                updateYearAndData()
            }
            R.id.planet_universe_btn_next -> {
                mCurrentYear++
                updateYearAndData()
            }
            R.id.btn_close -> getActivity()?.finish()
        }
    }

    private fun updateYearAndData() {
        mTvYear.text = "$mCurrentYear"
        // The loading indicator stays visible until the coroutine in initPlanetData hides it.
        mLoadingView.visibility = View.VISIBLE
        queryDiary()
    }

    private fun initPlanetData() {
        // Cancelling the earlier load stops a slower result for a previous year from overwriting
        // the newer one.
        mInitPlanetJob?.cancel()

        if (mDiaryList.isEmpty()) {
            // Years after the current one show the promising-future text instead of the year
            // number.
            if (mCurrentYear > Calendar.getInstance().get(Calendar.YEAR)) {
                mTvEmptyHint.setText(R.string.future_is_promising)
            } else {
                mTvEmptyHint.text = "$mCurrentYear"
            }
        }
        mTvEmptyHint.visibility = if (mDiaryList.isEmpty()) View.VISIBLE else View.INVISIBLE

        // A copy is taken so the background work reads a stable list while the observer may clear
        // and refill mDiaryList.
        val diarySnapList = mDiaryList.toList()
        mInitPlanetJob = lifecycleScope.launch {
            val emjBitmapList = withContext(Dispatchers.IO) {
                val emjBitmapList = ArrayList<Bitmap>()
                diarySnapList.forEach { diary ->
                    diary?.apply {
                        // The diary's date in milliseconds is turned into a month index, which
                        // BitmapCache receives with a 35dp size; at density 3.0 that is 105 by 105
                        // pixels.
                        val month = Calendar.getInstance().apply {
                            timeInMillis = date
                        }[Calendar.MONTH]
                        emjBitmapList.add(BitmapCache.get(mContext, emjPath, emjType, month,
                            TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 35F,
                                Resources.getSystem().displayMetrics).toInt(),
                            TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 35F,
                                Resources.getSystem().displayMetrics).toInt()))
                    }
                }
                emjBitmapList
            }

            // This runs back on the main thread, because lifecycleScope launches on the main
            // dispatcher, so adapter and view updates happen there.
            mPlantAdapter.setPlanetData(emjBitmapList, diarySnapList)
            mShownDiaryList = diarySnapList
            mLoadingView.visibility = View.GONE
            mSoulPlanet.apply {
                // The planet view grows from 10% to full size about its centre in 500 ms, and
                // fillAfter keeps the final scale.
                startAnimation(ScaleAnimation(0.1F, 1F, 0.1F, 1F,
                    width / 2F, height / 2F
                ).apply {
                    interpolator = LinearInterpolator()
                    fillAfter = true
                    duration = 500L
                    repeatCount = 0
                })
            }
        }
    }

    /**
     * 点击心情星球
     */
    override fun onItemClick(parent: ViewGroup?, view: View?, position: Int) {
        vibratorAndSound()
        val bundle = Bundle()
        // position is used as an index into the list the adapter currently shows.
        bundle.putParcelable("diary", mShownDiaryList[position])
        switchActivity(DiaryListActivity::class.java, bundle)
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // The status bar setting from initView is applied again whenever the fragment becomes
        // visible.
        if (!hidden) { StatusBarCompat.cancelLightStatusBar(requireActivity()) }
    }

    private fun queryDiary() {
        // Cancelling first leaves only one year's observer able to write into mDiaryList.
        mSubscription?.cancel()
        initQuerySubscription()
    }

    private fun initQuerySubscription() {
        mSubscription = Diary.queryByYear(mCurrentYear.toString()).subscribe()
            .on(AndroidScheduler.mainThread())
            .transform { data -> Collections.shuffle(data); if (data.size > 80) data.subList(0, 80) else data }
            .onError {}.observer { data ->
                mDiaryList.clear()
                mDiaryList.addAll(data)
                initPlanetData()
            }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancelling stops query updates from reaching views after destruction; the planet job
        // ends with lifecycleScope.
        mSubscription?.cancel()
    }
    override fun getLayoutResID(): Int = R.layout.fragment_planet_universe
}
