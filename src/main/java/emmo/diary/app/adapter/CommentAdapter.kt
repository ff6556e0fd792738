/*
 * Shows a list of comments, binding each Comment into a row with avatar, name, an optional reply
 * target, content, relative time and an author badge. Each bind attaches click handlers that pass
 * the row's adapter position to one OnCommentActionListener. That listener is null until
 * setOnCommentActionListener is called, so taps do nothing before then. One selected position is
 * kept, and setSelectedPos rebinds every row so only that row's item view has its selected state
 * set.
 */
package emmo.diary.app.adapter

import android.content.Context
import android.graphics.Bitmap
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.nostra13.universalimageloader.core.DisplayImageOptions

import emmo.diary.library.util.ImageLoaderUtil
import emmo.diary.app.F
import emmo.diary.app.R
import emmo.diary.app.model.Comment
import emmo.diary.app.model.EmjWork
import emmo.diary.app.util.GetTimeAgo

/**
 * CLASSNAME CommentAdapter
 * FUNCTION 评论adapter
 */
class CommentAdapter(private val mContext: Context, private val mData: List<Comment>, private val mEmjWork: EmjWork?) : RecyclerView.Adapter<CommentAdapter.MyHolder>() {

    private var mListener: OnCommentActionListener? = null
    /**
     * -1 means no comment is selected; positions start at 0, so no row matches it.
     */
    private var mSelectedPos = -1

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyHolder {
        val view = LayoutInflater.from(mContext).inflate(R.layout.item_comment, parent, false)
        return MyHolder(view)
    }

    override fun getItemCount(): Int {
        return mData.size
    }

    override fun onBindViewHolder(holder: MyHolder, position: Int) {
        holder.setContent(mData[position])
        // Set on every bind because holders are recycled; without this a reused view would keep
        // another row's highlight.
        holder.itemView.isSelected = position == mSelectedPos
        // Each listener captures the position as it was at bind time and reports that index into
        // mData.
        holder.imgAvatar.setOnClickListener {
            mListener?.onCommentUserDetail(position)
        }
        holder.tvUsername.setOnClickListener {
            mListener?.onCommentUserDetail(position)
        }
        holder.tvReplyUsername.setOnClickListener {
            mListener?.onCommentReplyUserDetail(position)
        }
        holder.itemView.setOnClickListener {
            mListener?.onCommentReply(position)
        }
        // Returning true consumes the long press, so the plain click that starts a reply does not
        // fire as well.
        holder.itemView.setOnLongClickListener {
            mListener?.onCommentAction(holder.itemView, position)
            true
        }
    }

    /**
     * FUNCTION 选中评论
     */
    fun setSelectedPos(position: Int) {
        mSelectedPos = position
        // A full rebind is needed because two rows change at once; moving the selection from 2 to
        // 5 must clear row 2 and highlight row 5.
        notifyDataSetChanged()
    }

    fun setOnCommentActionListener(listener: OnCommentActionListener) {
        mListener = listener
    }

    inner class MyHolder(item: View) : RecyclerView.ViewHolder(item) {

        var imgAvatar: ImageView
        var tvUsername: TextView
        var tvReplyAt: TextView
        var tvReplyUsername: TextView
        var tvContent: TextView
        var tvDate: TextView
        var tvAuthor: TextView

        init {
            imgAvatar = item.findViewById(R.id.item_comment_img_avatar)
            tvUsername = item.findViewById(R.id.item_comment_tv_username)
            tvReplyAt = item.findViewById(R.id.item_comment_tv_reply_at)
            tvReplyUsername = item.findViewById(R.id.item_comment_tv_reply_username)
            tvContent = item.findViewById(R.id.item_comment_tv_content)
            tvDate = item.findViewById(R.id.item_comment_tv_date)
            tvAuthor = item.findViewById(R.id.item_comment_tv_author)
        }

        fun setContent(item: Comment) {
            // The same placeholder shows while loading, for an empty URI and on failure; RGB_565
            // stores no alpha and uses half the memory per pixel of ARGB_8888.
            ImageLoaderUtil.display(item.avatarUrl30p(), imgAvatar,
                    DisplayImageOptions.Builder()
                            .showImageOnLoading(R.mipmap.img_kx).
                                    showImageForEmptyUri(R.mipmap.img_kx)
                            .showImageOnFail(R.mipmap.img_kx).cacheInMemory(true).
                                    cacheOnDisc(true).bitmapConfig(Bitmap.Config.RGB_565).build())
            // When the commenter is the current user, the localized "me" string replaces the name.
            tvUsername.text = if (item.userId == F.mUser.userId) mContext.resources.getString(R.string.me) else F.decodeText(item.userName)
            // INVISIBLE rather than GONE keeps the space reserved; a null or empty reply name
            // hides both the reply marker and the reply name together.
            tvReplyAt.visibility = if (TextUtils.isEmpty(item.replyUserName)) View.INVISIBLE else View.VISIBLE
            tvReplyUsername.visibility = if (TextUtils.isEmpty(item.replyUserName)) View.INVISIBLE else View.VISIBLE
            // The text is set even when the view is hidden, so a recycled row never shows a stale
            // reply name.
            tvReplyUsername.text = if (item.replyUserId == F.mUser.userId) mContext.resources.getString(R.string.me) else F.decodeText(item.replyUserName)
            tvContent.text = F.decodeText(item.content)
            tvDate.text = GetTimeAgo.getTimeAgo(mContext, item.createTime)
            // With no work given, mEmjWork?.userId is null, so the badge shows only if item.userId
            // is null too.
            tvAuthor.visibility = if (item.userId == mEmjWork?.userId) {
                View.VISIBLE
            } else {
                View.INVISIBLE
            }
        }
    }

    /**
     * Every callback receives the adapter position; onCommentAction also gets the long-pressed row
     * view.
     */
    interface OnCommentActionListener {
        fun onCommentUserDetail(position: Int)

        fun onCommentReplyUserDetail(position: Int)

        fun onCommentReply(position: Int)

        fun onCommentAction(view: View, position: Int)
    }
}
