/*
 * Binds CommentRecord rows into DetailBinding2 views in a full or compact layout fixed at
 * construction. Each bind sets both branches of the listeners, name shader, width limits,
 * visibilities and background it uses, so a recycled holder carries nothing over from its last
 * row. Taps on valid rows go to onItemClick. Taps on the like count, its container and a tappable
 * avatar go to onTagClick. Taps on the count text, and long presses on the row, go to onMenuClick.
 * setSelectedId rebinds only the affected rows, while a new highlightId shows only on the next
 * bind.
 */
package emmo.diary.app.adapter

import android.graphics.LinearGradient
import android.graphics.Shader
import android.text.TextUtils
import android.view.View
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import app.binding.DetailBinding2
import androidx.core.content.ContextCompat
import androidx.core.graphics.ColorUtils
import app.content.CommentRecord
import app.diary.media.UserSessionManager
import app.diary.media.DiaryUtils
import app.diary.media.ShareUtils
import app.util2.setClickAction
import app.holder.QueryCloser
import app.sdk.ImageSize
import emmo.diary.app.R
import emmo.diary.app.view.dialog.ItemListDialog
import emmo.diary.base.BaseBindingAdapter
import emmo.diary.base.BindingHolder
import coil3.load
import coil3.request.error
import coil3.request.placeholder
import coil3.request.transformations
import coil3.transform.CircleCropTransformation

