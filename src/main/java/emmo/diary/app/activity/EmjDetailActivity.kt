/*
 * Shows one shared emoji work with its header, a paged comment list and a bottom bar for liking,
 * commenting, saving, sharing, reporting and deleting. The work and its ids come from intent
 * extras. A pull-to-refresh, started on its own shortly after setup, fetches the work and the
 * first comment page, and load-more fetches later pages. Each request is named by an API value:
 * initParams fills its fields from the activity's state (mPage, mComment and the reply, delete and
 * report positions), and disposeResult applies its response. That state must therefore be set
 * before each request starts. The delete and report overlays are views in the layout that fade in
 * and out, and the back key closes them first. Saving downloads into the emoji folder and records
 * the file in the local database, while sharing downloads into the temp folder and renders a share
 * card.
 */
package emmo.diary.app.activity

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zhy.http.okhttp.OkHttpUtils
import com.zhy.http.okhttp.callback.FileCallBack
import de.greenrobot.event.EventBus
import emmo.diary.library.expand.loadStringRes
import emmo.diary.library.util.ImageTools
import emmo.diary.library.util.statusbar.StatusBarCompat
import emmo.diary.library.view.cptr.PtrDefaultHandler
import emmo.diary.library.view.cptr.PtrFrameLayout
import emmo.diary.library.view.cptr.recyclerview.RecyclerAdapterWithHF
import emmo.diary.app.F
import emmo.diary.app.R
import emmo.diary.app.adapter.CommentAdapter
import emmo.diary.app.constants.API
import emmo.diary.app.dialog.BeautyContentDialog
import emmo.diary.app.dialog.CommentActionDialog
import emmo.diary.app.dialog.EmjDetailMenuDialog
import emmo.diary.app.dialog.SaveEmjDialog
import emmo.diary.app.model.Comment
import emmo.diary.app.entity.db.Emj
import emmo.diary.app.entity.db.queryAll
import emmo.diary.app.entity.db.queryTotalCnt
import emmo.diary.app.entity.db.addOrUpdate
import emmo.diary.app.model.EmjListEvent
import emmo.diary.app.model.EmjManageEvent
import emmo.diary.app.model.EmjWork
import emmo.diary.app.model.LikeEvent
import emmo.diary.app.model.MParam
import emmo.diary.app.model.ShareEmmoEvent
import emmo.diary.app.result.Result
import emmo.diary.app.result.ResultAddComment
import emmo.diary.app.result.ResultCommentList
import emmo.diary.app.result.ResultGetEmjById
import emmo.diary.app.view.EmjDetailHeaderView
import emmo.diary.app.view.KeyboardListenerView
import emmo.diary.app.view.ThemeBackground
import emmo.diary.app.view.likeanim.LikeButtonView
import java.io.File
import java.net.URLEncoder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.Call

/**
 * 表情详情页面
 */
