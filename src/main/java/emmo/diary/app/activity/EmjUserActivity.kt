/*
 * Shows one user's profile, with two tabs: works the user made and works the user liked. Tapping a
 * work opens its detail page, and the user can like works, follow or unfollow the profile, and ask
 * for a share. Every request goes through loadData with an API constant; initParams fills in that
 * request's parameters and disposeResult handles its reply, and both switch on the same constant.
 * A pull to refresh resets both page counters and fires three requests, while load more only moves
 * the counter of the tab being shown. The work lists and the current tab live in mHeaderView, and
 * mActionPos carries a tapped position from onEmjPraise through to the like request and its reply.
 */
package emmo.diary.app.activity

import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import de.greenrobot.event.EventBus

import emmo.diary.library.util.statusbar.StatusBarCompat
import emmo.diary.library.view.cptr.PtrDefaultHandler
import emmo.diary.library.view.cptr.PtrFrameLayout
import emmo.diary.library.view.cptr.recyclerview.RecyclerAdapterWithHF
import emmo.diary.app.F
import emmo.diary.app.R
import emmo.diary.app.adapter.DummyAdapter
import emmo.diary.app.adapter.EmjWorkAdapter
import emmo.diary.app.constants.API
import emmo.diary.app.model.EmjWork
import emmo.diary.app.model.FollowEvent
import emmo.diary.app.model.MParam
import emmo.diary.app.result.Result
import emmo.diary.app.result.ResultEmjList
import emmo.diary.app.result.ResultGetUser
import emmo.diary.app.view.EmjUserHeaderView
import emmo.diary.app.view.ThemeBackground

/**
 * User EMMO works page
 */
class EmjUserActivity : EMMOUnlockActivity(), View.OnClickListener, EmjWorkAdapter.OnEmjWorkActionListener {
    private lateinit var mLlAb: LinearLayout
    private lateinit var mThemeBg: ThemeBackground
    private lateinit var mTvTitle: TextView
    private lateinit var mPtrFrame: PtrFrameLayout
    /**
     * Created with an empty list. Fetched works are handed to mHeaderView, not to this adapter.
     */
    private lateinit var mEmjAdapter: DummyAdapter
    private lateinit var mHfAdapter: RecyclerAdapterWithHF
    private lateinit var mLlBottom: View
    private lateinit var mHeaderView: EmjUserHeaderView
    private lateinit var mBtnFollow: TextView

    // List of the user's own works
    private val mEmjList: MutableList<EmjWork> = mutableListOf()
    // List of works the user likes
    private val mLikeList: MutableList<EmjWork> = mutableListOf()
    // User ID
    private var mUserId = ""
    /**
     * One-based page of the user's own works. Refresh resets it to 1, load more raises it, and a
     * failed reply lowers it again, but never below 1.
     */
    private var mPage = 1
    private var mLikePage = 1
    /**
     * True when the last works reply had current below pages. It sets load-more only while tab 0
     * is shown.
     */
    private var mWorkHasMore = false
    private var mLikeHasMore = false
    /**
     * Set from GET_USER (isLink == "1") and flipped by a successful follow or unfollow. It picks
     * which of the two link APIs is sent.
     */
    private var mIsFollow = false
    /**
     * Index into the current tab's list, recorded by onEmjPraise. initParams and disposeResult
     * read it later against whichever tab is current at that moment.
     */
    private var mActionPos = 0

    /**
     * setListener must follow initView, because it uses mHeaderView, which initView assigns. A
     * lateinit read before that throws.
     */
    override fun init() {
        loadExtraData()
        initView()
        setListener()
    }

    override fun getLayoutResID(): Int {
        return R.layout.activity_emj_user
    }

    /**
     * With no extras, or no "user_id" key, mUserId keeps its initial value.
     */
    private fun loadExtraData() {
        val bundle = intent.extras
        bundle?.let{
            mUserId = it.getString("user_id", "")
        }
    }

