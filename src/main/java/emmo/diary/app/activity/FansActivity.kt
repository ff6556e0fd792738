/*
 * Shows the signed-in user's fans as a paged list with pull-to-refresh and load-more, and lets the
 * user follow or unfollow each fan from the list. Requests go through loadData with an API value:
 * initParams fills that request's parameters and disposeResult handles its reply, both branching
 * on the same API. mPage and mActionPos are shared between these steps. mPage picks the page that
 * is requested, and mActionPos records which row a follow toggle refers to. The first load starts
 * on its own 150 ms after the views are set up.
 */
package emmo.diary.app.activity

import android.os.Bundle
import android.view.View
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
import emmo.diary.app.result.ResultFansList
import emmo.diary.app.view.ThemeBackground

class FansActivity : EMMOUnlockActivity(), View.OnClickListener, FansAdapter.OnFansActionListener {
    private lateinit var mFansAdapter: FansAdapter
    private val mFansList = mutableListOf<User>()
    /**
     * One-based page number sent as "current". It is raised before a load-more request and lowered
     * again when that request fails, so the next load-more asks for the same page.
     */
    private var mPage = 1
    private lateinit var mTvTitle: TextView

    private lateinit var mHfAdapter: RecyclerAdapterWithHF
    private lateinit var mThemeBg: ThemeBackground
    private lateinit var mLlNoFans: View
    private lateinit var mPtrFrame: PtrClassicFrameLayout
    /**
     * Index in mFansList of the row whose follow button was last tapped. initParams and
     * disposeResult both read it.
     */
    private var mActionPos = 0
    private lateinit var mLlAb: LinearLayout

    override fun getLayoutResID(): Int = R.layout.activity_fans

    override fun init() {
        initView()
        setListener()
    }

    private fun initView() {
        StatusBarCompat.translucentStatusBar(this, true)
        StatusBarCompat.changeToLightStatusBar(this)

        mLlAb = findViewById(R.id.fans_ll_ab)
        // The bar's height is the status bar height plus the y100 dimension, and the top padding
        // equals the status bar height. This keeps the bar's content below the translucent status
        // bar.
        val relParams = RelativeLayout.LayoutParams(
            RelativeLayout.LayoutParams.MATCH_PARENT,
            getStatusBarHeight() + resources.getDimensionPixelSize(R.dimen.y100)
        )
        mLlAb.layoutParams = relParams
        mLlAb.setPadding(0, getStatusBarHeight(), 0, 0)

        mThemeBg = findViewById(R.id.theme_background)
        mThemeBg.setColor(F.mThemeType)

        mTvTitle = findViewById(R.id.fans_tv_title)
        // The title shows a count of 0 until the first successful list reply replaces it with the
        // total.
        mTvTitle.text = getString(R.string.fans_title).format("0")
        mLlNoFans = findViewById(R.id.fans_ll_no_fans)

        mPtrFrame = findViewById(R.id.ptr_frame_layout)
        // Resetting to page 1 makes disposeResult clear the list instead of appending to it.
        mPtrFrame.setPtrHandler( object : PtrDefaultHandler(), PtrHandler{
            override fun onRefreshBegin(frame: PtrFrameLayout?) {
                mPage = 1
                loadData(API.FANS_LIST, false)
            }
        })
        // The page is raised before loading, because initParams reads mPage when it builds the
        // request.
        mPtrFrame.setOnLoadMoreListener {
            mPage += 1
            loadData(API.FANS_LIST, false)
        }

        mFansAdapter = FansAdapter(this, mFansList)

        mHfAdapter = RecyclerAdapterWithHF(mFansAdapter)
        val rvRecord = findViewById<RecyclerView>(R.id.fans_rv_user)
        rvRecord.layoutManager= LinearLayoutManager(this)
        (rvRecord.itemAnimator as DefaultItemAnimator).supportsChangeAnimations = false
        rvRecord.adapter = mHfAdapter

        mPtrFrame.postDelayed({
            mPtrFrame.autoRefresh()
        }, 150)
    }

    private fun setListener() {
        findViewById<View>(R.id.btn_back).setOnClickListener(this)
        mFansAdapter.setOnFansActionListener(this)
    }

    override fun onClick(v: View?) {
        vibratorAndSound()

        when(v?.id) {
            R.id.btn_back -> finish()
        }
    }

