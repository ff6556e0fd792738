/*
 * Shows a grid of works loaded page by page from EMMO_LIST, and lets the user open a work or its
 * author and like or unlike it. Refresh and load-more change mPage and call loadData. initParams
 * builds each request, and disposeResult merges the pages into mEmjList, which is shared with
 * EmjWorkAdapter. A like is a two-step exchange: onEmjPraise records the position and the item,
 * initParams reads that position, and disposeResult finds the item again to flip its like state.
 * LikeEvents posted from elsewhere copy like state onto the matching item by emmoId.
 */
package emmo.diary.app.fragment

import android.os.Bundle
import android.view.View

import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import de.greenrobot.event.EventBus

import emmo.diary.library.view.cptr.PtrClassicFrameLayout
import emmo.diary.library.view.cptr.PtrDefaultHandler
import emmo.diary.library.view.cptr.PtrFrameLayout
import emmo.diary.library.view.cptr.recyclerview.RecyclerAdapterWithHF
import emmo.diary.app.F
import emmo.diary.app.R
import emmo.diary.app.activity.EmjDetailActivity
import emmo.diary.app.activity.EmjUserActivity
import emmo.diary.app.activity.JoinActivity
import emmo.diary.app.adapter.EmjWorkAdapter
import emmo.diary.app.constants.API
import emmo.diary.app.model.EmjWork
import emmo.diary.app.model.LikeEvent
import emmo.diary.app.model.MParam
import emmo.diary.app.result.Result
import emmo.diary.app.result.ResultEmjList