    private fun initView() {
        // Translucent status bar
        StatusBarCompat.translucentStatusBar(this, true)
        // Change the status bar fonts to black
        StatusBarCompat.changeToLightStatusBar(this)

        mLlAb = findViewById(R.id.emj_user_ll_ab)
        // The bar's height is the status bar plus the y100 dimension, with top padding equal to
        // the status bar, so its content sits below the translucent status bar. For example, a
        // 60px status bar and a 200px dimension give a 260px bar with 60px of padding.
        val h = statusBarHeight + resources.getDimensionPixelSize(R.dimen.y100)
        mLlAb.layoutParams = RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, h)
        mLlAb.setPadding(0, statusBarHeight, 0, 0)

        mThemeBg = findViewById(R.id.theme_background)
        mThemeBg.setColor(F.mThemeType)

        mTvTitle = findViewById(R.id.emj_user_tv_title)
        // A TextView only runs marquee scrolling while it is selected.
        mTvTitle.isSelected = true

        mPtrFrame = findViewById(R.id.ptr_frame_layout)
        mPtrFrame.setPtrHandler(object : PtrDefaultHandler() {
            // Both counters go back to 1, so the works and likes replies count as first pages and
            // end the refresh instead of a load more.
            override fun onRefreshBegin(frame: PtrFrameLayout) {
                mPage = 1
                mLikePage = 1
                loadData(API.GET_USER, false)
                loadData(API.EMMO_LIST_BY_USER_ID, false)
                loadData(API.EMMO_LIKE_LIST, false)
            }
        })
        // Only the shown tab's counter moves. If the reply fails, disposeResult rolls it back.
        mPtrFrame.setOnLoadMoreListener {
            if (mHeaderView.getCurrentTab() == 0) {
                mPage++
                loadData(API.EMMO_LIST_BY_USER_ID, false)
            } else {
                mLikePage++
                loadData(API.EMMO_LIKE_LIST, false)
            }
        }

        mEmjAdapter = DummyAdapter(this, mutableListOf())
        mHeaderView = EmjUserHeaderView(this)
        mHfAdapter = RecyclerAdapterWithHF(mEmjAdapter)
        mHfAdapter.addHeader(mHeaderView)

        val rvEmj: RecyclerView = findViewById(R.id.emj_user_rv_emj)
        rvEmj.layoutManager = LinearLayoutManager(this)
        rvEmj.adapter = mHfAdapter
        // The refresh is posted, so it runs after init() has returned and setListener has wired up
        // the header view.
        mPtrFrame.postDelayed({
            mPtrFrame.autoRefresh()
        }, 150)

        mLlBottom = findViewById(R.id.emj_user_ll_bottom)
        val darkColor = F.mThemeType.darken(0.1f)
        mLlBottom.setBackgroundColor(darkColor)

