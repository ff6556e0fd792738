/*
 * Shows a grid of entries from followed users for the signed-in user, with pull-to-refresh,
 * load-more and a like toggle on each cell. With nobody logged in it shows a login prompt and
 * skips the first load. A LoginEvent or FollowEvent from EventBus reloads the grid later, so the
 * fragment registers in onCreate and unregisters in onDestroy. List loads use mPage as the notice
 * list does: page 1 replaces mEmjList, later pages append, and failures step the page back. A like
 * stores the tapped position and item, lets initParams read the entry id, and on success flips
 * isLike and adjusts likeCount in place.
 */
package emmo.diary.app.fragment

import android.graphics.Paint
import android.os.Bundle
import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import de.greenrobot.event.EventBus

import emmo.diary.library.view.cptr.PtrClassicFrameLayout
import emmo.diary.library.view.cptr.PtrDefaultHandler
import emmo.diary.library.view.cptr.PtrFrameLayout
import emmo.diary.library.view.cptr.PtrHandler
import emmo.diary.library.view.cptr.recyclerview.RecyclerAdapterWithHF
import emmo.diary.app.F
import emmo.diary.app.R
import emmo.diary.app.activity.EmjDetailActivity
import emmo.diary.app.activity.EmjUserActivity
import emmo.diary.app.activity.JoinActivity
import emmo.diary.app.adapter.EmjWorkAdapter
import emmo.diary.app.constants.API
import emmo.diary.app.model.EmjWork
import emmo.diary.app.model.FollowEvent
import emmo.diary.app.model.LoginEvent
import emmo.diary.app.model.MParam
import emmo.diary.app.result.Result
import emmo.diary.app.result.ResultEmjList

/**
 * 关注列表页面
 */
class EmjFollowFragment : EMMOFragment(), View.OnClickListener, EmjWorkAdapter.OnEmjWorkActionListener {
    private lateinit var mLlNotLogin: View
    private lateinit var mBtnLogin: TextView
    private lateinit var mLlNoFollow: View

    private lateinit var mPtrFrame: PtrClassicFrameLayout
    private lateinit var mEmjAdapter: EmjWorkAdapter
    private lateinit var mHfAdapter: RecyclerAdapterWithHF
    private val mEmjList: MutableList<EmjWork> = ArrayList()

    /**
     * Index of the item whose like is being toggled, read by initParams. The like response finds
     * the item again by [mActionEmj], since a reload may have replaced the list meanwhile.
     */
    private var mActionPos: Int = 0
    private var mActionEmj: EmjWork? = null
    /**
     * Page asked for by the next EMMO_LIST load; the refresh, load-more and FollowEvent paths all
     * set it before calling loadData.
     */
    private var mPage: Int = 1

    override fun init() {
        initView()
        setListener()
    }

    private fun initView() {
        mLlNotLogin = findViewById(R.id.emj_follow_ll_not_login) as View

        mBtnLogin = findViewById(R.id.emj_follow_btn_login) as TextView
        // Assigning flags replaces every other paint flag, so anti-aliasing is switched back on in
        // the next line.
        mBtnLogin.paint.flags = Paint.UNDERLINE_TEXT_FLAG
        mBtnLogin.paint.isAntiAlias = true

        mLlNoFollow = findViewById(R.id.emj_follow_ll_no_follow) as View

        mPtrFrame = (findViewById(R.id.ptr_frame_layout) as PtrClassicFrameLayout).apply {
            setPtrHandler(object : PtrDefaultHandler(), PtrHandler {
                override fun onRefreshBegin(frame: PtrFrameLayout) {
                    mPage = 1
                    loadData(API.EMMO_LIST, false)
                }
            })
            setOnLoadMoreListener {
                mPage++
                loadData(API.EMMO_LIST, false)
            }
        }

        mEmjAdapter = EmjWorkAdapter(mContext!!, mEmjList)
        mHfAdapter = RecyclerAdapterWithHF(mEmjAdapter)
        (findViewById(R.id.emj_follow_rv_emj) as RecyclerView).apply {
            val columnCount: Int = this.resources.getInteger(R.integer.square_column_cnt)
            layoutManager = GridLayoutManager(mContext, columnCount)
            (itemAnimator as DefaultItemAnimator).supportsChangeAnimations = false
            adapter = mHfAdapter
        }

        // Without a login, no list is fetched here. The LoginEvent handler starts the refresh once
        // the user signs in.
        if (F.isLogin()) {
            //控件加载完成后执行刷新
            mPtrFrame.postDelayed({ mPtrFrame.autoRefresh() }, 150L)
        }

        mLlNotLogin.visibility = if (F.isLogin()) View.GONE else View.VISIBLE
    }

    private fun setListener() {
        findViewById(R.id.emj_follow_btn_login)?.setOnClickListener(this)
        mEmjAdapter.setOnEmjWorkActionListener(this)
    }

    override fun onClick(v: View?) {
        vibratorAndSound()
        when (v?.id) {
            R.id.emj_follow_btn_login -> switchActivity(JoinActivity::class.java, null)
            else -> {
            }
        }
    }