class EmjWorldFragment : EMMOFragment()
        , View.OnClickListener
        , EmjWorkAdapter.OnEmjWorkActionListener {

    // Passed to EmjWorkAdapter and changed in place; each change is followed by a notify call on
    // an adapter.
    private val mEmjList = mutableListOf<EmjWork>()
    private lateinit var mEmjAdapter: EmjWorkAdapter
    private lateinit var mHfAdapter: RecyclerAdapterWithHF
    private lateinit var mPtrFrame: PtrClassicFrameLayout

    private var mPage = 1
    // Index of the item behind the pending like request, read by initParams. disposeResult finds
    // the item again by mActionEmj, since a reload may have replaced the list meanwhile.
    private var mActionPos = 0
    // Compared by identity in disposeResult, so a reload that replaces the items leaves no match
    // and the like result is dropped.
    private var mActionEmj: EmjWork? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        EventBus.getDefault().register(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    override fun getLayoutResID(): Int {
        return R.layout.fragment_emj_world
    }

    override fun init() {
        initView()
        setListener()
    }

    private fun initView() {
        mPtrFrame = findViewById(R.id.ptr_frame_layout) as PtrClassicFrameLayout
        mPtrFrame.setPtrHandler(object : PtrDefaultHandler() {
            override fun onRefreshBegin(frame: PtrFrameLayout) {
                // Refresh always restarts at the first page, and disposeResult then clears the
                // list.
                mPage = 1
                loadData(API.EMMO_LIST, false)
            }
        })
        mPtrFrame.setOnLoadMoreListener {
            mPage++
            loadData(API.EMMO_LIST, false)
        }

        mEmjAdapter = EmjWorkAdapter(mContext!!, mEmjList)
        mHfAdapter = RecyclerAdapterWithHF(mEmjAdapter)

        val rvEmj = findViewById(R.id.emj_world_rv_emj) as RecyclerView
        // The number of grid columns comes from an integer resource.
        val cnt = rvEmj.resources.getInteger(R.integer.square_column_cnt)
        rvEmj.layoutManager = GridLayoutManager(mContext, cnt)
        (rvEmj.itemAnimator as DefaultItemAnimator).supportsChangeAnimations = false
        rvEmj.adapter = mHfAdapter

        // The first load is started by an automatic refresh 150 ms after the views are set up.
        mPtrFrame.postDelayed({
            mPtrFrame.autoRefresh()
        }, 150)

    }

    private fun setListener() {
        mEmjAdapter.setOnEmjWorkActionListener(this)
    }

    override fun onClick(v: View?) {
        vibratorAndSound()
        when (v?.id) {

        }
    }

    override fun onEmjDetail(position: Int) {
        vibratorAndSound()
        val data = Bundle()
        data.putParcelable("emj_work", mEmjList[position])
        switchActivity(EmjDetailActivity::class.java, data)
    }

    override fun onEmjUserDetail(position: Int) {
        vibratorAndSound()
        // Guests are sent to JoinActivity instead of the author page; onEmjPraise does the same.
        if (!F.isLogin()) {
            switchActivity(JoinActivity::class.java, null)
            return
        }

        val data = Bundle()
        data.putString("user_id", mEmjList[position].userId)
        switchActivity(EmjUserActivity::class.java, data)
    }

    override fun onEmjPraise(position: Int) {
        vibratorAndSound()
        if (!F.isLogin()) {
            switchActivity(JoinActivity::class.java, null)
            return
        }

        mActionPos = position
        mActionEmj = mEmjList[position]
        // The current isLike decides the call: 0 sends LIKE_EMMO, and any other value sends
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
                param.addParam("userId", F.mUser.userId.toString())
                param.addParam("current", mPage)
                param.addParam("size", 20)
            }

            API.LIKE_EMMO, API.REMOVE_LIKE_EMMO -> {
                // Uses the position stored by onEmjPraise, so this must run before another praise
                // tap overwrites it.
                param.addParam("emmoId", mEmjList[mActionPos].emmoId.toString())
                param.addParam("userId", F.mUser.userId.toString())
            }

            else -> {}
        }
    }

    override fun disposeResult(api: API, response: String?) {
        // Only list loads touch the spinner; like requests run without it.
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
                val res = fromJson(response, ResultEmjList::class.java)
                if (!res.isSuccess) {
                    if (mPage > 1) mPage--
                    return
                }

                // A first page replaces the list; later pages are appended.
                if (mPage == 1) mEmjList.clear()
                val emmoList = res.data?.emmoList
                if (emmoList != null) {
                    if (emmoList.records.isNotEmpty()) {
                        emmoList.records.forEach { item ->
                            if (!mEmjList.contains(item)) {
                                mEmjList.add(item)
                            }
                        }
                    }

                    // Example: current 1 of 4 pages keeps load-more on, and current 4 of 4 turns
                    // it off.
                    mPtrFrame.setLoadMoreEnable(emmoList.current < emmoList.pages)
                }

                mHfAdapter.notifyDataSetChangedHF()
            }

            API.LIKE_EMMO, API.REMOVE_LIKE_EMMO -> {
                val res = fromJson(response, Result::class.java)
                // On failure the server message is shown and the local like state stays unchanged.
                if (!res.isSuccess) {
                    showToast(res.msg)
                    return
                }

                // Returns -1 when the item is no longer in the list, for example after a refresh.
                mActionPos = mEmjList.indexOfFirst { it === mActionEmj }
                if (mActionPos < 0) {
                    return
                }
                // The state is flipped from the local value, not taken from the API used: isLike 0
                // with likeCount 5 becomes isLike 1 with likeCount 6.
                if (mEmjList[mActionPos].isLike == 0) {
                    mEmjList[mActionPos].likeCount++
                    mEmjList[mActionPos].isLike = 1
                } else {
                    mEmjList[mActionPos].likeCount--
                    mEmjList[mActionPos].isLike = 0
                }
                // No header is added to mHfAdapter, so list indexes equal adapter positions here
                // and in the LikeEvent handler.
                mHfAdapter.notifyItemChanged(mActionPos)
            }

            else -> {

            }
        }
    }

    fun onEventMainThread(event: LikeEvent) {
        // Linear scan for the first item with the event's emmoId; pos ends at -1 when there is no
        // match, and the event is then ignored.
        var pos = 0

        val iter = mEmjList.iterator()
        while (true) {
            if (!iter.hasNext()) {
                pos = -1
                break
            }
            val item = iter.next()
            if (event.emmo.emmoId == item.emmoId) {
                break
            }
            pos++
        }
        if (pos >= 0) {
            // Copies the values from the event instead of toggling, so a repeated event leaves the
            // same state.
            mEmjList[pos].isLike = event.emmo.isLike
            mEmjList[pos].likeCount = event.emmo.likeCount
            mEmjAdapter.notifyItemChanged(pos)
        }
    }
}
