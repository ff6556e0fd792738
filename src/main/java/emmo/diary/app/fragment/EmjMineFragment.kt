/*
 * Shows the signed-in user's profile screen: a pull-to-refresh list whose adapter wraps a
 * DummyAdapter built from an empty list, with an EmjUserHeaderView added as its header. The header
 * view shows the user info and two tabs, works and likes, and it holds the lists for both tabs. A
 * refresh resets both page counters and requests the user, works and likes, while load-more only
 * advances the visible tab's counter. initParams builds each request from the page counters and
 * mActionPos, and disposeResult ends the pull state, rolls a page back on failure and hands each
 * page to the header. EventBus is registered in onCreate and unregistered in onDestroy, and its
 * events trigger reloads.
 */
package emmo.diary.app.fragment

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import de.greenrobot.event.EventBus

import emmo.diary.library.view.cptr.PtrDefaultHandler
import emmo.diary.library.view.cptr.PtrFrameLayout
import emmo.diary.library.view.cptr.PtrHandler
import emmo.diary.library.view.cptr.recyclerview.RecyclerAdapterWithHF
import emmo.diary.app.F
import emmo.diary.app.R
import emmo.diary.app.activity.EmjDetailActivity
import emmo.diary.app.activity.FansActivity
import emmo.diary.app.activity.FollowActivity
import emmo.diary.app.activity.JoinActivity
import emmo.diary.app.adapter.DummyAdapter
import emmo.diary.app.adapter.EmjWorkAdapter
import emmo.diary.app.constants.API
import emmo.diary.app.model.EmjWork
import emmo.diary.app.model.FollowEvent
import emmo.diary.app.model.MParam
import emmo.diary.app.model.ShareEmmoEvent
import emmo.diary.app.result.Result
import emmo.diary.app.result.ResultEmjList
import emmo.diary.app.result.ResultGetUser
import emmo.diary.app.view.EmjUserHeaderView

