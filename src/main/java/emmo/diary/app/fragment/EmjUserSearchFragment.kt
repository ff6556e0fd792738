/*
 * Shows paged user-search results with a follow toggle on each row. A SearchEvent stores the
 * keywords and starts an automatic refresh, whose handler resets to page 1 and calls loadData;
 * load-more increments the page and calls it again. initParams fills each request from the
 * fragment's state, and disposeResult handles the reply: it ends the refresh or load-more spinner,
 * rolls the page back on failure, then replaces or appends rows and toggles the empty view. A
 * follow tap records the row, sends an add or remove request chosen by the row's isLink value, and
 * on success flips that user's flag and broadcasts a FollowEvent. The EventBus subscription lasts
 * from onCreate to onDestroy.
 */
package emmo.diary.app.fragment

import android.os.Bundle
import android.view.View

import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import de.greenrobot.event.EventBus

import emmo.diary.library.view.cptr.PtrClassicFrameLayout
import emmo.diary.library.view.cptr.PtrDefaultHandler
import emmo.diary.library.view.cptr.PtrFrameLayout
import emmo.diary.library.view.cptr.recyclerview.RecyclerAdapterWithHF
import emmo.diary.app.F
import emmo.diary.app.R
import emmo.diary.app.activity.EmjUserActivity
import emmo.diary.app.activity.JoinActivity
import emmo.diary.app.adapter.FansAdapter
import emmo.diary.app.constants.API
import emmo.diary.app.model.ClearSearch
import emmo.diary.app.model.FollowEvent
import emmo.diary.app.model.MParam
import emmo.diary.app.model.SearchEvent
import emmo.diary.app.model.User
import emmo.diary.app.result.Result
import emmo.diary.app.result.ResultUserList

class EmjUserSearchFragment : EMMOFragment(), View.OnClickListener, FansAdapter.OnFansActionListener {
    private var mUserList: MutableList<User> = ArrayList()
    private lateinit var mUserAdapter: FansAdapter
    private lateinit var mHfAdapter: RecyclerAdapterWithHF
    private lateinit var mLlEmpty: View
    private lateinit var mPtrFrame: PtrClassicFrameLayout
    /**
     * Sent as the userName filter; it stays empty until the first SearchEvent arrives.
     */
    private var mKeywords: String = ""
    /**
     * One-based page number sent as "current"; load-more raises it before the request, and
     * disposeResult lowers it again if that request fails.
     */
    private var mPage = 1

    override fun init() {
        initView()
        setListener()
    }

    private fun initView() {
        mLlEmpty = findViewById(R.id.emj_user_search_ll_empty) as View
        mPtrFrame = findViewById(R.id.ptr_frame_layout) as PtrClassicFrameLayout
        mPtrFrame.ptrHandler = object : PtrDefaultHandler() {
            override fun onRefreshBegin(frame: PtrFrameLayout?) {
                mPage = 1
                loadData(API.SEARCH_USER, false)
            }

            override fun checkCanDoRefresh(
                frame: PtrFrameLayout?,
                content: View?,
                header: View?
            ): Boolean {
                // Returning false means a manual pull can't start a refresh; refreshes only come
                // from the autoRefresh call in the SearchEvent handler.
                return false
            }
        }
        mPtrFrame.setOnLoadMoreListener {
            mPage++
            loadData(API.SEARCH_USER, false)
        }
        // Throws if the fragment has no context at this point.
        mUserAdapter = FansAdapter(mContext!!, mUserList)
        mHfAdapter = RecyclerAdapterWithHF(mUserAdapter)
        (findViewById(R.id.emj_user_search_rv_user) as RecyclerView).apply {
            layoutManager = LinearLayoutManager(mContext)
            (itemAnimator as DefaultItemAnimator).supportsChangeAnimations = false
            adapter = mHfAdapter
        }
    }

    private fun setListener() {
        mUserAdapter.setOnFansActionListener(this)
    }

    override fun onClick(v: View?) {
        vibratorAndSound()
        when (v?.id) {
        }
    }

    /**
     * Row whose follow request is in flight, read by initParams. disposeResult updates the user
     * itself, since a new search may have replaced the list meanwhile. Only one follow request is
     * tracked at a time.
     */
    private var mActionPos = 0
    private var mActionUser: User? = null

    /**
     * An isLink of "1" means the user is already followed, so the tap unfollows; any other value
     * sends a follow request.
     */
    override fun onFansFocus(position: Int) {
        vibratorAndSound()
        mActionPos = position
        mActionUser = mUserList[position]
        loadData(
            if (mUserList[position].isLink == "1") API.REMOVE_USER_LINK
            else API.ADD_USER_LINK, true
        )
    }

