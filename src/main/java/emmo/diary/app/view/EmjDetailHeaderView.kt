package emmo.diary.app.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import emmo.diary.library.util.ImageLoaderUtil
import emmo.diary.app.F
import emmo.diary.app.R
import emmo.diary.app.model.EmjWork

/**
 * Header of an emoji's page: the author row, the emoji with its name, date and score, and the
 * comment count, with a placeholder while there are no comments.
 */
class EmjDetailHeaderView(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {

    interface OnEmjDetailActionListener {
        fun onEmjDetailUser()
    }

    private val mImgAvatar: ImageView
    private val mTvUsername: TextView
    private val mImgVip: View
    private val mImgEmj: ImageView
    private val mTvDesc: TextView
    private val mTvDate: TextView
    private val mPbScore: ProgressBar
    private val mTvCommentCnt: TextView
    private val mLlNoComments: View
    private var mCommentCnt = 0
    private var mListener: OnEmjDetailActionListener? = null

    init {
        inflate(context, R.layout.emj_detail_header_view, this)
        mImgAvatar = findViewById(R.id.emj_detail_img_avatar)
        mTvUsername = findViewById(R.id.emj_detail_tv_username)
        mImgVip = findViewById(R.id.emj_detail_img_vip)
        mImgEmj = findViewById(R.id.emj_detail_img_emj)
        mTvDesc = findViewById(R.id.emj_detail_tv_desc)
        mTvDate = findViewById(R.id.emj_detail_tv_date)
        mPbScore = findViewById(R.id.emj_detail_pb_score)
        mTvCommentCnt = findViewById(R.id.emj_detail_tv_comment_cnt)
        mLlNoComments = findViewById(R.id.emj_detail_ll_no_comments)
        findViewById<View>(R.id.emj_detail_loading_view).visibility = View.GONE
        // Scores run from 1 to 10.
        mPbScore.max = 10
        findViewById<View>(R.id.emj_detail_ll_user).setOnClickListener { mListener?.onEmjDetailUser() }
        setCommentCnt(0)
    }

    fun setOnEmjDetailActionListener(listener: OnEmjDetailActionListener) {
        mListener = listener
    }

    /** A null work leaves the row as it was. */
    fun setUserInfo(emjWork: EmjWork?) {
        emjWork ?: return
        ImageLoaderUtil.display(emjWork.avatarUrl30p(), mImgAvatar)
        mTvUsername.text = F.decodeText(emjWork.userName)
        mImgVip.visibility = if (emjWork.isUserVip == 1) View.VISIBLE else View.GONE
    }

    fun setEmjInfo(emjWork: EmjWork?) {
        emjWork ?: return
        ImageLoaderUtil.display(emjWork.emmoUrl, mImgEmj)
        mTvDesc.text = F.decodeText(emjWork.emmoName)
        mTvDate.text = emjWork.gmtShare
        mPbScore.progress = emjWork.score
    }

    fun setCommentCnt(cnt: Int) {
        mCommentCnt = maxOf(cnt, 0)
        mTvCommentCnt.text = "${context.getString(R.string.comment_count_label)} $mCommentCnt"
        mLlNoComments.visibility = if (mCommentCnt == 0) View.VISIBLE else View.GONE
    }

    /** A comment was added at the top of the list. */
    fun commentSuccess() = setCommentCnt(mCommentCnt + 1)

    /** A comment was removed from the list. */
    fun removeSuccess() = setCommentCnt(mCommentCnt - 1)
}
