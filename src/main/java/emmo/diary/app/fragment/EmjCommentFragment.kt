/*
 * Shows the signed-in user's notices as a paged list with pull-to-refresh and load-more. Both
 * gestures set mPage and then call loadData for LIST_NOTICE_BY_USER_ID. initParams sends mPage as
 * the current page, 20 items at a time. disposeResult merges the reply into mEmjNotifyList, the
 * list handed to the adapter. Page 1 replaces the list, later pages append to it, and a failed
 * later page steps mPage back. Tapping a notice opens either the other user's profile or the
 * linked entry.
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
import emmo.diary.app.model.EmjNotify
import emmo.diary.app.model.MParam
import emmo.diary.app.result.ResultNoticeList

/**
 * 通知列表页面
 */
class EmjCommentFragment : EMMOFragment(), View.OnClickListener, EmjNotifyAdapter.OnEmjNotifyListener {
    private lateinit var mPtrFrame: PtrClassicFrameLayout
    private lateinit var mEmjNotifyAdapter: EmjNotifyAdapter
    private lateinit var mHfAdapter: RecyclerAdapterWithHF
    private val mEmjNotifyList: MutableList<EmjNotify> = ArrayList()

    /**
     * Page asked for by the next load, starting at 1. It is changed before loadData is called, so
     * initParams sends the new value.
     */
    private var mPage: Int = 1

    override fun init() {
        initView()
        setListener()
    }

    private fun initView() {
        mPtrFrame = (findViewById(R.id.ptr_frame_layout) as PtrClassicFrameLayout).apply {
            setPtrHandler(object : PtrDefaultHandler(), PtrHandler {
                override fun onRefreshBegin(frame: PtrFrameLayout) {
                    // A refresh always restarts at the first page, so disposeResult knows to
                    // replace the old items rather than append.
                    mPage = 1
                    loadData(API.LIST_NOTICE_BY_USER_ID, false)
                }
            })
            setOnLoadMoreListener {
                // Advances ahead of the reply. If the response is null or not a success,
                // disposeResult takes this step back.
                mPage++
                loadData(API.LIST_NOTICE_BY_USER_ID, false)
            }
        }

        // mContext must be set by now; the !! throws if it is null.
        mEmjNotifyAdapter = EmjNotifyAdapter(mContext!!, mEmjNotifyList)
        mHfAdapter = RecyclerAdapterWithHF(mEmjNotifyAdapter)
        (findViewById(R.id.emj_comment_rv_data) as RecyclerView).apply {
            layoutManager = LinearLayoutManager(mContext)
            adapter = mHfAdapter
        }

        //控件加载完成后执行刷新
        mPtrFrame.postDelayed({ mPtrFrame.autoRefresh() }, 150L)
    }

    private fun setListener() {
        mEmjNotifyAdapter.setOnEmjNotifyListener(this)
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

        val emjNotify = mEmjNotifyList[position]
        val bundle = Bundle()
        bundle.putString("user_id", emjNotify.herUserId)
        switchActivity(EmjUserActivity::class.java, bundle)
    }

    override fun onEmjNotifyDetail(position: Int) {
        vibratorAndSound()

        val emjNotify = mEmjNotifyList[position]
        // Notices with no entry id have nothing to open, so the tap gives only the feedback.
        if (TextUtils.isEmpty(emjNotify.emmoId)) {
            return
        }

        val bundle = Bundle()
        bundle.putString("emj_id", emjNotify.emmoId)
        bundle.putString("user_id", emjNotify.herUserId)
        switchActivity(EmjDetailActivity::class.java, bundle)
    }

    override fun initParams(param: MParam) {
        when (param.api) {
            API.LIST_NOTICE_BY_USER_ID -> {
                // mPage goes out as current, so the page the server returns matches the page
                // disposeResult checks against mPage.
                param.addParam("current", mPage)
                param.addParam("size", 20)
                param.addParam("noticeType", 2)
                param.addParam("readType", 3)
                param.addParam("userId", F.mUser.userId.toString())
            }
            else -> {
            }
        }
    }

    override fun disposeResult(api: API, response: String?) {
        // The indicator to close is chosen by mPage, not by api. Page 1 ends the pull header, and
        // any later page ends the load-more footer.
        if (mPage == 1) {
            mPtrFrame.refreshComplete()
        } else {
            mPtrFrame.loadMoreComplete(true)
        }

        if (response == null) {
            // Undoes the load-more step so the same page is asked for again; e.g. a failed page 3
            // leaves mPage at 2.
            if (api == API.LIST_NOTICE_BY_USER_ID && mPage > 1) mPage--
            return
        }

        when (api) {
            API.LIST_NOTICE_BY_USER_ID -> {
                val result = fromJson(response, ResultNoticeList::class.java)
                // A reply that is not a success is handled like a network failure: the page rolls
                // back and the list is left as it was.
                if (!result.isSuccess) {
                    if (mPage > 1) mPage--
                    return
                }

                if (mPage == 1) {
                    // The old items are cleared only once a successful page-1 reply is in hand, so
                    // a failed refresh keeps them on screen.
                    mEmjNotifyList.clear()
                }

                val noticeList = result.data?.noticeList
                if (noticeList != null) {
                    if (noticeList.records.isNotEmpty()) {
                        mEmjNotifyList.addAll(noticeList.records)
                    }

                    // Load-more stays on while pages remain: current 2 of 3 pages keeps it on, and
                    // current 3 of 3 turns it off.
                    mPtrFrame.setLoadMoreEnable(noticeList.current < noticeList.pages)
                }

                mHfAdapter.notifyDataSetChangedHF()
            }
            else -> {
            }
        }
    }

    override fun getLayoutResID(): Int = R.layout.fragment_emj_comment
}
