/*
 * Shows the current user's notices as a paged list with pull-to-refresh and load-more. Pulling
 * resets mPage to 1, and loading more increments it before loadData runs. initParams reads mPage
 * when it builds the LIST_NOTICE_BY_USER_ID request. disposeResult uses the same counter to
 * replace or append to mEmjNotifyList, and rolls it back when a page fails. Each resume also sends
 * READ_ALL_NOTICE, whose reply goes to the empty branch.
 */
package emmo.diary.app.fragment

import android.os.Bundle
import android.text.TextUtils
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
import emmo.diary.app.activity.EmjUserActivity
import emmo.diary.app.adapter.EmjNotifyAdapter
import emmo.diary.app.constants.API
import emmo.diary.app.constants.API.LIST_NOTICE_BY_USER_ID
import emmo.diary.app.constants.API.READ_ALL_NOTICE
import emmo.diary.app.model.EmjNotify
import emmo.diary.app.model.MParam
import emmo.diary.app.result.ResultNoticeList

class EmjNotifyFragment : EMMOFragment(), View.OnClickListener,
    EmjNotifyAdapter.OnEmjNotifyListener {
    /**
     * Handed to EmjNotifyAdapter at creation and only cleared or appended in place, never
     * reassigned; the click handlers index into it by position.
     */
    private var mEmjNotifyList: MutableList<EmjNotify> = mutableListOf()
    private lateinit var mEmjNotifyAdapter: EmjNotifyAdapter
    private lateinit var mHfAdapter: RecyclerAdapterWithHF
    private lateinit var mPtrFrame: PtrClassicFrameLayout
    /**
     * Page number sent as "current"; reset to 1 on refresh, raised before a load-more request and
     * lowered again when that request fails.
     */
    private var mPage = 1

    override fun getLayoutResID(): Int {
        return R.layout.fragment_emj_notify
    }

    override fun init() {
        initView()
        setListener()
    }

    private fun setListener() {
        mEmjNotifyAdapter.setOnEmjNotifyListener(this)
    }

    private fun initView() {
        mPtrFrame = findViewById(R.id.ptr_frame_layout) as PtrClassicFrameLayout
        mPtrFrame.ptrHandler = object : PtrDefaultHandler(), PtrHandler {
            override fun onRefreshBegin(frame: PtrFrameLayout) {
                mPage = 1
                loadData(LIST_NOTICE_BY_USER_ID, false)
            }
        }
        mPtrFrame.setOnLoadMoreListener {
            // The page is advanced before the request so initParams sends the next one;
            // disposeResult undoes this on failure.
            mPage++
            loadData(LIST_NOTICE_BY_USER_ID, false)
        }
        // Throws if mContext is null, so init must run while the fragment has a context.
        mEmjNotifyAdapter = EmjNotifyAdapter(mContext!!, mEmjNotifyList)
        mHfAdapter = RecyclerAdapterWithHF(mEmjNotifyAdapter)
        val rv = findViewById(R.id.emj_notify_rv_data) as RecyclerView
        rv.layoutManager = LinearLayoutManager(mContext)
        rv.adapter = mHfAdapter
        // The first load goes through autoRefresh, so it takes the onRefreshBegin path and
        // requests page 1.
        mPtrFrame.postDelayed({ mPtrFrame.autoRefresh() }, 150)
    }

    override fun onClick(v: View?) {
        vibratorAndSound()
        when (v?.id) {
            else -> {

            }
        }
    }

    override fun onEmjNotifyUserDetail(position: Int) {
        vibratorAndSound()
        val bundle = Bundle()
        bundle.putString("user_id", mEmjNotifyList[position].herUserId)
        switchActivity(EmjUserActivity::class.java, bundle)
    }

    override fun onEmjNotifyDetail(position: Int) {
        vibratorAndSound()
        val emjNotify = mEmjNotifyList[position]
        // A notice with a null or empty emmoId opens nothing; the tap still vibrates and plays the
        // sound.
        if (TextUtils.isEmpty(emjNotify.emmoId)) {
            return
        }
        val bundle = Bundle()
        bundle.putString("emj_id", emjNotify.emmoId)
        bundle.putString("user_id", emjNotify.herUserId)
        switchActivity(EmjDetailActivity::class.java, bundle)
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, not only the first, so notices are marked read each time the
        // screen returns.
        loadData(READ_ALL_NOTICE, false)
    }

    override fun initParams(param: MParam) {
        when (param.api) {
            LIST_NOTICE_BY_USER_ID -> {
                // Page size is 20; mPage must already be updated by the refresh or load-more
                // listener when this is built.
                param.addParam("current", mPage)
                param.addParam("size", 20)
                param.addParam("noticeType", 1)
                param.addParam("readType", 3)
                param.addParam("userId", F.mUser.userId.toString())
            }
            READ_ALL_NOTICE -> {
                param.addParam("userId", F.mUser.userId.toString())
                param.addParam("type", 1)
            }
            else -> {

            }
        }
    }

    override fun disposeResult(api: API, response: String?) {
        // Chooses the indicator from mPage alone, for every api and before the response is
        // checked.
        if (mPage == 1) mPtrFrame.refreshComplete() else mPtrFrame.loadMoreComplete(true)
        if (response == null) {
            // A failed load-more rolls the page back: page 3 fails, mPage returns to 2, and the
            // next pull-up asks for 3 again.
            if (api == LIST_NOTICE_BY_USER_ID && mPage > 1) mPage--
            return
        }
        when (api) {
            LIST_NOTICE_BY_USER_ID -> {
                val result = fromJson(response, ResultNoticeList::class.java)
                if (!result.isSuccess) {
                    if (mPage > 1) mPage--
                    return
                }

                // Page 1 replaces the list and later pages append to it.
                if (mPage == 1) {
                    mEmjNotifyList.clear()
                }
                if (result.data != null && result.data.noticeList != null) {
                    if (result.data.noticeList.records.isNotEmpty()) {
                        mEmjNotifyList.addAll(result.data.noticeList.records)
                    }
                    // Load-more stays on only while current is below pages: current 2 of 3 keeps
                    // it, 3 of 3 turns it off. With null data or noticeList the previous setting
                    // remains.
                    mPtrFrame.setLoadMoreEnable(
                        !(result.data.noticeList.current >= result.data.noticeList.pages))
                }
                // Goes through the wrapper adapter installed on the RecyclerView, and runs even
                // when no records were added.
                mHfAdapter.notifyDataSetChangedHF()
            }
            else -> {
            }
        }
    }

}
