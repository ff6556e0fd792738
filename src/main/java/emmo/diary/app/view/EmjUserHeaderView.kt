/*
 * Shows a profile header with the user's avatar, counts, motto and two action buttons, above one
 * grid RecyclerView that switches between a works adapter and a liked-works adapter. The host
 * fills it through setUserInfo and the paged setEmjWorksData / setLikeWorksData calls. Tab taps go
 * through onCheckedChanged, which restyles the radio buttons, records mCurrentTab, swaps the
 * adapter and refreshes the empty-state hint. updateHint and updateLikeStatus both read
 * mCurrentTab to decide which list they act on. Clicks reach the host through
 * OnEmjUserActionListener, the follow and share lambdas, or the EmjWorkAdapter listener shared by
 * both adapters.
 */
package emmo.diary.app.view

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Typeface
import android.text.TextUtils
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.nostra13.universalimageloader.core.DisplayImageOptions
import emmo.diary.library.expand.loadColorRes
import emmo.diary.library.util.ImageLoaderUtil
import emmo.diary.library.util.NumberParser
import emmo.diary.app.F
import emmo.diary.app.R
import emmo.diary.app.activity.EmjDrawActivity
import emmo.diary.app.activity.ProfileNewActivity
import emmo.diary.app.adapter.EmjWorkAdapter
import emmo.diary.app.model.EmjWork
import emmo.diary.app.model.User
import emmo.diary.app.util.SoundPoolUtil
import emmo.diary.app.util.VibrateHelp

/**
 * Tab index 0 means the user's works and 1 means liked works throughout this class.
 */