    override fun onEmjDetail(position: Int) {
        vibratorAndSound()

        val emj = mEmjList[position]
        val bundle = Bundle()
        bundle.putParcelable("emj_work", emj)
        switchActivity(EmjDetailActivity::class.java, bundle)
    }

    override fun onEmjUserDetail(position: Int) {
        vibratorAndSound()

        // Guests are sent to JoinActivity instead of a profile. onEmjDetail makes no such check.
        if (!F.isLogin()) {
            switchActivity(JoinActivity::class.java, null)
            return
        }

        val emj = mEmjList[position]
        val bundle = Bundle()
        bundle.putString("user_id", emj.userId)
        switchActivity(EmjUserActivity::class.java, bundle)
    }

    override fun onEmjPraise(position: Int) {
        vibratorAndSound()

        if (!F.isLogin()) {
            switchActivity(JoinActivity::class.java, null)
            return
        }

        mActionPos = position
        mActionEmj = mEmjList[position]
        // isLike 0 means not yet liked, so a tap sends LIKE_EMMO; any other value sends
        // REMOVE_LIKE_EMMO.
        if (mEmjList[position].isLike == 0) {
            loadData(API.LIKE_EMMO, true)
        } else {
            loadData(API.REMOVE_LIKE_EMMO, true)
        }
    }

    override fun initParams(param: MParam) {
        when (param.api) {
            API.EMMO_LIST -> {
                param.addParam("current", mPage)
                param.addParam("size", 20)
                param.addParam("isLink", 1)
                param.addParam("userId", F.mUser.userId.toString())
            }
            API.LIKE_EMMO, API.REMOVE_LIKE_EMMO -> {
                param.addParam("emmoId", mEmjList[mActionPos].emmoId.toString())
                param.addParam("userId", F.mUser.userId.toString())
            }
            else -> {
            }
        }
    }

    override fun disposeResult(api: API, response: String?) {
        // Only list loads close the refresh or load-more indicator; like replies leave it alone.
        if (api == API.EMMO_LIST) {
            if (mPage == 1) {
                mPtrFrame.refreshComplete()
            } else {
                mPtrFrame.loadMoreComplete(true)
            }
        }

        if (response == null) {
            if (api == API.EMMO_LIST && mPage > 1) mPage--
            return
        }

        when (api) {
            API.EMMO_LIST -> {
                val result = fromJson(response, ResultEmjList::class.java)
                if (!result.isSuccess) {
                    if (mPage > 1) mPage--
                    return
                }

                if (mPage == 1) {
                    mEmjList.clear()
                }

                val emmoList = result.data?.emmoList
                if (emmoList != null) {
                    if (emmoList.records.isNotEmpty()) {
                        mEmjList.addAll(emmoList.records)
                    }

                    mPtrFrame.setLoadMoreEnable(emmoList.current < emmoList.pages)
                }

                // The no-follow hint appears only when a successful list reply leaves mEmjList
                // empty, such as a page 1 with no records.
                mLlNoFollow.visibility = if (mEmjList.isEmpty()) View.VISIBLE else View.GONE
                mHfAdapter.notifyDataSetChangedHF()
            }
            API.LIKE_EMMO, API.REMOVE_LIKE_EMMO -> {
                val result = fromJson(response, Result::class.java)
                if (!result.isSuccess) {
                    showToast(result.msg)
                    return
                }

                // If a reload has put new objects in the list, no reference matches and this gives
                // -1. The reply is then dropped without changing any item.
                mActionPos = mEmjList.indexOfFirst { it === mActionEmj }
                if (mActionPos < 0) {
                    return
                }
                // Flips the state the server accepted: an item with isLike 0 and likeCount 5
                // becomes isLike 1 and likeCount 6, and the reverse happens on removal.
                if (mEmjList[mActionPos].isLike == 0) {
                    mEmjList[mActionPos].likeCount++
                    mEmjList[mActionPos].isLike = 1
                } else {
                    mEmjList[mActionPos].likeCount--
                    mEmjList[mActionPos].isLike = 0
                }

                mHfAdapter.notifyItemChanged(mActionPos)
            }
            else -> {
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        //注册EventBus
        EventBus.getDefault().register(this)
    }

    override fun onDestroy() {
        super.onDestroy()

        //注销EventBus
        EventBus.getDefault().unregister(this)
    }

    /**
     * Runs on the main thread after a LoginEvent. It re-syncs the login prompt and, if the user is
     * logged in, starts the same delayed auto refresh as initView.
     */
    fun onEventMainThread(event: LoginEvent) {
        mLlNotLogin.visibility = if (F.isLogin()) View.GONE else View.VISIBLE

        if (F.isLogin()) {
            mPtrFrame.postDelayed({ mPtrFrame.autoRefresh() }, 150L)
        }
    }

    fun onEventMainThread(event: FollowEvent) {
        // Reloads page 1 directly, without the pull gesture, so the grid follows a change in who
        // is followed; the reply clears and refills mEmjList.
        mPage = 1
        loadData(API.EMMO_LIST, false)
    }

    override fun getLayoutResID(): Int = R.layout.fragment_emj_follow
}