        mBtnFollow = findViewById(R.id.emj_user_btn_follow)
    }

    private fun setListener() {
        // Back and the bottom follow button both go to onClick.
        intArrayOf(R.id.btn_back,
            R.id.emj_user_btn_follow)
            .forEach { findViewById<View>(it)
                .setOnClickListener(this) }

        mHeaderView.setOnEmjActionListener(this)
        // The header's follow action uses the same toggle as the bottom button.
        mHeaderView.mOnFollowListener = {
            val api = if (mIsFollow) API.REMOVE_USER_LINK else API.ADD_USER_LINK
            loadData(api, true)
        }
        // Switching tabs sets load-more again from the flag of the newly shown tab.
        mHeaderView.mOnTabChangedListener = {
            updateMoreState()
        }
        mHeaderView.mOnPleaseShare = {
            loadData(API.PLEASE_SHARE_EMMO, true)
        }
    }

    override fun onClick(v: View?) {
        vibratorAndSound()
        when (v?.id) {
            R.id.btn_back -> finish()
            R.id.emj_user_btn_follow -> {
                val api = if (mIsFollow) API.REMOVE_USER_LINK else API.ADD_USER_LINK
                loadData(api, true)
            }
        }
    }

    /**
     * position indexes the list of the tab being shown. That work is passed on as a Parcelable
     * under "emj_work".
     */
    override fun onEmjDetail(position: Int) {
        vibratorAndSound()
        val bundle = Bundle()
        val emjWork = if (mHeaderView.getCurrentTab() == 0) mHeaderView.mWorkList[position] else mHeaderView.mLikeList[position]
        bundle.putParcelable("emj_work", emjWork)
        switchActivity(EmjDetailActivity::class.java, bundle)
    }

    override fun onEmjUserDetail(position: Int) {}

    /**
     * A user who is not logged in is sent to JoinActivity and no request is made.
     */
    override fun onEmjPraise(position: Int) {
        vibratorAndSound()
        if (!F.isLogin()) {
            switchActivity(JoinActivity::class.java, null)
            return
        }
        mActionPos = position
        // Look the work up in the list of the tab that is shown
        val works = if (mHeaderView.getCurrentTab() == 0) mHeaderView.mWorkList else mHeaderView.mLikeList
        // isLike 0 sends LIKE_EMMO; any other value sends REMOVE_LIKE_EMMO.
        val api = if (works[position].isLike == 0) {
            API.LIKE_EMMO
        } else {
            API.REMOVE_LIKE_EMMO
        }
        loadData(api, true)
    }

    /**
     * Adds the parameters for each API. Most requests carry the logged-in user's id as a string
     * and mUserId as linkUserId.
     */
    override fun initParams(param: MParam) {
        when (param.api) {
            API.GET_USER -> {
                param.addParam("linkUserId", mUserId)
                param.addParam("userId", F.mUser.userId.toString())
            }
            API.ADD_USER_LINK -> {
                param.addParam("isLink", 1)
                param.addParam("linkUserId", mUserId)
                param.addParam("userId", F.mUser.userId.toString())
            }
            API.REMOVE_USER_LINK -> {
                param.addParam("isLink", 0)
                param.addParam("linkUserId", mUserId)
                param.addParam("userId", F.mUser.userId.toString())
            }
            API.EMMO_LIST_BY_USER_ID -> {
                param.addParam("linkUserId", mUserId)
                // current is the one-based page, and size asks for 20 works per page.
                param.addParam("current", mPage)
                param.addParam("size", 20)
                param.addParam("userId", F.mUser.userId.toString())
            }
            API.EMMO_LIKE_LIST -> {
                param.addParam("linkUserId", mUserId)
                param.addParam("current", mLikePage)
                param.addParam("size", 20)
                param.addParam("userId", F.mUser.userId.toString())
            }
            // The emmoId comes from mActionPos in the list of the tab shown now.
            API.LIKE_EMMO, API.REMOVE_LIKE_EMMO -> {
                if (mHeaderView.getCurrentTab() == 0) {
                    param.addParam("emmoId", mHeaderView.mWorkList[mActionPos].emmoId.toString())
                } else {
                    param.addParam("emmoId", mHeaderView.mLikeList[mActionPos].emmoId.toString())
                }
                param.addParam("userId", F.mUser.userId.toString())
            }
            API.PLEASE_SHARE_EMMO -> {
                param.addParam("linkUserId", mUserId)
            }
            else -> {
            }
        }
    }

    /**
     * The spinner is stopped only when the reply belongs to the tab being shown. Page 1 calls
     * refreshComplete; any later page calls loadMoreComplete(true). For example, if tab 1 is
     * shown, a works reply leaves the spinner running until the likes reply comes in.
     */
    override fun disposeResult(api: API, response: String?) {
        if (api === API.EMMO_LIST_BY_USER_ID) {
            if (mHeaderView.getCurrentTab() == 0) {
                if (mPage == 1) {
                    mPtrFrame.refreshComplete()
                } else {
                    mPtrFrame.loadMoreComplete(true)
                }
            }
        } else if (api === API.EMMO_LIKE_LIST) {
            if (mHeaderView.getCurrentTab() == 1) {
                if (mLikePage == 1) {
                    mPtrFrame.refreshComplete()
                } else {
                    mPtrFrame.loadMoreComplete(true)
                }
            }
        }
        // A null response rolls the page back, so the next load more asks for the same page again.
        // For example, load more takes mPage from 2 to 3, a null reply brings it back to 2.
        if (response == null) {
            if (api === API.EMMO_LIST_BY_USER_ID && mPage > 1) mPage--
            if (api === API.EMMO_LIKE_LIST && mLikePage > 1) mLikePage--
        }
        response?.let {
            when (api) {
                API.GET_USER -> {
                    // A failed GET_USER reply is dropped without a toast.
                    val resultGetUser = fromJson(response, ResultGetUser::class.java)
                    if (!resultGetUser.isSuccess) {
                        return
                    }
                    resultGetUser.data?.run {
                        mHeaderView.setUserInfo(user)
                        user?.run {
                            // isLink is compared as the string "1".
                            mIsFollow = isLink == "1"
                            mTvTitle.text = F.decodeText(usernameWithDefault)
                            updateFollowStatus()
                        }
                    }
                }
                API.ADD_USER_LINK -> {
                    val result = fromJson(response, Result::class.java)
                    if (!result.isSuccess) {
                        showToast(result.msg)
                        return
                    }
                    mIsFollow = true
                    // The fan count is changed locally by one, and FollowEvent is posted on
                    // EventBus for other subscribers.
                    mHeaderView.updateFansCnt(1)
                    updateFollowStatus()
                    EventBus.getDefault().post(FollowEvent())
                }
                API.REMOVE_USER_LINK -> {
                    val result = fromJson(response, Result::class.java)
                    if (!result.isSuccess) {
                        showToast(result.msg)
                        return
                    }
                    mIsFollow = false
                    mHeaderView.updateFansCnt(-1)
                    updateFollowStatus()
                    EventBus.getDefault().post(FollowEvent())
                }
                API.EMMO_LIST_BY_USER_ID -> {
                    val resultList = fromJson(response, ResultEmjList::class.java)
                    if (!resultList.isSuccess) {
                        if (mPage > 1) mPage--
                        return
                    }
                    // Cleared before each page, so the header gets only this page's records
                    // together with mPage.
                    mEmjList.clear()
                    resultList.data?.let { data ->
                        data.emmoList?.let {
                            if (it.records.isNotEmpty()) mEmjList.addAll(it.records)
                            // current 2 with pages 3 gives true; current 3 with pages 3 gives
                            // false, which turns load-more off if tab 0 is shown.
                            mWorkHasMore = it.current < it.pages
                            updateMoreState()
                        }
                    }
                    mHeaderView.setEmjWorksData(mPage, mEmjList)
                }
                API.EMMO_LIKE_LIST -> {
                    val resultList = fromJson(response, ResultEmjList::class.java)
                    if (!resultList.isSuccess) {
                        if (mLikePage > 1) mLikePage--
                        return
                    }
                    mLikeList.clear()
                    resultList.data?.let { data ->
                        data.emmoList?.let {
                            if (it.records.isNotEmpty()) mLikeList.addAll(it.records)
                            mLikeHasMore = it.current < it.pages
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
                    // On success the header changes the like state of the work at mActionPos. On
                    // failure it only shows a toast.
                    mHeaderView.updateLikeStatus(mActionPos)
                }
                API.PLEASE_SHARE_EMMO -> {
                    val result = fromJson(response, Result::class.java)
                    if (!result.isSuccess) {
                        showToast(result.msg)
                        return
                    }
                    showToast(R.string.please_share_success)
                }
                else -> {
                }
            }
        }
    }

    /**
     * Load-more follows the has-more flag of whichever tab is shown.
     */
    private fun updateMoreState() {
        if (mHeaderView.getCurrentTab() == 0) {
            mPtrFrame.setLoadMoreEnable(mWorkHasMore)
        } else {
            mPtrFrame.setLoadMoreEnable(mLikeHasMore)
        }
    }

    /**
     * Keeps the header's follow state and the bottom button's text in step with mIsFollow.
     */
    private fun updateFollowStatus() {
        mHeaderView.updateFollowState(mIsFollow)
        mBtnFollow.setText(if (mIsFollow) R.string.unfollow else R.string.follow)
    }

}
