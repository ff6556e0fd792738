/*
 * Shows search results for a keyword that arrives by SearchEvent, fetched page by page from the
 * SEARCH_EMMO API. A SearchEvent stores the keyword and starts a refresh. The refresh resets to
 * page 1, and load-more moves to the next page; both call loadData. initParams turns mPage and
 * mKeywords into request parameters. disposeResult hands each page's records to mHeaderView, which
 * holds the visible list, rolls mPage back when a request fails, and switches between the result
 * list and the empty view.
 */
package emmo.diary.app.fragment

import android.os.Bundle
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import de.greenrobot.event.EventBus

import emmo.diary.library.view.cptr.PtrClassicFrameLayout
import emmo.diary.library.view.cptr.PtrDefaultHandler
import emmo.diary.library.view.cptr.PtrFrameLayout
import emmo.diary.library.view.cptr.recyclerview.RecyclerAdapterWithHF
import emmo.diary.app.F
import emmo.diary.app.R
import emmo.diary.app.activity.EmjDetailActivity
import emmo.diary.app.adapter.DummyAdapter
import emmo.diary.app.adapter.EmjRankAdapter
import emmo.diary.app.constants.API
import emmo.diary.app.model.ClearSearch
import emmo.diary.app.model.MParam
import emmo.diary.app.model.SearchEvent
import emmo.diary.app.result.ResultEmjSearchList
import emmo.diary.app.view.EmjRankListHeaderView

class EmjWorkSearchFragment : EMMOFragment(), View.OnClickListener, EmjRankAdapter.OnEmjRankItemClickListener {

    /**
     * Created with an empty list and only wrapped so the header can be attached; the results are
     * shown by mHeaderView and live in its mEmjList.
     */
    private lateinit var mEmjAdapter: DummyAdapter
    private lateinit var mHfAdapter: RecyclerAdapterWithHF
    private lateinit var mHeaderView: EmjRankListHeaderView
    private lateinit var mPtrFrame: PtrClassicFrameLayout
    private lateinit var mLlEmpty: View

    /**
     * Set by each SearchEvent and sent as emmoName, so every later page of the same search uses
     * it.
     */
    private var mKeywords = ""
    /**
     * One-based page number: set to 1 on refresh and raised before load-more. disposeResult lowers
     * it again when that request fails, so the next load-more asks for the same page.
     */
    private var mPage = 1

    override fun onCreate(savedInstanceState: android.os.Bundle?) {
        super.onCreate(savedInstanceState)
        // Registered for the fragment's whole lifetime, so the onEventMainThread handlers below
        // also run while the fragment is not visible.
        EventBus.getDefault().register(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    override fun getLayoutResID(): Int {
        return R.layout.fragment_emj_work_search
    }

    override fun init() {
        initView()
        setListener()
    }

    private fun initView() {
        mLlEmpty = findViewById(R.id.emj_work_search_ll_empty) as View
        mPtrFrame = findViewById(R.id.ptr_frame_layout) as PtrClassicFrameLayout
        mPtrFrame.setPtrHandler(object : PtrDefaultHandler() {
            override fun onRefreshBegin(frame: PtrFrameLayout) {
                // A new search always starts again from the first page.
                mPage = 1
                loadData(API.SEARCH_EMMO, false)
            }

            override fun checkCanDoRefresh(frame: PtrFrameLayout, content: View, header: View): Boolean {
                // Pull gesture is disabled; refreshes are started by autoRefresh()
                return false
            }
        })
        mPtrFrame.setOnLoadMoreListener {
            // Raised before the request so initParams sends the next page number.
            mPage++
            loadData(API.SEARCH_EMMO, false)
        }

        mEmjAdapter = DummyAdapter(mContext!!, mutableListOf())
        mHeaderView = EmjRankListHeaderView(mContext!!)
        mHeaderView.setOnEmjRankItemClickListener(this)
        mHfAdapter = RecyclerAdapterWithHF(mEmjAdapter)
        // The header view carries the result list, so the wrapping adapter shows it above the
        // empty inner adapter.
        mHfAdapter.addHeader(mHeaderView)

        val rvSearch = findViewById(R.id.emj_work_search_rv_work) as RecyclerView
        rvSearch.layoutManager = LinearLayoutManager(mContext)
        rvSearch.adapter = mHfAdapter
    }

    private fun setListener() {

    }

    override fun onClick(v: View?) {
        vibratorAndSound()
        when (v?.id) {

        }
    }

    override fun onEmjRankItemClick(position: Int) {
        vibratorAndSound()
        val data = Bundle()
        // position indexes the header's own list, not the inner adapter.
        data.putParcelable("emj_work", mHeaderView.mEmjList[position])
        switchActivity(EmjDetailActivity::class.java, data)
    }

    override fun initParams(param: MParam) {
        when (param.api) {
            API.LIST_EMMO_RANK -> {
                param.addParam("rankType", "DAY")
            }

            API.SEARCH_EMMO -> {
                // Example: second page of a search for "cat" sends current=2, size=30,
                // emmoName=cat and the user id.
                param.addParam("current", mPage)
                param.addParam("size", 30)
                param.addParam("emmoName", mKeywords)
                param.addParam("userId", F.mUser.userId.toString())
            }

            else -> {

            }
        }
    }

    override fun disposeResult(api: API, response: String?) {
        // The spinner to stop is chosen by mPage before the response is checked, so both the
        // refresh and the load-more indicators are released even on failure.
        if (mPage == 1) {
            mPtrFrame.refreshComplete()
        } else {
            mPtrFrame.loadMoreComplete(true)
        }

        if (response == null) {
            // Undoes the page raise from load-more, so a retry asks for the same page.
            if (api == API.SEARCH_EMMO && mPage > 1) mPage--
            return
        }

        when (api) {
            API.SEARCH_EMMO -> {
                val res = fromJson(response, ResultEmjSearchList::class.java)
                if (!res.isSuccess) {
                    if (mPage > 1) mPage--
                    return
                }

                val emmoList = res.data?.emmoList
                if (emmoList != null) {
                    // mPage is passed with the records. Load-more stays enabled while current <
                    // pages: page 2 of 3 keeps it on, and page 3 of 3 turns it off.
                    mHeaderView.setData(mPage, emmoList.records.toMutableList())
                    mPtrFrame.setLoadMoreEnable(emmoList.current < emmoList.pages)
                }

                // Decided from the header's list after the update, so an empty first page shows
                // the empty view and hides the list.
                mLlEmpty.visibility = if (mHeaderView.mEmjList.isEmpty()) View.VISIBLE else View.GONE
                mPtrFrame.visibility = if (mHeaderView.mEmjList.isEmpty()) View.GONE else View.VISIBLE
            }
            else -> {}
        }
    }

    fun onEventMainThread(event: SearchEvent) {
        mKeywords = event.keywords
        // The 150 ms delay postpones the refresh; autoRefresh leads to onRefreshBegin, which
        // resets mPage and loads with the new keyword.
        mPtrFrame.postDelayed({
           mPtrFrame.autoRefresh()
        }, 150)
    }

    fun onEventMainThread(event: ClearSearch) {
        // Only the list is cleared and hidden; the empty view keeps its current visibility.
        mHeaderView.clearData()
        mPtrFrame.visibility = View.GONE
    }

}