class EmjUserHeaderView(private val mContext: Context, attrs:
                                                  AttributeSet? = null) : LinearLayout(mContext, attrs), RadioGroup.OnCheckedChangeListener {

    private lateinit var mWorkAdapter: EmjWorkAdapter
    private lateinit var mLikeAdapter: EmjWorkAdapter
    private lateinit var mImgAvatar: ImageView
    private lateinit var mTvWorksCnt: TextView
    private lateinit var mTvWorks: TextView
    private lateinit var mTvFansCnt: TextView
    private lateinit var mTvFans: TextView
    private lateinit var mTvFollowersCnt: TextView
    private lateinit var mTvFollowers: TextView
    private lateinit var mTvEdit: TextView
    private lateinit var mTvCreate: TextView
    private lateinit var mRgTab: RadioGroup
    private lateinit var mRbWork: RadioButton
    private lateinit var mRbLike: RadioButton
    private lateinit var mTvMotto: TextView
    private lateinit var mRvWork: RecyclerView
    private lateinit var mLlNoWorks: View
    private lateinit var mTvNoWorks: TextView
    private lateinit var mTvNoLike: TextView
    /**
     * init passes this list to mWorkAdapter, and setEmjWorksData changes it in place with clear
     * and addAll before notifying that adapter.
     */
    var mWorkList = mutableListOf<EmjWork>()
    var mLikeList = mutableListOf<EmjWork>()
    /**
     * Read by updateHint and updateLikeStatus, so it must match the adapter currently attached to
     * mRvWork.
     */
    private var mCurrentTab: Int = 0
    /**
     * Kept as a number, apart from the label text, so updateFansCnt can apply deltas to the last
     * value parsed in setUserInfo.
     */
    private var mFansNum: Int = 0
    private var mListener: OnEmjUserActionListener? = null

    /**
     * Called with 0 or 1 after the tab has switched.
     */
    var mOnTabChangedListener: ((status: Int) -> Unit)? = null

    var mOnFollowListener: (() -> Unit)? = null

    var mOnPleaseShare: (() -> Unit)? = null

    interface OnEmjUserActionListener {
        fun onEmjUserFans()
        fun onEmjUserFocus()
    }

    /**
     * inflate must run before init() because every findViewById there needs the inflated children.
     * The options property is declared below this block, so it is only assigned after this block
     * runs; init() does not use it.
     */
    init {
        inflate(mContext, R.layout.emj_user_header_view, this)
        init()
    }

    private fun init() {
        mImgAvatar = findViewById(R.id.emj_user_header_img_avatar)
        mTvWorksCnt = findViewById(R.id.emj_user_header_tv_works_cnt)
        mTvWorks = findViewById(R.id.emj_user_header_tv_works)
        mTvFansCnt = findViewById(R.id.emj_user_header_tv_fans_cnt)
        mTvFans = findViewById(R.id.emj_user_header_tv_fans)
        mTvFollowersCnt = findViewById(R.id.emj_user_header_tv_followers_cnt)
        mTvFollowers = findViewById(R.id.emj_user_header_tv_followers)
        mLlNoWorks = findViewById(R.id.emj_user_header_ll_no_works)
        mTvNoWorks = findViewById(R.id.emj_user_header_tv_no_works)
        mTvNoLike = findViewById(R.id.emj_user_header_tv_no_like)
        mTvEdit = findViewById(R.id.tv_edit)
        mTvCreate = findViewById(R.id.tv_create)
        // Taps are dropped until setOnEmjUserActionListener has been called.
        findViewById<View>(R.id.emj_user_header_ll_fans).setOnClickListener { mListener?.onEmjUserFans() }
        findViewById<View>(R.id.emj_user_header_ll_focus).setOnClickListener { mListener?.onEmjUserFocus() }
        mRgTab = findViewById(R.id.emj_home_rg_tab)
        mRgTab.setOnCheckedChangeListener(this)
        mRbWork = findViewById(R.id.emj_user_rb_work)
        mRbLike = findViewById(R.id.emj_user_rb_like)
        mTvMotto = findViewById(R.id.emj_user_header_tv_motto)
        mWorkAdapter = EmjWorkAdapter(mContext, mWorkList)
        mLikeAdapter = EmjWorkAdapter(mContext, mLikeList)
        mRvWork = findViewById(R.id.emj_user_header_rv_emj)
        // The column count comes from an integer resource, so it can vary with resource
        // qualifiers.
        mRvWork.layoutManager = GridLayoutManager(mContext, mRvWork.resources.getInteger(R.integer.square_column_cnt))
        (mRvWork.itemAnimator as DefaultItemAnimator).supportsChangeAnimations = false
        // The works adapter starts attached, matching the initial mCurrentTab of 0.
        mRvWork.adapter = mWorkAdapter
    }

    override fun onCheckedChanged(group: RadioGroup?, checkedId: Int) {
        // Vibration and sound play for every checked-change that reaches here, including the first
        // selection.
        vibratorAndSound()
        when (checkedId) {
            R.id.emj_user_rb_work -> {
                updateTabTxtSize(0)
                mCurrentTab = 0
                mOnTabChangedListener?.invoke(0)
                // The adapter is swapped before updateHint so the hint and the visible grid
                // describe the same list.
                mRvWork.adapter = mWorkAdapter
                updateHint()
            }
            R.id.emj_user_rb_like -> {
                updateTabTxtSize(1)
                mCurrentTab = 1
                mOnTabChangedListener?.invoke(1)
                mRvWork.adapter = mLikeAdapter
                updateHint()
            }

        }
    }

    private fun vibratorAndSound() {
        // Both feedback effects are gated by app-wide flags in F.
        if (F.mSetVibrate) {
            VibrateHelp.vSimple(mContext, 38)
        }
        if (F.mSetSound) {
            SoundPoolUtil.getInstance(mContext).play(2)
        }
    }

    /**
     * The selected tab gets dimension x30 and bold text, the other x28 and normal; for item 1 the
     * like button is checked at x30 bold and the work button drops to x28 normal. Sizes are set in
     * pixels because getDimension already returns pixels.
     */
    private fun updateTabTxtSize(item: Int) {
        val normal: Float = mContext.resources.getDimension(R.dimen.x30)
        val small: Float = mContext.resources.getDimension(R.dimen.x28)
        // detach the listener so the programmatic check changes don't re-enter onCheckedChanged
        mRgTab.setOnCheckedChangeListener(null)
        mRbWork.isChecked = item == 0
        mRbWork.setTextSize(TypedValue.COMPLEX_UNIT_PX, if (item == 0) normal else small)
        mRbWork.setTypeface(null, if (item == 0) Typeface.BOLD else Typeface.NORMAL)
        mRbLike.isChecked = item == 1
        mRbLike.setTextSize(TypedValue.COMPLEX_UNIT_PX, if (item == 1) normal else small)
        mRbLike.setTypeface(null, if (item == 1) Typeface.BOLD else Typeface.NORMAL)
        mRgTab.setOnCheckedChangeListener(this)
    }

    fun setUserInfo(user: User?) {
        // A null user leaves every view unchanged.
        user?.let {
            val url = user.avatarUrl30p()
            ImageLoaderUtil.display(url, mImgAvatar, options)

            // The works-count slot shows totalLikeCount, and an empty value or the literal string
            // "null" is shown as "0".
            mTvWorksCnt.text = if (TextUtils.isEmpty(it.totalLikeCount) || it.totalLikeCount == "null") "0" else it.totalLikeCount
            // NumberParser is called with 0 as its fallback argument, so mFansNum starts from that
            // value when fansNums does not parse.
            mFansNum = NumberParser.parseInt(it.fansNums.toString(), 0)
            mTvFansCnt.text = it.fansNums.toString()
            // The plural string is used only above one: 1 fan gets R.string.fans, 2 get
            // R.string.fans_.
            mTvFans.setText(if (mFansNum > 1) R.string.fans_ else R.string.fans)
            mTvFollowersCnt.text = it.linkNums.toString()
            mTvFollowers.setText(if (NumberParser.parseInt(it.linkNums.toString(), 0) > 1) R.string.followers_ else R.string.followers)
            if (!TextUtils.isEmpty(it.personalSignature)) {
                mTvMotto.text = it.personalSignature
            } else {
                mTvMotto.setText(R.string.emmo_encourage)
            }
            // Comparing against the signed-in F.mUser decides whether the buttons edit and create,
            // or follow and urge an update.
            if (user.userId == F.mUser.userId) {
                mTvEdit.setText(R.string.edit_info)
                mTvCreate.setText(R.string.create_emmo)
                mTvEdit.setOnClickListener { mContext.startActivity(Intent(context, ProfileNewActivity::class.java)) }
                mTvCreate.setOnClickListener { mContext.startActivity(Intent(context, EmjDrawActivity::class.java)) }
            } else {
                // isLink "1" is treated as already followed; this matches the styling in
                // updateFollowState.
                mTvEdit.setText(if (user.isLink == "1") R.string.following else R.string.emj_follow)
                mTvEdit.setTextColor(loadColorRes(if (user.isLink == "1") R.color.black else R.color.white))
                mTvEdit.setBackgroundResource(if (user.isLink == "1") R.drawable.user_header_stroke_bg else R.drawable.user_header_blue_bg)
                mTvCreate.setText(R.string.urgent_update)
                mTvEdit.setOnClickListener { mOnFollowListener?.invoke() }
                mTvCreate.setOnClickListener { mOnPleaseShare?.invoke() }
            }
            mTvNoWorks.setText(if (user.userId == F.mUser.userId) R.string.no_emj_works else R.string.no_emj_works_he)
        }
    }

    fun getCurrentTab() = mCurrentTab

    /**
     * Changes only the button's look; the fans count is changed separately through updateFansCnt.
     */
    fun updateFollowState(isFollow: Boolean) {
        mTvEdit.setText(if (isFollow) R.string.following else R.string.emj_follow)
        mTvEdit.setTextColor(loadColorRes(if (isFollow) R.color.black else R.color.white))
        mTvEdit.setBackgroundResource(if (isFollow) R.drawable.user_header_stroke_bg else R.drawable.user_header_blue_bg)
    }

    /**
     * cnt is a delta: with mFansNum 5 and cnt -1 the label shows 4. The fans/fans_ label chosen in
     * setUserInfo is not recomputed.
     */
    fun updateFansCnt(cnt: Int) {
        mFansNum += cnt
        mTvFansCnt.text = mFansNum.toString()
    }

    /**
     * Page 1 replaces the list; later pages append. last is read after any clear and before
     * addAll, so with 20 items and 10 new ones on page 2 the call is notifyItemRangeInserted(20,
     * 10).
     */
    fun setEmjWorksData(page: Int, data: List<EmjWork>) {
        if (page == 1) {
            mWorkList.clear()
        }
        val last = mWorkList.size
        mWorkList.addAll(data)
        if (page == 1) {
            mWorkAdapter.notifyDataSetChanged()
        } else {
            mWorkAdapter.notifyItemRangeInserted(last, data.size)
        }
        updateHint()
    }

    /**
     * Same paging rules as setEmjWorksData, applied to the liked list and its adapter.
     */
    fun setLikeWorksData(page: Int, data: List<EmjWork>) {
        if (page == 1) {
            mLikeList.clear()
        }
        val last = mLikeList.size
        mLikeList.addAll(data)
        if (page == 1) {
            mLikeAdapter.notifyDataSetChanged()
        } else {
            mLikeAdapter.notifyItemRangeInserted(last, data.size)
        }
        updateHint()
    }

    /**
     * One container holds both empty texts, and only the current tab's list is checked. Loading
     * data for the hidden tab therefore does not change what the hint shows.
     */
    private fun updateHint() {
        if (mCurrentTab == 0) {
            if (mWorkList.isEmpty()) {
                mLlNoWorks.visibility = View.VISIBLE
                mTvNoLike.visibility = View.GONE
                mTvNoWorks.visibility = View.VISIBLE
            } else {
                mLlNoWorks.visibility = View.GONE
            }
        } else {
            if (mLikeList.isEmpty()) {
                mLlNoWorks.visibility = View.VISIBLE
                mTvNoLike.visibility = View.VISIBLE
                mTvNoWorks.visibility = View.GONE
            } else {
                mLlNoWorks.visibility = View.GONE
            }
        }
    }

    /**
     * position indexes the list of the current tab, so it must come from the adapter that is
     * showing. A liked item with likeCount 7 becomes unliked with 6; an out-of-range position
     * throws IndexOutOfBoundsException.
     */
    fun updateLikeStatus(position: Int) {
        if (mCurrentTab == 0) {
            if (mWorkList[position].isLike == 1) {
                mWorkList[position].likeCount = mWorkList[position].likeCount - 1
                mWorkList[position].isLike = 0
            } else {
                mWorkList[position].likeCount = mWorkList[position].likeCount + 1
                mWorkList[position].isLike = 1
            }
            mWorkAdapter.notifyItemChanged(position)
        } else {
            if (mLikeList[position].isLike == 1) {
                mLikeList[position].likeCount = mLikeList[position].likeCount - 1
                mLikeList[position].isLike = 0
            } else {
                mLikeList[position].likeCount = mLikeList[position].likeCount + 1
                mLikeList[position].isLike = 1
            }
            mLikeAdapter.notifyItemChanged(position)
        }
    }

    /**
     * Both adapters receive the same listener, so the host cannot tell from this call which tab an
     * action came from.
     */
    fun setOnEmjActionListener(listener: EmjWorkAdapter.OnEmjWorkActionListener) {
        mWorkAdapter.setOnEmjWorkActionListener(listener)
        mLikeAdapter.setOnEmjWorkActionListener(listener)
    }

    fun setOnEmjUserActionListener(listener: OnEmjUserActionListener) {
        this.mListener = listener
    }

    /**
     * The img_kx mipmap covers loading, empty-URL and failure. RGB_565 drops the alpha channel,
     * using half the memory per pixel of ARGB_8888.
     */
    private val options: DisplayImageOptions = DisplayImageOptions.Builder()
            .showImageOnLoading(R.mipmap.img_kx)
            .showImageForEmptyUri(R.mipmap.img_kx)
            .showImageOnFail(R.mipmap.img_kx)
            .cacheInMemory(true)
            .cacheOnDisc(true)
            .bitmapConfig(Bitmap.Config.RGB_565)
            .build()
}
