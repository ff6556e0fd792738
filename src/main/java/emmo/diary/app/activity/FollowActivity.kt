/*
 * Shows the followed accounts of the signed-in user in a pull-to-refresh, load-more list and lets
 * the user unfollow an entry. A refresh or load-more sets mPage and calls loadData(FOLLOW_LIST).
 * initParams builds each request from mPage or mActionPos, and disposeResult stops the indicator
 * and merges the page into mFollowList. The adapter reads mFollowList directly. An unfollow stores
 * the tapped position, sends REMOVE_USER_LINK, and on success drops the row, posts FollowEvent and
 * refreshes from page one.
 */
package emmo.diary.app.activity

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import de.greenrobot.event.EventBus
import emmo.diary.library.util.statusbar.StatusBarCompat
import emmo.diary.library.view.cptr.PtrClassicFrameLayout
import emmo.diary.library.view.cptr.PtrDefaultHandler
import emmo.diary.library.view.cptr.PtrFrameLayout
import emmo.diary.library.view.cptr.PtrHandler
import emmo.diary.library.view.cptr.recyclerview.RecyclerAdapterWithHF
import emmo.diary.app.F
import emmo.diary.app.R
import emmo.diary.app.adapter.FansAdapter
import emmo.diary.app.constants.API
import emmo.diary.app.model.FollowEvent
import emmo.diary.app.model.MParam
import emmo.diary.app.model.User
import emmo.diary.app.result.Result
import emmo.diary.app.result.ResultFocusList
import emmo.diary.app.view.ThemeBackground

/**
 *关注页
 */
class FollowActivity : EMMOUnlockActivity(), View.OnClickListener, FansAdapter.OnFansActionListener {

    private lateinit var mLlAb: LinearLayout
    private lateinit var mThemeBg: ThemeBackground
    private lateinit var mTvTitle: TextView
    private lateinit var mPtrFrame: PtrClassicFrameLayout
    private lateinit var mLlNoFollow: View
    private lateinit var mFollowAdapter: FansAdapter
    private lateinit var mHfAdapter: RecyclerAdapterWithHF
    /**
     * One-based page number sent as "current". A failed later page steps it back so the next
     * load-more asks for the same page again.
     */
    private var mPage = 1
    /**
     * The same list object is handed to FansAdapter, so it is changed in place with clear, addAll
     * and removeAt. Assigning a new list would leave the adapter showing the old one.
     */
    private var mFollowList: MutableList<User> = ArrayList<User>()//关注列表
    /**
     * Must be set before loadData(REMOVE_USER_LINK), because both initParams and the success
     * branch of disposeResult index mFollowList with it.
     */
    private var mActionPos = 0//用于操作关注列表中记录的位置

    override fun init() {
        initView()
        setListener()
    }

    override fun getLayoutResID(): Int {
        return R.layout.activity_follow
    }

    private fun initView() {
        StatusBarCompat.translucentStatusBar(this, true)
        StatusBarCompat.changeToLightStatusBar(this)

        mLlAb = findViewById(R.id.follow_ll_ab) as LinearLayout
        // The bar height is the status bar height plus the y100 dimension, and the top padding
        // pushes its content below the translucent status bar. For example, a 72 px status bar and
        // 200 px for y100 give a 272 px bar with 72 px of top padding.
        val height = getStatusBarHeight() + resources.getDimensionPixelSize(R.dimen.y100)
        val layoutParams = RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height)
        mLlAb.layoutParams = layoutParams
        mLlAb.setPadding(0, getStatusBarHeight(), 0, 0)

        mThemeBg = findViewById(R.id.theme_background) as ThemeBackground
        mThemeBg.setColor(F.mThemeType)