class EmjMineFragment : EMMOFragment(), View.OnClickListener,
    EmjUserHeaderView.OnEmjUserActionListener, EmjWorkAdapter.OnEmjWorkActionListener {

    private lateinit var mLlAb: LinearLayout
    private lateinit var mTvTitle: TextView
    private lateinit var mEmjAdapter: DummyAdapter
    private lateinit var mHfAdapter: RecyclerAdapterWithHF
    /**
     * Holds only the records of the latest works response; it is cleared before each fill, so it
     * never gathers several pages.
     */
    private val mEmjList = mutableListOf<EmjWork>()
    private val mLikeList = mutableListOf<EmjWork>()
    private lateinit var mPtrFrame: PtrFrameLayout
    /**
     * The 1-based works page number that initParams sends as "current". Load-more raises it before
     * the request, and disposeResult lowers it again if that page fails.
     */
    private var mPage = 1
    private var mLikePage = 1
    private lateinit var mHeaderView: EmjUserHeaderView
    private var mWorkHasMore = false
    private var mLikeHasMore = false
    /**
     * Index, within the visible tab's list, of the item being liked or unliked. onEmjPraise sets
     * it, initParams reads it to build the request, and disposeResult reads it to update the
     * header.
     */
    private var mActionPos = 0

    override fun getLayoutResID() = R.layout.fragment_emj_mine

    override fun init() {
        initView()
        setListener()
    }

    private fun initView() {
        mLlAb = findViewById(R.id.emj_ll_ab) as LinearLayout
        // The bar is the status bar height plus the y100 dimension, and the top padding keeps its
        // content below the status bar.
        val height = statusBarHeight + resources.getDimensionPixelSize(R.dimen.y100)
        mLlAb.layoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, height)
        mLlAb.setPadding(0, statusBarHeight, 0, 0)

        mTvTitle = findViewById(R.id.emj_mine_tv_title) as TextView

        mPtrFrame = (findViewById(R.id.ptr_frame_layout) as PtrFrameLayout).apply {
            setPtrHandler(object : PtrDefaultHandler(), PtrHandler {
                // Both counters go back to 1 whatever tab is showing, so a pull reloads the first
                // page of works and of likes.
                override fun onRefreshBegin(frame: PtrFrameLayout) {
                    mPage = 1
                    mLikePage = 1
                    loadData(API.GET_USER, false)
                    loadData(API.EMMO_LIST_BY_USER_ID, false)
                    loadData(API.EMMO_LIKE_LIST, false)
                }
            })
            // The counter is raised before loadData because initParams reads it while building the
            // request. For example, with mPage at 2 the next works request asks for current=3.
            setOnLoadMoreListener {
                if (mHeaderView.getCurrentTab() == 0) {
                    mPage++
                    loadData(API.EMMO_LIST_BY_USER_ID, false)
                } else {
                    mLikePage++
                    loadData(API.EMMO_LIKE_LIST, false)
                }
            }
        }

        // mContext!! throws if the fragment has no context when init runs.
        mEmjAdapter = DummyAdapter(mContext!!, mutableListOf())
        mHeaderView = EmjUserHeaderView(mContext!!).apply {
            setOnEmjUserActionListener(this@EmjMineFragment)
        }

        mHfAdapter = RecyclerAdapterWithHF(mEmjAdapter).apply {
            addHeader(mHeaderView)
        }

        (findViewById(R.id.emj_mine_rv_emj) as RecyclerView).apply {
            layoutManager = LinearLayoutManager(mContext)
            adapter = mHfAdapter
        }

        //首次进入自动刷新
        mPtrFrame.postDelayed({ mPtrFrame.autoRefresh() }, 150)
    }

    private fun setListener() {
        val mBtnBack: View? = findViewById(R.id.btn_back)
        mBtnBack?.setOnClickListener(this)
        mHeaderView.setOnEmjActionListener(this)
        // Switching tabs reapplies that tab's own has-more flag to the load-more switch.
        mHeaderView.mOnTabChangedListener = {
            updateMoreState()
        }
    }

    override fun onClick(v: View?) {
        vibratorAndSound()
        when (v?.id) {
            R.id.btn_back -> {
                activity?.finish()
            }
        }
    }

    override fun onEmjUserFans() {
        vibratorAndSound()
        switchActivity(FansActivity::class.java, null)
    }

    override fun onEmjUserFocus() {
        vibratorAndSound()
        switchActivity(FollowActivity::class.java, null)
    }

    override fun onEmjUserDetail(position: Int) {}

    override fun onEmjDetail(position: Int) {
        vibratorAndSound()
        val bundle = Bundle()
        // The position indexes the header view's list for the visible tab, not mEmjList or
        // mLikeList.
        val list = if (mHeaderView.getCurrentTab() == 0) mHeaderView.mWorkList else mHeaderView.mLikeList
        bundle.putParcelable("emj_work", list[position])
        switchActivity(EmjDetailActivity::class.java, bundle)
    }

    override fun onEmjPraise(position: Int) {
        vibratorAndSound()
        if (!F.isLogin()) {
            switchActivity(JoinActivity::class.java, null)
            return
        }
        mActionPos = position
        // isLike == 0 means the item is not liked yet, so LIKE_EMMO is sent. Any other value sends
        // REMOVE_LIKE_EMMO.
        var isLike: Boolean = if (mHeaderView.getCurrentTab() == 0) {
            mHeaderView.mWorkList[position].isLike == 0
        } else {
            mHeaderView.mLikeList[position].isLike == 0
        }
        if (isLike) {
            loadData(API.LIKE_EMMO, true)
        } else {
            loadData(API.REMOVE_LIKE_EMMO, true)
        }
    }

    /**
     * Called to fill the parameters of each request. The works and likes requests differ only in
     * which page counter they send, and both ask for 20 items.
     */
    override fun initParams(param: MParam) {
        when (param.api) {
            API.GET_USER -> {
                param.addParam("userId", F.mUser.userId.toString())
            }
            API.EMMO_LIST_BY_USER_ID -> {
                param.addParam("linkUserId", F.mUser.userId.toString())
                param.addParam("current", mPage)
                param.addParam("size", 20)
                param.addParam("userId", F.mUser.userId.toString())
            }
            API.EMMO_LIKE_LIST -> {
                param.addParam("linkUserId", F.mUser.userId.toString())
                param.addParam("current", mLikePage)
                param.addParam("size", 20)
                param.addParam("userId", F.mUser.userId.toString())
            }
            // The emmoId is taken from the visible tab's list at mActionPos, the same list
            // onEmjPraise read.
            API.LIKE_EMMO, API.REMOVE_LIKE_EMMO -> {
                if (mHeaderView.getCurrentTab() == 0) {
                    param.addParam("emmoId", mHeaderView.mWorkList[mActionPos].emmoId.toString())
                } else {
                    param.addParam("emmoId", mHeaderView.mLikeList[mActionPos].emmoId.toString())
                }
                param.addParam("userId", F.mUser.userId.toString())
            }
            else -> {}
        }
    }

    /**
     * The pull state ends only for a list response that belongs to the visible tab. Page 1 means
     * it was a refresh, any later page means a load-more, and a response for the hidden tab leaves
     * the indicator alone.
     */
    override fun disposeResult(api: API, response: String?) {
        if (api == API.EMMO_LIST_BY_USER_ID) {
            if (mHeaderView.getCurrentTab() == 0) {
                if (mPage == 1) {
                    mPtrFrame.refreshComplete()
                } else {
                    mPtrFrame.loadMoreComplete(true)
                }
            }
        } else if (api == API.EMMO_LIKE_LIST) {
            if (mHeaderView.getCurrentTab() == 1) {
                if (mLikePage == 1) {
                    mPtrFrame.refreshComplete()
                } else {
                    mPtrFrame.loadMoreComplete(true)
                }
            }
        }
        // With no response the page is rolled back so the next load-more asks for it again. For
        // example, a failed page 3 sets mPage to 2, and page 1 is never lowered.
        if (response == null) {
            if (api == API.EMMO_LIST_BY_USER_ID && mPage > 1) mPage--
            if (api == API.EMMO_LIKE_LIST && mLikePage > 1) mLikePage--
            return
        }
        when (api) {
            API.GET_USER -> {
                val result = fromJson(response, ResultGetUser::class.java)
                if (!result.isSuccess) return
                val data = result.data
                if (data != null) {
                    val user = data.user
                    if (user != null) {
                        // The title stays empty when the name is empty. Otherwise it shows the
                        // name after F.decodeText.
                        mTvTitle.text = if (TextUtils.isEmpty(user.userName)) ""
                        else F.decodeText(user.userName)
                    }
                    mHeaderView.setUserInfo(data.user)
                }
            }
            API.EMMO_LIST_BY_USER_ID -> {
                val result = fromJson(response, ResultEmjList::class.java)
                if (!result.isSuccess) {
                    if (mPage > 1) mPage--
                    return
                }
                mEmjList.clear()
                val data = result.data
                if (data != null) {
                    val emmoList = data.emmoList
                    if (emmoList != null) {
                        if (emmoList.records.isNotEmpty()) {
                            mEmjList.addAll(emmoList.records)
                        }
                        // There are more pages while the returned page is before the last. For
                        // example, current 2 of 5 gives true, and 5 of 5 gives false.
                        mWorkHasMore = emmoList.current < emmoList.pages
                        updateMoreState()
                    }
                }
                // The page number is passed along with that page's records, even when the response
                // had no data.
                mHeaderView.setEmjWorksData(mPage, mEmjList)
            }
            API.EMMO_LIKE_LIST -> {
                val result = fromJson(response, ResultEmjList::class.java)
                if (!result.isSuccess) {
                    if (mLikePage > 1) mLikePage--
                    return
                }
                mLikeList.clear()
                val data = result.data
                if (data != null) {
                    val emmoList = data.emmoList
                    if (emmoList != null) {
                        if (emmoList.records.isNotEmpty()) {
                            mLikeList.addAll(emmoList.records)
                        }
                        // Same has-more rule as the works tab, kept in a separate flag for the
                        // likes tab.
                        mLikeHasMore = emmoList.current < emmoList.pages
                        updateMoreState()
                    }
                }
                mHeaderView.setLikeWorksData(mLikePage, mLikeList)
            }
            API.LIKE_EMMO, API.REMOVE_LIKE_EMMO -> {
                val result = fromJson(response, Result::class.java)
                if (!result.isSuccess) {
                    showToast(result.msg)
                    return
                }
                // Only after the server accepts the change does the header update the item at
                // mActionPos. On failure the server message is shown instead.
                mHeaderView.updateLikeStatus(mActionPos)
            }
            else -> {}
        }
    }

    /**
     * Load-more follows only the visible tab's flag, so the hidden tab's flag waits until the user
     * switches tabs.
     */
    private fun updateMoreState(){
        if (mHeaderView.getCurrentTab() == 0) {
            mPtrFrame.setLoadMoreEnable(mWorkHasMore)
        } else {
            mPtrFrame.setLoadMoreEnable(mLikeHasMore)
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
     * A follow change reloads only the user info, not either list.
     */
    fun onEventMainThread(event: FollowEvent) {
        loadData(API.GET_USER, false)
    }

    fun onEventMainThread(event: ShareEmmoEvent) {
        mPage = 1
        mLikePage = 1
        // Load-more is switched on here before any response arrives. updateMoreState sets it again
        // from the new works and likes responses.
        mPtrFrame.setLoadMoreEnable(true)
        loadData(API.GET_USER, false)
        loadData(API.EMMO_LIST_BY_USER_ID, false)
        loadData(API.EMMO_LIKE_LIST, false)
    }
}