    /**
     * An isLink value of "1" means the fan is already followed, so a tap unfollows. Any other
     * value follows.
     */
    override fun onFansFocus(position: Int) {
        vibratorAndSound()
        mActionPos = position
        if ( mFansList[position].isLink == "1" ) { // 取消关注
            loadData(API.REMOVE_USER_LINK, true)
        } else { // 关注
            loadData(API.ADD_USER_LINK, true)
        }
    }

    override fun onFansDetail(position: Int) {
        vibratorAndSound()
        // Visitors who are not logged in are sent to JoinActivity instead of the profile.
        if ( !F.isLogin() ) {
            switchActivity( JoinActivity::class.java, null )
            return
        }
        val bundle = Bundle()
        bundle.putString("user_id", mFansList[position].userId)
        switchActivity(EmjUserActivity::class.java, bundle)
    }

    override fun initParams(param: MParam) {
        when (param.api) {
            // Pages hold 20 fans. Page 2, for example, sends current=2 and size=20.
            API.FANS_LIST -> { //粉丝列表
                param.addParam("userId", F.mUser.userId.toString())
                param.addParam("current", mPage)
                param.addParam("size", 20)
            }
            // The follow and unfollow requests differ only in isLink (1 or 0). Both name the fan
            // at mActionPos.
            API.ADD_USER_LINK ->{//关注
                param.addParam("isLink", 1)
                param.addParam("linkUserId",mFansList[mActionPos].userId.toString())
                param.addParam("userId",F.mUser.userId.toString())
            }
            API.REMOVE_USER_LINK ->{//取消关注
                param.addParam("isLink", 0)
                param.addParam("linkUserId",mFansList[mActionPos].userId.toString())
                param.addParam("userId",F.mUser.userId.toString())
            }
            else -> {}
        }
    }

    override fun disposeResult(api: API, response: String?) {
        // The spinner is stopped before the reply is checked, so a failed or empty reply still
        // ends it. A page of 1 means the request was a refresh, and any higher page means it was a
        // load-more.
        if ( api == API.FANS_LIST ) {
            if (mPage == 1) {
                mPtrFrame.refreshComplete()
            } else {
                mPtrFrame.loadMoreComplete(true)
            }
        }
        if ( response == null ) {
            // A failed load-more rolls the page back. For example, if page 3 fails, mPage returns
            // to 2 and the next load-more requests page 3 again.
            if ( api == API.FANS_LIST && mPage > 1 ) mPage -= 1
            return
        }

        when(api) {
            API.FANS_LIST -> { //粉丝列表
                val result = fromJson(response, ResultFansList::class.java)
                if ( !result.isSuccess ) {
                    if ( mPage > 1 ) mPage -= 1
                    return
                }
                // Page 1 replaces the list, and later pages append to it.
                if(mPage == 1){
                    mFansList.clear()
                }
                result.data?.userList?.let {
                    if (it.records.isNotEmpty()) {
                        mFansList.addAll(it.records)
                    }
                    // Load-more stays enabled only while the server reports more records.
                    mPtrFrame.setLoadMoreEnable(it.hasMore())
                    mTvTitle.text = getString(R.string.fans_title).format(it.total.toString())
                }
                // The empty-state view follows the merged list, so it also appears when a refresh
                // returns no records.
                mLlNoFans.visibility = if ( mFansList.isEmpty() ) View.VISIBLE else View.GONE
                mHfAdapter.notifyDataSetChangedHF()
            }
            API.ADD_USER_LINK -> { //关注
                val result = fromJson(response, Result::class.java)
                if ( !result.isSuccess ) {
                    showToast(result.msg)
                    return
                }
                // The local flag changes only after the server confirms. FollowEvent is then
                // posted on the default EventBus so subscribers can react to the change.
                mFansList[mActionPos].isLink = "1"
                mHfAdapter.notifyDataSetChangedHF()
                EventBus.getDefault().post(FollowEvent())
            }
            API.REMOVE_USER_LINK -> { //取消关注
                val result = fromJson(response, Result::class.java)
                if ( !result.isSuccess ) {
                    showToast(result.msg)
                    return
                }
                mFansList[mActionPos].isLink = "0"
                mHfAdapter.notifyDataSetChangedHF()
                EventBus.getDefault().post(FollowEvent())
            }
            else -> {}
        }
    }
}