        mTvTitle = findViewById(R.id.follow_tv_title) as TextView
        // The count shows "0" until a FOLLOW_LIST response supplies the total.
        mTvTitle.text = String.format(getString(R.string.following_title), "0")
        mLlNoFollow = findViewById(R.id.follow_ll_no_focus)
        mPtrFrame = findViewById(R.id.ptr_frame_layout) as PtrClassicFrameLayout
        mPtrFrame.setPtrHandler(object : PtrDefaultHandler(), PtrHandler {
            override fun onRefreshBegin(frame: PtrFrameLayout) {
                // Resetting to page 1 makes disposeResult clear the list before adding, so a
                // refresh replaces the contents rather than appending.
                mPage = 1
                loadData(API.FOLLOW_LIST, false)
            }
        })
        mPtrFrame.setOnLoadMoreListener {
                // The page is advanced before the request, and disposeResult undoes the step if
                // the response is null or unsuccessful.
                mPage++
                loadData(API.FOLLOW_LIST, false)
        }
        mFollowAdapter = FansAdapter(this, mFollowList)
        mHfAdapter = RecyclerAdapterWithHF(mFollowAdapter)
        val rv = findViewById(R.id.follow_rv_user) as RecyclerView
        val layoutManager = LinearLayoutManager(this)
        rv.layoutManager = layoutManager
        val itemAnimator = rv.itemAnimator as DefaultItemAnimator
        // Turning off change animations stops rows from cross-fading each time
        // notifyDataSetChangedHF rebinds them.
        itemAnimator.supportsChangeAnimations = false
        rv.adapter = mHfAdapter
        // The first load goes through autoRefresh, and so through onRefreshBegin with mPage reset
        // to 1, instead of calling loadData directly.
        mPtrFrame.postDelayed({ mPtrFrame.autoRefresh() }, 150)
    }

    private fun setListener() {
        findViewById<View>(R.id.btn_back).setOnClickListener(this)
        mFollowAdapter.setOnFansActionListener(this)
    }

    override fun onClick(v: View?) {
        vibratorAndSound()
        when (v?.id) {
            R.id.btn_back -> finish()
        }
    }

    override fun onFansFocus(position: Int) {
        vibratorAndSound()
        // The position is kept for initParams, which builds the request from it, and for removeAt
        // after the server confirms.
        mActionPos = position
        loadData(API.REMOVE_USER_LINK, true)
    }

    override fun onFansDetail(position: Int) {
        vibratorAndSound()
        // Signed-out users are sent to JoinActivity instead of the profile page.
        if (!F.isLogin()) {
            switchActivity(JoinActivity::class.java, null)
        } else {
            val bundle = Bundle()
            bundle.putString("user_id", mFollowList[position].userId)
            switchActivity(EmjUserActivity::class.java, bundle)
        }
    }

    override fun initParams(param: MParam) {
        when (param.api) {
            API.FOLLOW_LIST -> {
                param.addParam("userId", F.mUser.userId.toString())
                // Pages are requested 20 entries at a time.
                param.addParam("current", mPage)
                param.addParam("size", 20)
            }
            API.REMOVE_USER_LINK -> {
                param.addParam("isLink", 0)
                // The user at the stored position is sent as linkUserId, next to the signed-in
                // user's own id.
                param.addParam("linkUserId", mFollowList[mActionPos].userId.toString())
                param.addParam("userId", F.mUser.userId.toString())
            }
            else -> {}
        }
    }

    override fun disposeResult(api: API, response: String?) {
        if (api == API.FOLLOW_LIST) {
            // The refresh or load-more indicator is stopped first, so it also ends when the
            // response is null or fails.
            if (mPage == 1) {
                mPtrFrame.refreshComplete()
            } else {
                mPtrFrame.loadMoreComplete(true)
            }
        }
        if (response == null){
            if (api == API.FOLLOW_LIST && mPage > 1) {
                mPage--
            }
            return
        }
        when (api) {
            API.FOLLOW_LIST -> {
                val result = fromJson(response, ResultFocusList::class.java)
                if (!result.isSuccess) {
                    if (mPage > 1) {
                        mPage--
                    }
                    return
                }

                // Page 1 replaces the list and later pages append. For example, 20 users on page 1
                // plus 7 on page 2 leave 27 rows.
                if (mPage == 1) {
                    mFollowList.clear()
                }
                result.data?.userList?.let {
                    val list: List<User> = it.records
                    if (!list.isEmpty()) {
                        mFollowList.addAll(list)
                    }
                    // Load-more stays enabled only while the response reports more records.
                    mPtrFrame.setLoadMoreEnable(it.hasMore())
                    mTvTitle.text = String.format(getString(R.string.following_title), it.total.toString())
                }
                // The empty-state view follows the merged list, so it also appears if a refresh
                // comes back with no records.
                mLlNoFollow.visibility = if (!mFollowList.isEmpty()) View.GONE else View.VISIBLE
                mHfAdapter.notifyDataSetChangedHF()
            }
            API.REMOVE_USER_LINK -> {
                val result = fromJson(response, Result::class.java)
                // On failure the server message is shown and the list is left unchanged.
                if (!result.isSuccess) {
                    showToast(result.msg)
                    return
                }

                // The entry is removed locally and the list is then reloaded from the first page.
                // FollowEvent is posted only after a successful removal.
                mFollowList.removeAt(mActionPos)
                mHfAdapter.notifyDataSetChangedHF()
                EventBus.getDefault().post(FollowEvent())
                mPtrFrame.autoRefresh()
            }
            else -> {}
        }
    }
}