class EmjDetailActivity : EMMOUnlockActivity(), View.OnClickListener,
    EmjDetailHeaderView.OnEmjDetailActionListener, KeyboardListenerView.KeyboardStateChangedListener,
    CommentAdapter.OnCommentActionListener, EmjDetailMenuDialog.OnEmjDetailMenuListener {
    private lateinit var mThemeBg: ThemeBackground
    private lateinit var mBtnMenu: ImageView
    private lateinit var mImgError: ImageView
    private lateinit var mKlContent: KeyboardListenerView
    private lateinit var mPtrFrame: PtrFrameLayout
    private lateinit var mCommentAdapter: CommentAdapter
    private lateinit var mHeaderView: EmjDetailHeaderView
    private lateinit var mHfAdapter: RecyclerAdapterWithHF
    private lateinit var mLlBottom: View
    private lateinit var mImgPraise: LikeButtonView
    private lateinit var mTvPraiseCnt: TextView
    private lateinit var mLlCommentBlock: View
    private lateinit var mEtComment: EditText
    private lateinit var mBtnSend: TextView
    private lateinit var mLlCommentDelete: View
    private lateinit var mLlReport: View
    private lateinit var mEtReport: EditText
    private lateinit var mLlEmjDelete: View
    /**
     * Set only by the comment button, so that the next keyboard-shown event reveals the comment
     * block; onKeyboardStateChanged clears it again on any keyboard-shown event.
     */
    private var mIsComment = false
    /**
     * The same list object is handed to CommentAdapter, so every add, remove or clear here must be
     * followed by notifyDataSetChangedHF for the rows to match.
     */
    private var mCommentList: MutableList<Comment> = ArrayList()
    /**
     * Null when the extras carry no work; replaced by the server copy when GET_EMMO_BY_EMMO_ID
     * succeeds, and its like fields are edited in place after a like or unlike.
     */
    private var mEmjWork: EmjWork? = null
    private var mEmjId: String = ""
    private var mUserId: String = ""
    /**
     * One-based comment page; it is raised before a load-more request and lowered again in
     * disposeResult when that request fails, so a failed page is asked for again.
     */
    private var mPage = 1
    private var mComment = ""
    private var mReportReason = ""
    /**
     * -1 means a new top-level comment; any other value is an index into mCommentList and makes
     * ADD_COMMENT carry the reply fields.
     */
    private var mReplyCommentPos = -1
    private var mCommentHint = ""
    /**
     * Index into mCommentList, set when delete is chosen in the comment menu and read both when
     * building and when applying REMOVE_COMMENT.
     */
    private var mDeleteCommentPos = -1
    /**
     * -1 means the emoji itself is reported; onEmjReport resets it so an earlier comment report
     * does not carry over.
     */
    private var mReportCommentPos = -1
    /**
     * Kept so that onKeyboardStateChanged can dismiss the save dialog once the keyboard hides.
     */
    private var mSaveEmjDialog: SaveEmjDialog? = null
    private lateinit var dvBind: BeautyContentDialog

    /**
     * Order matters: initView reads mEmjWork and the ids set by loadExtraData, and setListener
     * uses the views, the adapter and the edit text that initView assigns.
     */
    override fun init() {
        loadExtraData()
        initView()
        setListener()
    }

    /**
     * With no extras, both ids stay empty and mEmjWork stays null.
     */
    private fun loadExtraData() {
        val bundle = intent.extras
        if (bundle != null) {
            mEmjWork = bundle.getParcelable("emj_work")
            mUserId = bundle.getString("user_id", "")
            mEmjId = bundle.getString("emj_id", "")
        }
    }

    private fun initView() {
        StatusBarCompat.setStatusBarColor(this, F.mThemeType.bgColor)
        StatusBarCompat.changeToLightStatusBar(this)
        dvBind = findViewById(R.id.dv_bind)
        mThemeBg = findViewById(R.id.theme_background)
        mThemeBg.setColor(F.mThemeType)
        mKlContent = findViewById(R.id.emj_detail_kl_content)
        // When a work is passed in, its user and emoji ids override the separate "user_id" and
        // "emj_id" extras.
        if (mEmjWork != null) {
            mUserId = mEmjWork!!.userId.toString()
            mEmjId = mEmjWork!!.emmoId.toString()
        }
        mBtnMenu = findViewById(R.id.emj_detail_btn_menu)
        mImgError = findViewById(R.id.emj_detail_img_error)
        mPtrFrame = findViewById(R.id.ptr_frame_layout)
        // A refresh resets paging to the first page and reloads both the work and the comments;
        // the comment response then clears the list before adding.
        mPtrFrame.setPtrHandler(object : PtrDefaultHandler() {
            override fun onRefreshBegin(frame: PtrFrameLayout?) {
                mPage = 1
                loadData(API.GET_EMMO_BY_EMMO_ID, false)
                loadData(API.LIST_COMMENT_BY_EMMO_ID, false)
            }
        })
        // mPage is raised before the request so initParams sends the next page; disposeResult
        // lowers it again if the response is missing or unsuccessful.
        mPtrFrame.setOnLoadMoreListener {
            mPage++
            loadData(API.LIST_COMMENT_BY_EMMO_ID, false)
        }
        // The adapter and header are built with whatever work the extras gave, possibly null, and
        // the header is filled in again once the server copy arrives.
        mCommentAdapter = CommentAdapter(this, mCommentList, mEmjWork)
        mHeaderView = EmjDetailHeaderView(this)
        mHeaderView.setUserInfo(mEmjWork)
        mHeaderView.setEmjInfo(mEmjWork)
        mHeaderView.setOnEmjDetailActionListener(this)
        mHfAdapter = RecyclerAdapterWithHF(mCommentAdapter)
        mHfAdapter.addHeader(mHeaderView)
        val recyclerView = findViewById<RecyclerView>(R.id.emj_detail_rv_comment)
        recyclerView.layoutManager = LinearLayoutManager(this)
        (recyclerView.itemAnimator as DefaultItemAnimator).setSupportsChangeAnimations(false)
        recyclerView.adapter = mHfAdapter
        // Starts the pull-to-refresh handler above, which loads the work and the first comment
        // page, 150 ms after setup.
        mPtrFrame.postDelayed({ mPtrFrame.autoRefresh() }, 150)
        mLlBottom = findViewById(R.id.emj_detail_ll_bottom)
        // The bottom bar and the comment block share the theme colour darkened by 0.1.
        val color = F.mThemeType.darken(0.1f)
        mLlBottom.setBackgroundColor(color)
        mImgPraise = findViewById(R.id.emj_detail_img_praise)
        mTvPraiseCnt = findViewById(R.id.emj_detail_tv_praise_cnt)
        updatePraise()
        mLlCommentBlock = findViewById(R.id.emj_detail_ll_comment_block)
        mLlCommentBlock.setBackgroundColor(color)
        mEtComment = findViewById(R.id.emj_detail_et_comment)
        // 0.9 * 255 = 229.5, which toInt truncates to 229, so the comment field gets alpha, red,
        // green and blue all at 229: a light grey that is slightly see-through.
        val editColor = Color.argb((0.9 * 255).toInt(), (0.9 * 255).toInt(), (0.9 * 255).toInt(), (0.9 * 255).toInt())
        mEtComment.setBackgroundColor(editColor)
        mBtnSend = findViewById(R.id.emj_detail_btn_send)
        // The confirm and report overlays exist in the layout from the start; these calls only
        // colour them and keep references.
        initConfirmDeleteCommentDialog()
        initConfirmDeleteEmjDialog()
        initReportDialog()
        initBindDialog()
    }

    /**
     * Confirming this dialog opens PhoneLoginActivity with "is_bind_phone" set to true.
     */
    private fun initBindDialog() {
        dvBind.setTitle(loadStringRes(R.string.phone_bind))
        dvBind.setContent(loadStringRes(R.string.bind_hint))
        dvBind.mOnCheck = {
            val bundle = Bundle()
            bundle.putBoolean("is_bind_phone", true)
            switchActivity(PhoneLoginActivity::class.java, bundle)
        }
    }

    /**
     * The block's background must be a GradientDrawable, for example a shape drawable, or the cast
     * throws; the backdrop and the block take two different lightened theme colours.
     */
    private fun initConfirmDeleteCommentDialog() {
        mLlCommentDelete = findViewById(R.id.emj_detail_ll_comment_delete)
        mLlCommentDelete.setBackgroundColor(F.mThemeType.lighten(0.1f, 0.8))
        val llBlock = findViewById<View>(R.id.emj_detail_ll_comment_delete_block)
        val blockDrawable = llBlock.background as GradientDrawable
        val color = F.mThemeType.lighten(0.3f)
        blockDrawable.setColor(color)
    }

    /**
     * Same colouring as the comment-delete overlay, applied to the overlay that confirms removing
     * the emoji work.
     */
    private fun initConfirmDeleteEmjDialog() {
        mLlEmjDelete = findViewById(R.id.emj_detail_ll_emj_delete)
        mLlEmjDelete.setBackgroundColor(F.mThemeType.lighten(0.1f, 0.8))
        val llBlock = findViewById<View>(R.id.emj_detail_ll_emj_delete_block)
        val blockDrawable = llBlock.background as GradientDrawable
        val color = F.mThemeType.lighten(0.3f)
        blockDrawable.setColor(color)
    }

    /**
     * Same colouring as the other overlays; it also keeps the reason field that onClick reads on
     * confirm.
     */
    private fun initReportDialog() {
        mLlReport = findViewById(R.id.emj_detail_ll_report)
        mLlReport.setBackgroundColor(F.mThemeType.lighten(0.1f, 0.8))
        val llBlock = findViewById<View>(R.id.emj_detail_ll_report_block)
        val blockDrawable = llBlock.background as GradientDrawable
        val color = F.mThemeType.lighten(0.3f)
        blockDrawable.setColor(color)
        mEtReport = findViewById(R.id.emj_detail_et_report)
    }

    private fun setListener() {
        // The overlay backdrops (the ll_comment_delete, ll_emj_delete and ll_report ids) are
        // listed as well, so tapping outside an overlay's block closes it through onClick.
        val resIds = intArrayOf(R.id.btn_back, R.id.emj_detail_btn_menu, R.id.emj_detail_ll_download,
                R.id.emj_detail_ll_comment, R.id.emj_detail_ll_prise, R.id.emj_detail_img_praise,
                R.id.emj_detail_btn_send, R.id.emj_detail_ll_comment_delete, R.id.emj_detail_btn_comment_comfirm_cancel,
                R.id.emj_detail_btn_comment_comfirm_delete, R.id.emj_detail_ll_emj_delete, R.id.emj_detail_btn_emj_comfirm_cancel,
                R.id.emj_detail_btn_emj_comfirm_delete, R.id.emj_detail_ll_report, R.id.emj_detail_btn_report_cancel,
                R.id.emj_detail_btn_report_confirm)
        for (id in resIds) {
            findViewById<View>(id).setOnClickListener(this)
        }
        mKlContent.setKeyboardStateChangedListener(this)
        mEtComment.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                // Send is enabled whenever the field holds any character, spaces included.
                mBtnSend.isEnabled = mEtComment.text.isNotEmpty()
            }
        })
        mCommentAdapter.setOnCommentActionListener(this)
    }

    override fun onClick(view: View?) {
        // Feedback is given on every click handled here, including back.
        vibratorAndSound()
        when (view?.id) {
            R.id.btn_back -> finish()
            // The menu is told whether the viewer owns this work by comparing the work's user id
            // with the logged-in user's id.
            R.id.emj_detail_btn_menu -> EmjDetailMenuDialog(this, mUserId == F.mUser.userId, this)
                    .setClickedView(mBtnMenu)
                    .show()
            R.id.emj_detail_ll_download -> showSaveEmjDialog()
            // Commenting needs a login. A reply position left over from an earlier reply is
            // cleared, so this send makes a top-level comment.
            R.id.emj_detail_ll_comment -> if (!F.isLogin()) {
                switchActivity(JoinActivity::class.java, null)
            } else {
                mIsComment = true
                mReplyCommentPos = -1
                mCommentHint = getString(R.string.say_something)
                showCommentBlock()
            }
            R.id.emj_detail_ll_prise, R.id.emj_detail_img_praise -> if (F.isLogin()) {
                // The request chosen follows the current like state: isLike == 1 sends
                // REMOVE_LIKE_EMMO, and anything else, a null work included, sends LIKE_EMMO.
                loadData(if (mEmjWork != null && mEmjWork!!.isLike == 1) API.REMOVE_LIKE_EMMO else API.LIKE_EMMO, true)
            } else {
                switchActivity(JoinActivity::class.java, null)
            }
            R.id.emj_detail_btn_send -> if (!F.isLogin()) {
                switchActivity(JoinActivity::class.java, null)
            } else {
                sendComment()
            }
            R.id.emj_detail_ll_comment_delete, R.id.emj_detail_btn_comment_comfirm_cancel -> hideConfirmDeleteBlock()
            // The comment index was stored in mDeleteCommentPos when the comment menu offered
            // delete; the overlay hides while the request runs.
            R.id.emj_detail_btn_comment_comfirm_delete -> {
                hideConfirmDeleteBlock()
                loadData(API.REMOVE_COMMENT, true)
            }
            R.id.emj_detail_ll_emj_delete, R.id.emj_detail_btn_emj_comfirm_cancel -> hideConfirmDeleteEmjBlock()
            R.id.emj_detail_btn_emj_comfirm_delete -> {
                hideConfirmDeleteEmjBlock()
                // Stopping the share only sends the request; the page finishes in disposeResult
                // when it succeeds.
                loadData(API.CANCEL_SHARE, true)
            }
            R.id.emj_detail_ll_report, R.id.emj_detail_btn_report_cancel -> hideReportBlock()
            R.id.emj_detail_btn_report_confirm -> {
                // An empty reason leaves the overlay open and sends nothing.
                mReportReason = mEtReport.text.toString()
                if (TextUtils.isEmpty(mReportReason)) {
                    return
                }
                hideReportBlock()
                // a comment position of -1 means the emoji itself is reported
                loadData(if (mReportCommentPos >= 0) API.REPORT_COMMENT else API.REPORT_EMJ, true)
            }
        }
    }

    /**
     * Sharing runs in two stages: the emoji file is downloaded into the temp folder, then a share
     * card is rendered from it and handed to shareFile.
     */
    private fun shareEmj() {
        if (mEmjWork == null) {
            return
        }
        if (TextUtils.isEmpty(mEmjWork!!.emmoUrl)) {
            showToast(R.string.emj_share_fail)
            return
        }
        showLoadingDialog()
        OkHttpUtils.get().url(mEmjWork!!.emmoUrl).build()
                .execute(object : FileCallBack(F.tempFolder.toString(), localFileName(mEmjWork!!.fileName.toString())) {
                    override fun onError(call: Call?, e: Exception?, id: Int) {
                        dismissLoadingDialog()
                        showToast(R.string.emj_share_fail)
                    }

                    override fun onResponse(response: File?, id: Int) {
                        dismissLoadingDialog()
                        if (response != null) {
                            var file: File? = null
                            // The card is rendered on the IO dispatcher with a loading dialog
                            // showing; lifecycleScope cancels this work if the activity is
                            // destroyed first.
                            lifecycleScope.launch {
                                showLoadingDialog()
                                withContext(Dispatchers.IO) {
                                    file = createEmjShareFile(2, response.absolutePath)
                                }
                                dismissLoadingDialog()
                                if (file != null) {
                                    // If rendering gives no file, nothing is shared and no message
                                    // is shown.
                                    shareFile(file!!, "image/*")
                                }
                            }
                        }
                    }
                })

    }

    /**
     * The dialog window is stretched to the full display size. The reference is kept so that
     * hiding the keyboard dismisses the dialog.
     */
    private fun showSaveEmjDialog() {
        val saveEmjDialog = SaveEmjDialog(this)
        saveEmjDialog.setEmjWork(mEmjWork)
        saveEmjDialog.setOnSaveEmjListener(object : SaveEmjDialog.OnSaveEmjListener {
            override fun onSaveEmj(name: String, score: Int) {
                downloadEmj(name, score)
            }
        })
        val dialogWindow = saveEmjDialog.window
        val layoutParams = dialogWindow?.attributes
        layoutParams?.width = F.mDisplayWidth
        layoutParams?.height = F.mDisplayHeight
        saveEmjDialog.window?.attributes = layoutParams
        saveEmjDialog.window?.setGravity(Gravity.CENTER)
        mSaveEmjDialog = saveEmjDialog
        saveEmjDialog.show()
    }

    /**
     * The work is captured in a local, so a refresh that replaces mEmjWork during the download
     * does not change what is saved.
     */
    private fun downloadEmj(name: String, score: Int) {
        val emjWork = mEmjWork ?: return
        if (TextUtils.isEmpty(emjWork.emmoUrl)) {
            showToast(R.string.emj_save_fail)
            return
        }
        OkHttpUtils.get().url(emjWork.emmoUrl).build()
                .execute(object : FileCallBack(F.emjFolder.toString(), localFileName(emjWork.fileName.toString())) {
                    override fun onError(call: Call?, e: Exception?, id: Int) {
                        showToast(R.string.emj_save_fail)
                    }

                    override fun onResponse(response: File?, id: Int) {
                        // The new row takes id 0, the local path, the source URL, the decoded
                        // name, the chosen score, the type 2 and the current row count as its
                        // index.
                        val emj = Emj(0, response?.absolutePath, emjWork.emmoUrl,
                                F.decodeText(name), score, 2, Emj.queryTotalCnt().toInt(), isDelete = false)
                        val suc = Emj.addOrUpdate(emj)
                        // Indices are rewritten whether or not the save succeeded; the list events
                        // below are posted only on success.
                        updateIndex()
                        if (suc) {
                            showToast(R.string.emj_save_suc)
                            EventBus.getDefault().post(EmjListEvent())
                            EventBus.getDefault().post(EmjManageEvent())
                        }
                    }
                })
    }

    private fun localFileName(name: String): String {
        // Keeps only the last path segment, so "a/b/c.gif" becomes "c.gif".
        return File(name).name
    }

    private fun sendComment() {
        // The text is copied into mComment because initParams reads it when building ADD_COMMENT.
        mComment = mEtComment.text.toString()
        loadData(API.ADD_COMMENT, true)
    }

    override fun onCommentUserDetail(position: Int) {
        vibratorAndSound()
        if (F.isLogin()) {
            val bundle = Bundle()
            // The position is used directly as an index into mCommentList.
            bundle.putString("user_id", mCommentList[position].userId)
            switchActivity(EmjUserActivity::class.java, bundle)
        } else {
            switchActivity(JoinActivity::class.java, null)
        }
    }

    override fun onCommentReplyUserDetail(position: Int) {
        vibratorAndSound()
        if (F.isLogin()) {
            val bundle = Bundle()
            bundle.putString("user_id", mCommentList[position].replyUserId)
            switchActivity(EmjUserActivity::class.java, bundle)
        } else {
            switchActivity(JoinActivity::class.java, null)
        }
    }

    /**
     * The stored position makes the next send a reply, and the hint names the user who wrote that
     * comment.
     */
    override fun onCommentReply(position: Int) {
        vibratorAndSound()
        mReplyCommentPos = position
        mCommentHint = String.format(getString(R.string.reply_at_user), mCommentList[position].userName.toString())
        showCommentBlock()
    }

    /**
     * The input block replaces the bottom bar right away, without waiting for the keyboard event.
     */
    private fun showCommentBlock() {
        mLlCommentBlock.visibility = View.VISIBLE
        mLlBottom.visibility = View.GONE
        mEtComment.hint = mCommentHint
        mEtComment.isFocusable = true
        mEtComment.isFocusableInTouchMode = true
        mEtComment.requestFocus()
        showSoftInput(mEtComment)
    }

    override fun onCommentAction(view: View, position: Int) {
        vibratorAndSound()
        hideSoftInput()
        // The row stays highlighted while the menu is open; onCommentMenuDismiss clears it with
        // -1.
        mCommentAdapter.setSelectedPos(position)
        CommentActionDialog(this, object : CommentActionDialog.OnCommentDeleteMenuListener {
            override fun onCommentDelete() {
                vibratorAndSound()
                mDeleteCommentPos = position
                showConfirmDeleteBlock()
            }

            override fun onCommentCopy() {
                vibratorAndSound()
                // The stored content is passed through F.decodeText before it is copied, and the
                // !! throws if the content is null.
                val comment = F.decodeText(mCommentList[position].content!!)
                copy(comment)
            }

            override fun onCommentReport() {
                vibratorAndSound()
                if (!F.isLogin()) {
                    switchActivity(JoinActivity::class.java, null)
                    return
                }
                // Storing the comment's position turns the report into REPORT_COMMENT when it is
                // confirmed.
                mReportCommentPos = position
                showReportBlock()
                showSoftInputFromWindowDelay(mEtReport)
            }

            override fun onCommentMenuDismiss() {
                mCommentAdapter.setSelectedPos(-1)
            }
        }, mCommentList[position].userId == F.mUser.userId)
                .setClickedView(view)
                .show()
    }

    /**
     * The overlay is made visible first so the 300 ms fade-in can be seen. fillAfter keeps full
     * opacity until the end, and the listener then turns it off so later animations start clean.
     */
    private fun showConfirmDeleteBlock() {
        mLlCommentDelete.visibility = View.VISIBLE
        val alphaAnimation = AlphaAnimation(0f, 1f)
        alphaAnimation.duration = 300
        alphaAnimation.fillAfter = true
        alphaAnimation.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation?) {}
            override fun onAnimationRepeat(animation: Animation?) {}
            override fun onAnimationEnd(animation: Animation?) {
                animation?.fillAfter = false
            }
        })
        mLlCommentDelete.startAnimation(alphaAnimation)
    }

    /**
     * The overlay stays visible during the 300 ms fade and is set to GONE only when the animation
     * ends.
     */
    private fun hideConfirmDeleteBlock() {
        val alphaAnimation = AlphaAnimation(1f, 0f)
        alphaAnimation.duration = 300
        alphaAnimation.fillAfter = true
        alphaAnimation.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation?) {}
            override fun onAnimationRepeat(animation: Animation?) {}
            override fun onAnimationEnd(animation: Animation?) {
                animation?.fillAfter = false
                mLlCommentDelete.visibility = View.GONE
            }
        })
        mLlCommentDelete.startAnimation(alphaAnimation)
    }

    /**
     * Same fade-in as the comment-delete overlay, for the overlay that confirms removing the work.
     */
    private fun showConfirmDeleteEmjBlock() {
        mLlEmjDelete.visibility = View.VISIBLE
        val alphaAnimation = AlphaAnimation(0f, 1f)
        alphaAnimation.duration = 300
        alphaAnimation.fillAfter = true
        alphaAnimation.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation?) {}
            override fun onAnimationRepeat(animation: Animation?) {}
            override fun onAnimationEnd(animation: Animation?) {
                animation?.fillAfter = false
            }
        })
        mLlEmjDelete.startAnimation(alphaAnimation)
    }

    /**
     * Same fade-out, ending with the work-delete overlay set to GONE.
     */
    private fun hideConfirmDeleteEmjBlock() {
        val alphaAnimation = AlphaAnimation(1f, 0f)
        alphaAnimation.duration = 300
        alphaAnimation.fillAfter = true
        alphaAnimation.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation?) {}
            override fun onAnimationRepeat(animation: Animation?) {}
            override fun onAnimationEnd(animation: Animation?) {
                animation?.fillAfter = false
                mLlEmjDelete.visibility = View.GONE
            }
        })
        mLlEmjDelete.startAnimation(alphaAnimation)
    }

    /**
     * Same fade-in for the report overlay; its callers then ask for the keyboard on the reason
     * field after a delay.
     */
    private fun showReportBlock() {
        mLlReport.visibility = View.VISIBLE
        val alphaAnimation = AlphaAnimation(0f, 1f)
        alphaAnimation.duration = 300
        alphaAnimation.fillAfter = true
        alphaAnimation.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation?) {}
            override fun onAnimationRepeat(animation: Animation?) {}
            override fun onAnimationEnd(animation: Animation?) {
                animation?.fillAfter = false
            }
        })
        mLlReport.startAnimation(alphaAnimation)
    }

    private fun hideReportBlock() {
        // The keyboard is hidden before the overlay fades, so it does not stay open over the
        // hidden field.
        hideSoftInputFromWindow(mEtReport)
        val alphaAnimation = AlphaAnimation(1f, 0f)
        alphaAnimation.duration = 300
        alphaAnimation.fillAfter = true
        alphaAnimation.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation?) {}
            override fun onAnimationRepeat(animation: Animation?) {}
            override fun onAnimationEnd(animation: Animation?) {
                animation?.fillAfter = false
                mLlReport.visibility = View.GONE
            }
        })
        mLlReport.startAnimation(alphaAnimation)
    }

    /**
     * Any exception from the clipboard service shows the failure toast instead of the success
     * toast.
     */
    private fun copy(txt: String) {
        try {
            val cmb = getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
            cmb.setPrimaryClip(ClipData.newPlainText("Label", txt))
            showToast(R.string.copy_suc)
        } catch (e: Exception) {
            showToast(R.string.copy_failed)
        }
    }

    override fun onEmjDetailUser() {
        vibratorAndSound()
        if (F.isLogin()) {
            val bundle = Bundle()
            // The user id may be null when no work is loaded yet.
            bundle.putString("user_id", mEmjWork?.userId)
            switchActivity(EmjUserActivity::class.java, bundle)
        } else {
            switchActivity(JoinActivity::class.java, null)
        }
    }

    override fun onEmjShare() {
        vibratorAndSound()
        shareEmj()
    }

    /**
     * Reporting needs a login; -1 marks the emoji itself as the target, not a comment.
     */
    override fun onEmjReport() {
        vibratorAndSound()
        if (!F.isLogin()) {
            switchActivity(JoinActivity::class.java, null)
            return
        }
        mReportCommentPos = -1
        showReportBlock()
        showSoftInputFromWindowDelay(mEtReport)
    }

    /**
     * Only opens the confirmation overlay; the request is sent from the confirm button in onClick.
     */
    override fun onEmjDelete() {
        vibratorAndSound()
        showConfirmDeleteEmjBlock()
    }

    /**
     * Fills each request from the activity's state; API values not listed here get no extra
     * fields.
     */
    override fun initParams(param: MParam) {
        when (param.api) {
            API.GET_EMMO_BY_EMMO_ID -> {
                param.addParam("emmoId", mEmjId)
                param.addParam("userId", F.mUser.userId.toString() + "")
            }
            API.LIST_COMMENT_BY_EMMO_ID -> {
                param.addParam("emmoId", mEmjId)
                param.addParam("userId", F.mUser.userId.toString())
                // Pages hold 20 comments, and current is the one-based mPage.
                param.addParam("current", mPage)
                param.addParam("size", 20)
            }
            API.ADD_COMMENT -> {
                // Reply fields are added only when replying, taken from the comment at the stored
                // position.
                if (mReplyCommentPos != -1) {
                    param.addParam("replyCommentId", mCommentList[mReplyCommentPos].commentId.toString())
                    param.addParam("replyUserName", mCommentList[mReplyCommentPos].userName.toString())
                    param.addParam("replyUserId", mCommentList[mReplyCommentPos].userId.toString())
                }
                param.addParam("emmoId", mEmjId)
                param.addParam("userId", F.mUser.userId.toString())
                // The one-argument URLEncoder.encode uses the platform default charset; the
                // comment text is sent percent-encoded.
                val encodedComment = URLEncoder.encode(mComment)
                param.addParam("content", encodedComment)
            }
            API.REMOVE_COMMENT -> {
                // mDeleteCommentPos must still point at the chosen comment, because it is read
                // here and again when the response arrives.
                param.addParam("commentId", mCommentList[mDeleteCommentPos].commentId.toString())
                param.addParam("emmoId", mEmjId)
                param.addParam("userId", F.mUser.userId.toString())
            }
            API.LIKE_EMMO, API.REMOVE_LIKE_EMMO -> {
                param.addParam("emmoId", mEmjId)
                param.addParam("userId", F.mUser.userId.toString())
            }
            API.CANCEL_SHARE -> {
                param.addParam("emmoId", mEmjId)
                param.addParam("userId", F.mUser.userId.toString())
            }
            API.REPORT_EMJ -> {
                // The reported user is the work's owner id, mUserId.
                param.addParam("beInformedUserId", mUserId)
                param.addParam("emmoId", mEmjId)
                val encodedReportReason = URLEncoder.encode(mReportReason)
                param.addParam("content", encodedReportReason)
                param.addParam("informUserId", F.mUser.userId.toString())
            }
            API.REPORT_COMMENT -> {
                // Both the reported user and the comment come from the comment at
                // mReportCommentPos.
                param.addParam("replyUserId", mCommentList[mReportCommentPos].userId.toString())
                param.addParam("commentId", mCommentList[mReportCommentPos].commentId.toString())
                val encodedReportReason = URLEncoder.encode(mReportReason)
                param.addParam("content", encodedReportReason)
                param.addParam("informUserId", F.mUser.userId.toString())
            }
            else -> {
            }
        }
    }

    /**
     * The refresh or load-more indicator is stopped first, so it ends even when the response is
     * missing or fails.
     */
    override fun disposeResult(api: API, response: String?) {
        if (api == API.LIST_COMMENT_BY_EMMO_ID) {
            if (mPage == 1) {
                mPtrFrame.refreshComplete()
            } else {
                mPtrFrame.loadMoreComplete(true)
            }
        }
        if (response == null) {
            // Rolling the page back makes the next load-more ask for the same page again; for
            // example, page 3 fails, mPage returns to 2, and the next load asks for 3.
            if (api == API.LIST_COMMENT_BY_EMMO_ID && mPage > 1) {
                mPage--
            }
            return
        }
        when (api) {
            API.GET_EMMO_BY_EMMO_ID -> {
                val getEmj = fromJson(response, ResultGetEmjById::class.java)
                if (!getEmj.isSuccess) {
                    return
                }
                val data = getEmj.data
                if (data != null) {
                    // A successful response without emmoDto shows the error image and hides both
                    // the content and the menu.
                    mImgError.visibility = if (data.emmoDto == null) View.VISIBLE else View.INVISIBLE
                    mKlContent.visibility = if (data.emmoDto == null) View.INVISIBLE else View.VISIBLE
                    if (data.emmoDto == null) {
                        mBtnMenu.visibility = View.INVISIBLE
                    }
                    if (data.emmoDto != null) {
                        mEmjWork = data.emmoDto
                        mHeaderView.setUserInfo(mEmjWork)
                        mHeaderView.setEmjInfo(mEmjWork)
                        updatePraise()
                    }
                }
            }
            API.LIST_COMMENT_BY_EMMO_ID -> {
                val listComment = fromJson(response, ResultCommentList::class.java)
                if (!listComment.isSuccess) {
                    if (mPage > 1) {
                        mPage--
                    }
                    return
                }
                // Page 1 replaces the list, while later pages are appended.
                if (mPage == 1) {
                    mCommentList.clear()
                }
                listComment.data?.commentList?.let {
                    if (it.records.isNotEmpty()) {
                        mCommentList.addAll(it.records)
                    }
                    // Load-more stays on only while the server reports more pages; the header
                    // shows the server's total count.
                    mPtrFrame.setLoadMoreEnable(it.hasMore())
                    mHeaderView.setCommentCnt(it.total)
                }
                mHfAdapter.notifyDataSetChangedHF()
            }
            API.ADD_COMMENT -> {
                val addComment = fromJson(response, ResultAddComment::class.java)
                showToast(addComment.msg)
                if (!addComment.isSuccess) {
                    return
                }

                mEtComment.setText("")
                hideSoftInput()
                val data = addComment.data
                if (data != null) {
                    // The new comment is inserted at the top of the list, and the header's count
                    // update is handled by commentSuccess.
                    data.comment?.let { mCommentList.add(0, it) }
                    mHfAdapter.notifyDataSetChangedHF()
                }
                mHeaderView.commentSuccess()
            }
            API.REMOVE_COMMENT -> {
                val removeComment = fromJson(response, Result::class.java)
                if (!removeComment.isSuccess) {
                    showToast(removeComment.msg)
                    return
                }
                // The comment is removed by its stored index.
                mCommentList.removeAt(mDeleteCommentPos)
                mHfAdapter.notifyDataSetChangedHF()
                mHeaderView.removeSuccess()
            }
            API.LIKE_EMMO, API.REMOVE_LIKE_EMMO -> {
                val like = fromJson(response, Result::class.java)
                if (!like.isSuccess) {
                    showToast(like.msg)
                    return
                }
                // The like state and count are changed locally and not fetched again; for example,
                // liking a work with 4 likes gives isLike 1 and 5.
                if (api == API.LIKE_EMMO) {
                    mEmjWork?.let {
                        it.isLike = 1
                        it.likeCount = it.likeCount + 1
                    }

                } else {
                    mEmjWork?.let {
                        it.isLike = 0
                        it.likeCount = it.likeCount - 1
                    }
                }
                // Other screens receive the updated work through LikeEvent.
                mEmjWork?.let { EventBus.getDefault().post(LikeEvent(it)) }
                updatePraise()
            }
            API.CANCEL_SHARE -> {
                val delete = fromJson(response, Result::class.java)
                if (!delete.isSuccess) {
                    showToast(delete.msg)
                    return
                }
                // Other listeners are told about the stopped share before this page closes.
                EventBus.getDefault().post(ShareEmmoEvent())
                finish()
            }
            API.REPORT_EMJ, API.REPORT_COMMENT -> {
                val report = fromJson(response, Result::class.java)
                // The server's message is shown whether the report succeeded or not.
                showToast(report.msg)
            }
            else -> {
            }
        }
    }

    /**
     * Does nothing while no work is loaded; the count is hidden when it is zero or less.
     */
    private fun updatePraise() {
        mEmjWork?.let {
            mImgPraise.setChecked(it.isLike == 1)
            mTvPraiseCnt.text = it.likeCount.toString()
            mTvPraiseCnt.visibility = if (it.likeCount > 0) View.VISIBLE else View.GONE
        }

    }

    override fun onKeyboardStateChanged(state: Int) {
        // 1: keyboard shown, 2: keyboard hidden
        if (state == 1) {
            if (mIsComment) {
                mLlCommentBlock.visibility = View.VISIBLE
            }
            mIsComment = false
            mLlBottom.visibility = View.GONE
        } else if (state == 2) {
            // When the keyboard hides, the bottom bar returns and any open save dialog is
            // dismissed.
            mLlCommentBlock.visibility = View.GONE
            mLlBottom.visibility = View.VISIBLE
            mSaveEmjDialog?.dismiss()
        }
    }


    override fun getLayoutResID(): Int {
        return R.layout.activity_emj_detail
    }

    /**
     * Rewrites the stored index of every row: the last row from queryAll gets 0 and each other row
     * gets its position plus one, so three rows get 1, 2 and 0.
     */
    private fun updateIndex() {
        val emjQuery = mutableListOf<Emj>()
        emjQuery.addAll(Emj.queryAll())
        for (i in emjQuery.indices) {
            val emj = emjQuery[i]
            if (i == emjQuery.size - 1) {
                emj.index = 0
            } else {
                emj.index = i + 1
            }
        }
        Emj.addOrUpdate(emjQuery)
        EventBus.getDefault().post(EmjListEvent())
    }

    /**
     * Open overlays close first, in the order comment delete, work delete, report; only then does
     * back leave the page.
     */
    override fun onBackPressed() {
        if (mLlCommentDelete.visibility == View.VISIBLE) {
            hideConfirmDeleteBlock()
        } else if (mLlEmjDelete.visibility == View.VISIBLE) {
            hideConfirmDeleteEmjBlock()
        } else if (mLlReport.visibility == View.VISIBLE) {
            hideReportBlock()
        } else {
            super.onBackPressed()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Clears the temp folder, which holds the downloaded share files and the rendered cards.
        ImageTools.deleteAllPhoto(F.tempFolder)
    }

    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        if (ev?.action == MotionEvent.ACTION_DOWN) {
            if (currentFocus != null) {
                // While a view has focus and the comment block is showing, a press outside the
                // block hides the keyboard and is consumed, so it does not reach the views
                // underneath.
                if (mLlCommentBlock.visibility == View.VISIBLE) {
                    val location = intArrayOf(0, 0)
                    mLlCommentBlock.getLocationInWindow(location)
                    val left = location[0]
                    val top = location[1]
                    val bottom = top + mLlCommentBlock.height
                    val right = left + mLlCommentBlock.width
                    // The bounds are window coordinates from getLocationInWindow, and the test
                    // compares them with the event's x and y.
                    if (ev.x < left || ev.x > right || ev.y < top || ev.y > bottom) {
                        hideSoftInput()
                        return true
                    }
                }
            }
        }
        return super.dispatchTouchEvent(ev)
    }

    /** Draws the emoji at [path] on its share card (x360 square) and saves it as a PNG in the temp folder. */
    private fun createEmjShareFile(type: Int, path: String?): File {
        val view = emmo.diary.app.view.ShareEmjView(this)
        view.setData(type, path.orEmpty())
        val size = resources.getDimensionPixelSize(R.dimen.x360)
        // EXACTLY specs force the card to the x360 dimension on both sides before it is laid out
        // at the origin.
        view.measure(View.MeasureSpec.makeMeasureSpec(size, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(size, View.MeasureSpec.EXACTLY))
        view.layout(0, 0, size, size)
        val bitmap = createBitmap(view)
        // The millisecond timestamp gives each saved card its own name in the temp folder.
        val fileName = System.currentTimeMillis().toString() + ".png"
        ImageTools.savePhotoToSDCard(bitmap, F.tempFolder, fileName)
        // The bitmap is recycled once it is saved; the returned File points at the saved PNG.
        bitmap.recycle()
        return File(F.tempFolder, fileName)
    }
}