    /**
     * Guests are sent to JoinActivity instead of the profile screen.
     */
    override fun onFansDetail(position: Int) {
        vibratorAndSound()
        if (!F.isLogin()) {
            switchActivity(JoinActivity::class.java, null)
            return
        }
        switchActivity(
            EmjUserActivity::class.java, Bundle().apply {
                putString("user_id", mUserList[position].userId)
            }
        )
    }

    override fun initParams(param: MParam) {
        when (param.api) {
            API.SEARCH_USER -> {
                param.addParam("current", mPage)
                param.addParam("size", 20)
                param.addParam("userName", mKeywords)
                // Page size 20 here must match the full-page check in disposeResult that enables
                // load-more.
                param.addParam("userId", F.mUser.userId.toString())
            }
            API.ADD_USER_LINK -> {
                param.addParam("isLink", 1)
                param.addParam("linkUserId", mUserList[mActionPos].userId.toString())
                param.addParam("userId", F.mUser.userId.toString())
            }
            API.REMOVE_USER_LINK -> {
                param.addParam("isLink", 0)
                param.addParam("linkUserId", mUserList[mActionPos].userId.toString())
                param.addParam("userId", F.mUser.userId.toString())
            }
            else -> {}
        }
    }

    override fun disposeResult(api: API, response: String?) {
        if (api == API.SEARCH_USER) {
            // Page 1 means this reply answers a refresh, and any later page answers a load-more,
            // so the matching spinner is closed.
            if (mPage == 1) {
                mPtrFrame.refreshComplete()
            } else {
                mPtrFrame.loadMoreComplete(true)
            }
        }
        // A missing response on a later page undoes the increment, so the next load-more asks for
        // the same page again.
        if (response == null && api == API.SEARCH_USER && mPage > 1) mPage--
        val result = response ?: return
        when (api) {
            API.SEARCH_USER -> {
                val rr = fromJson(result, ResultUserList::class.java)
                if (!rr.isSuccess) {
                    if (mPage > 1) mPage--
                    return
                }
                if (mPage == 1) {
                    mUserList.clear()
                }
                // Example: 45 matches come back as 20, 20 and 5 rows; load-more stays enabled
                // after the first two pages and is turned off after the third. If data or userList
                // is null, the load-more state is left as it was.
                rr.data?.userList?.run {
                    if (records.isNotEmpty()) {
                        mUserList.addAll(records)
                    }
                    // A full page means more results may follow
                    mPtrFrame.setLoadMoreEnable(records.size == 20)
                }
                // The empty view and the list swap visibility, so exactly one of them shows after
                // each search reply.
                mLlEmpty.visibility = if (mUserList.isEmpty()) View.VISIBLE else View.GONE
                mHfAdapter.notifyDataSetChangedHF()
                mPtrFrame.visibility = if (mUserList.isEmpty()) View.GONE else View.VISIBLE
            }
            API.ADD_USER_LINK -> {
                val rr = fromJson(result, Result::class.java)
                if (!rr.isSuccess) {
                    showToast(rr.msg)
                    return
                }
                // Updates the object captured at tap time, not the row at mActionPos.
                mActionUser?.isLink = "1"
                mHfAdapter.notifyDataSetChangedHF()
                // Tells other subscribers that a follow state changed.
                EventBus.getDefault().post(FollowEvent())
            }
            API.REMOVE_USER_LINK -> {
                val rr = fromJson(result, Result::class.java)
                if (!rr.isSuccess) {
                    showToast(rr.msg)
                    return
                }
                mActionUser?.isLink = "0"
                mHfAdapter.notifyDataSetChangedHF()
                EventBus.getDefault().post(FollowEvent())
            }
            else -> {}
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        EventBus.getDefault().register(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    /**
     * EventBus delivers this on the main thread because of the method name; autoRefresh runs after
     * a 150 ms delay.
     */
    fun onEventMainThread(event: SearchEvent) {
        mKeywords = event.keywords
        mPtrFrame.postDelayed({
            mPtrFrame.autoRefresh()
        }, 150)
    }

    /**
     * Empties the list and hides it, but leaves the empty view, keywords and page as they were.
     */
    fun onEventMainThread(event: ClearSearch) {
        mUserList.clear()
        mHfAdapter.notifyDataSetChangedHF()
        mPtrFrame.visibility = View.GONE
    }

    override fun getLayoutResID(): Int {
        return R.layout.fragment_emj_user_search
    }
}
