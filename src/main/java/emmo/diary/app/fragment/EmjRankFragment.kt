/*
 * Shows either a daily emmo ranking or a paged search by category, with pull-to-refresh and
 * load-more. The rank position from the arguments picks the mode: 0 uses LIST_EMMO_RANK, any other
 * value uses SEARCH_EMMO with paging. Both modes pass their items and mPage to
 * EmjRankListHeaderView.setData, so the visible rows live in the header. The header also reports
 * item taps back to this fragment. mPage follows the same cycle across the listeners, initParams
 * and disposeResult: it is reset on refresh, raised on load-more and rolled back on failure.
 */
package emmo.diary.app.fragment

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import emmo.diary.library.view.cptr.PtrClassicFrameLayout
import emmo.diary.library.view.cptr.PtrDefaultHandler
import emmo.diary.library.view.cptr.PtrFrameLayout
import emmo.diary.library.view.cptr.PtrHandler
import emmo.diary.library.view.cptr.recyclerview.RecyclerAdapterWithHF
import emmo.diary.app.F
import emmo.diary.app.R
import emmo.diary.app.activity.EmjDetailActivity
import emmo.diary.app.adapter.DummyAdapter
import emmo.diary.app.adapter.EmjRankAdapter
import emmo.diary.app.constants.API
import emmo.diary.app.constants.API.LIST_EMMO_RANK
import emmo.diary.app.constants.API.SEARCH_EMMO
import emmo.diary.app.model.MParam
import emmo.diary.app.result.ResultEmjRankList
import emmo.diary.app.result.ResultEmjSearchList
import emmo.diary.app.view.EmjRankListHeaderView

class EmjRankFragment : EMMOFragment(), View.OnClickListener,
    EmjRankAdapter.OnEmjRankItemClickListener {
    /**
     * Wrapped by mHfAdapter around an empty list that this class never fills.
     */
    private lateinit var mEmjAdapter: DummyAdapter
    private lateinit var mHeaderView: EmjRankListHeaderView
    private lateinit var mPtrFrame: PtrClassicFrameLayout
    private lateinit var mHfAdapter: RecyclerAdapterWithHF

    /**
     * 0 selects the ranking request; any other value selects the search request.
     */
    private var mRankPos: Int = 0
    /**
     * Sent as emmoName in the search request; empty when the argument is absent.
     */
    private var mRankCategory = ""
    private var mPage = 1

    override fun getLayoutResID(): Int {
        return R.layout.fragment_emj_rank
    }

    override fun init() {
        loadExtraData()
        initView()
        setListener()
    }

    private fun loadExtraData() {
        // Runs before initView, so the refresh started there already sees these values.
        arguments?.let {
            mRankPos = it.getInt("emj_rank_pos", 0)
            mRankCategory = it.getString("emj_rank_category", "")
        }
    }

    private fun initView() {
        mPtrFrame = findViewById(R.id.ptr_frame_layout) as PtrClassicFrameLayout
        mPtrFrame.ptrHandler = object : PtrDefaultHandler(), PtrHandler {
            override fun onRefreshBegin(frame: PtrFrameLayout) {
                mPage = 1
                loadData(if (mRankPos == 0) LIST_EMMO_RANK else SEARCH_EMMO, false)
            }
        }
        mPtrFrame.setOnLoadMoreListener {
            // Advanced before the request so initParams sends the next page; load-more is only
            // enabled for search.
            mPage++
            loadData(if (mRankPos == 0) LIST_EMMO_RANK else SEARCH_EMMO, false)
        }
        mEmjAdapter = DummyAdapter(mContext!!, mutableListOf())
        mHeaderView = EmjRankListHeaderView(mContext!!)
        mHeaderView.setOnEmjRankItemClickListener(this)
        mHfAdapter = RecyclerAdapterWithHF(mEmjAdapter)
        // The header shows the data and is this class's item click listener, so its taps arrive in
        // onEmjRankItemClick.
        mHfAdapter.addHeader(mHeaderView)
        val rv = findViewById(R.id.emj_rank_rv_emj) as RecyclerView
        rv.layoutManager = LinearLayoutManager(mContext)
        rv.adapter = mHfAdapter
        mPtrFrame.postDelayed({ mPtrFrame.autoRefresh() }, 150)
    }

    private fun setListener() {

    }

    override fun onClick(v: View?) {
        vibratorAndSound()
        when (v?.id) {
            else -> {

            }
        }
    }

    override fun onEmjRankItemClick(position: Int) {
        vibratorAndSound()
        val bundle = Bundle()
        // The position indexes the header's mEmjList, and the whole item is passed as a Parcelable
        // under "emj_work".
        bundle.putParcelable("emj_work", mHeaderView.mEmjList[position])
        switchActivity(EmjDetailActivity::class.java, bundle)
    }

    override fun initParams(param: MParam) {
        when (param.api) {
            LIST_EMMO_RANK -> {
                // The ranking request carries no paging, only the DAY rank type.
                param.addParam("rankType", "DAY")
            }
            SEARCH_EMMO -> {
                // Page size is 30, filtered by mRankCategory and the current user.
                param.addParam("current", mPage)
                param.addParam("size", 30)
                param.addParam("emmoName", mRankCategory)
                param.addParam("userId", F.mUser.userId.toString())
            }
            else -> {

            }
        }
    }

    override fun disposeResult(api: API, response: String?) {
        // Chooses the indicator from mPage for every reply, before the response is checked.
        if (mPage == 1) mPtrFrame.refreshComplete() else mPtrFrame.loadMoreComplete(false)
        if (response == null) {
            // Rolls back a failed load-more so a retry asks for the same page again.
            if ((api == LIST_EMMO_RANK || api == SEARCH_EMMO) && mPage > 1) mPage--
            return
        }
        when (api) {
            LIST_EMMO_RANK -> {
                val result = fromJson(response, ResultEmjRankList::class.java)
                if (!result.isSuccess) {
                    if (mPage > 1) mPage--
                    return
                }
                result.data?.let {
                    if (it.emmoList.isNotEmpty()) {
                        // The header receives the page number with the items; an empty list skips
                        // the update and keeps earlier rows.
                        mHeaderView.setData(mPage, it.emmoList.toMutableList())
                    }
                    // The ranking comes as one page, so any successful reply with data turns
                    // load-more off.
                    mPtrFrame.setLoadMoreEnable(false)
                }
            }
            SEARCH_EMMO -> {
                val result = fromJson(response, ResultEmjSearchList::class.java)
                if (!result.isSuccess) {
                    if (mPage > 1) mPage--
                    return
                }
                // Null data or emmoList leaves both the header and the load-more state unchanged.
                result.data?.emmoList?.let {
                    if (it.records.isNotEmpty()) {
                        mHeaderView.setData(mPage, it.records.toMutableList())
                    }
                    // Current 1 of 3 keeps load-more on; 3 of 3 turns it off.
                    mPtrFrame.setLoadMoreEnable(it.current < it.pages)
                }
            }
            else -> {

            }
        }
    }
}