class FeedItemAdapter(
    val onItemClick: ((CommentRecord) -> Unit)? = null,
    val onTagClick: ((CommentRecord) -> Unit)? = null,
    val onMenuClick: ((CommentRecord) -> Unit)? = null,
    val compact: Boolean = false,
) : BaseBindingAdapter<CommentRecord, DetailBinding2>() {

    var highlightId: String = ""
    var dlg: ItemListDialog? = null
    private var selectedId: String? = null

    override fun onBindViewHolder(
        holder: BindingHolder<DetailBinding2>,
        position: Int,
        item: CommentRecord?,
    ) {
        // A null item returns before any view is touched, so the holder keeps whatever the
        // previous bind left.
        val comment = item ?: return
        val b = holder.binding
        // True only in compact mode for a record with no userId. Such rows use the raw avatarUrl
        // with no circle crop, a gradient name, a visible weatherIcon and fixed startText text.
        val po = compact && comment.userId == null
        // 头像加载
        val url = if (po) comment.avatarUrl
        else QueryCloser.buildUrl(comment.avatarUrl, ImageSize.SMALL)
        b.imageView.load(url) {
            placeholder(R.drawable.ic_avatar_placeholder)
            error(R.drawable.ic_avatar_placeholder)
            if (!po) transformations(CircleCropTransformation())
        }

        // The badge and divider need isVip to be exactly the string "1"; po rows never show them.
        val showVipBadge = !po && comment.isVip == "1"
        b.remindIcon.isVisible = showVipBadge
        b.divider.isVisible = showVipBadge

        val uid = UserSessionManager.currentUser.userId
        // A blank or null userId never counts as the current user, even if uid is blank too.
        val isMe = !comment.userId.isNullOrBlank() && comment.userId == uid

        val isHighlighted = highlightId.isNotEmpty() && comment.userId == highlightId

        var name = ShareUtils.decodeUrlOrDefault(comment.userName)
        if (compact) name = name.trim()

        // isMe is checked before isHighlighted, so the author suffix never appears on the user's
        // own rows; the background choice below uses the opposite priority.
        if (isMe) {
            b.timeSubstringText.text = b.root.context.getString(R.string.word_me)
            b.timeSubstringText.setTextColor(
                ContextCompat.getColor(
                    b.root.context,
                    R.color.text_primary_dark
                )
            )
        } else if (isHighlighted) {
            b.timeSubstringText.text = "$name·${b.root.context.getString(R.string.label_author)}"
            b.timeSubstringText.setTextColor(
                ContextCompat.getColor(
                    b.root.context,
                    R.color.text_on_accent
                )
            )
        } else {
            b.timeSubstringText.text = name
            b.timeSubstringText.setTextColor(
                ContextCompat.getColor(
                    b.root.context,
                    R.color.text_primary_dark
                )
            )
        }
        // Compact rows cap the name at 180dp in pixels, for example 360 px at density 2.0, on one
        // ellipsized line; full rows lift the caps so a recycled view loses them.
        b.timeSubstringText.maxWidth = if (compact) (180 * context.resources.displayMetrics.density).toInt() else Int.MAX_VALUE
        b.timeSubstringText.maxLines = if (compact) 1 else Int.MAX_VALUE
        b.timeSubstringText.ellipsize = if (compact) TextUtils.TruncateAt.END else null
        // The gradient spans the measured text width, floored at 1 px so an empty name still gives
        // a usable shader; non-po rows reset the shader to null.
        b.timeSubstringText.paint.shader = if (po) {
            val width = b.timeSubstringText.paint.measureText(b.timeSubstringText.text.toString())
            LinearGradient(
                0f, 0f, if (width < 1f) 1f else width, 0f,
                intArrayOf(
                    ContextCompat.getColor(context, R.color.primary_gradient_start),
                    ContextCompat.getColor(context, R.color.text_on_accent)
                ),
                floatArrayOf(0.05f, 1.0f),
                Shader.TileMode.CLAMP
            )
        } else null
        b.timeSubstringText.invalidate()

        b.weatherIcon.isVisible = po
        // 追评信息显示/隐藏
        val replyUserName = ShareUtils.decodeUrl(comment.replyUserName)
        if (replyUserName.isNotEmpty()) {
            // The reply target reads as the word for "me" when replyUserId equals the current
            // user's id.
            val prefix = if (comment.replyUserId == uid) b.root.context.getString(R.string.word_me) else replyUserName
            b.infoLayout.isVisible = true
            b.daysText.text = " @$prefix"
        } else {
            b.infoLayout.isVisible = false
        }

        b.dateText.text = comment.content
        // A compact row whose commentId matches selectedId takes card_bg over everything else;
        // otherwise highlight wins over isMe, each at alpha 128 of 255, and plain rows pass null.
        val bg = if (compact && comment.commentId == selectedId) {
            ContextCompat.getColor(context, R.color.card_bg)
        } else {
            when {
                isHighlighted -> ColorUtils.setAlphaComponent(
                    ContextCompat.getColor(
                        b.root.context,
                        R.color.bg_secondary
                    ), 128
                )

                isMe -> ColorUtils.setAlphaComponent(
                    ContextCompat.getColor(
                        b.root.context,
                        R.color.card_bg_vip
                    ), 128
                )

                else -> null
            }
        }
        b.shadowLayout.setThemeBackgroundOverride(bg)

        // Full rows hide zero or negative like counts, while compact rows always print the number:
        // likes = 0 gives "" in full and "0" in compact.
        b.stopText.text = if (!compact && comment.likes <= 0) "" else comment.likes.toString()
        b.stopText.setCompoundDrawablesRelativeWithIntrinsicBounds(
            if (comment.isLike == "1") R.drawable.ic_like else R.drawable.ic_like_outlined,
            0,
            0,
            0
        )
        QueryCloser.resetTypeface(b.stopText, null)

        if (po) {
            b.startText.isVisible = true
            b.startText.setText(R.string.comment_same_emotion)
        } else {
            val loc = comment.location
            if (loc.isNullOrEmpty()) {
                b.startText.isGone = true
            } else {
                b.startText.isVisible = true
                b.startText.text = loc
            }
        }

        // Compact rows leave the time blank for a createTime of 0 or below; full rows format any
        // value.
        val ts = if (compact && comment.createTime <= 0) {
            ""
        } else {
            DiaryUtils.formatTimeAgo(context, comment.createTime)
        }
        b.timeText.text = ts

        b.countText.visibility = if (compact && !comment.isValid) View.INVISIBLE else View.VISIBLE

        b.countText.setClickAction { onMenuClick?.invoke(comment) }
        b.stopText.setClickAction { onTagClick?.invoke(comment) }
        // The heart and its Reply word share a container (detail2): a tap on the word replies too, rather than liking through the row.
        (b.stopText.parent as View).setClickAction { onTagClick?.invoke(comment) }

        // setOnClickListener makes a view clickable even with null, so clickability is assigned
        // after it; the avatar accepts taps only for non-po rows with a non-blank userId.
        b.imageView.setOnClickListener(null)
        b.imageView.isClickable = !po && comment.userId != null && !comment.userId.isNullOrBlank()
        if (b.imageView.isClickable) {
            b.imageView.setClickAction { onTagClick?.invoke(comment) }
        }

        // 整体卡片点击
        b.root.setOnClickListener(null)
        // The recycled root is reset first; only valid records get a tap action again, while the
        // menu long press is set for every record.
        b.root.setOnLongClickListener(null)
        b.root.isClickable = false
        b.root.isLongClickable = false
        if (comment.isValid) b.root.setClickAction { onItemClick?.invoke(comment) }
        b.root.setOnLongClickListener {
            onMenuClick?.invoke(comment)
            true
        }

        // These children consume their own long presses and do nothing, so holding them does not
        // open the row menu.
        listOf(
            b.frame, b.imageView, b.shadowLayout,
            b.countText, b.stopText,
        ).forEach {
            it.setOnLongClickListener {
                true
            }
        }

        // Taps on the shadow layout reach the root's click action only for valid records; for
        // invalid ones its listener is set to null.
        b.shadowLayout.setOnClickListener(
            if (comment.isValid) {
                View.OnClickListener {
                    b.root.performClick()
                }
            } else null)
    }

    /** Marks the comment with [id] as selected and refreshes the previously and newly selected rows. */
    fun setSelectedId(id: String) {
        // Both the old and the new selection are rebound so the old card_bg is cleared; every item
        // sharing either id is notified.
        val oldId = selectedId
        selectedId = id
        // notify change only for the changed items
        items.forEachIndexed { index, c ->
            if (c.commentId == oldId || c.commentId == id) {
                notifyItemChanged(index)
            }
        }
    }

}
