/*
 * Renders one diary page header (author row, follow button, comment label and diary content) into
 * a DiaryPageBinding from a precomputed Header state rather than from the bound item. bindPage
 * turns a NetDiaryItem into that state and stores it. It then either submits a one-item list or,
 * when a page is already shown, notifies position 0 with one DiaryPayload per changed section.
 * updateViews redraws only the sections named in its payload set. uiState and diary must be set
 * before any bind runs, because updateViews does nothing without uiState and content binding needs
 * diary.
 */
package emmo.diary.app.adapter

import app.holder.QueryCloser
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import app.AppBootstrap
import emmo.diary.base.BaseBindingAdapter
import emmo.diary.base.BindingHolder
import app.binding.DiaryPageBinding
import app.diary.ui.CallbackAdapter
import coil.load
import coil.transform.CircleCropTransformation
import emmo.diary.app.R
import emmo.diary.app.entity.db.Diary
import emmo.diary.app.view.DiaryView
import emmo.diary.app.view.EmmoTextView
import app.sdk.ImageSize
import app.diary.net2.NetDiaryItem
import app.util2.setClickAction
import app.diary.media.DiaryUtils
import app.diary.media.ShareUtils
import app.world.flower.DiaryDetailCallback
import app.world.flower.WorldCallbacks
import java.util.WeakHashMap

class DiaryPageDelegate : BaseBindingAdapter<NetDiaryItem, DiaryPageBinding>() {

    /**
     * Remembers the Content last handed to each DiaryView, so a CONTENT pass skips onDiaryBind
     * when nothing changed; weak keys let discarded views drop out of the map.
     */
    val boundViews = WeakHashMap<DiaryView, Content>()

    var uiState: Header? = null
    /**
     * When set, this replaces the item's own comment count in the comments label.
     */
    var commentCount: Long? = null
    var diary: Diary? = null
    var onContentBound: ((android.widget.FrameLayout) -> Unit)? = null
    var onDiaryBind: DiaryDetailCallback? = null
    var onAuthorClick: DiaryDetailCallback? = null

    /**
     * Position and item only decide whether to draw; the views are drawn from uiState, and a null
     * item draws nothing.
     */
    override fun onBindViewHolder(holder: BindingHolder<DiaryPageBinding>, position: Int, item: NetDiaryItem?) {
        item ?: return
        updateViews(holder.binding as DiaryPageBinding, DiaryPayload.ALL)
    }

    override fun onBindViewHolder(holder: BindingHolder<DiaryPageBinding>, position: Int, item: NetDiaryItem?, payloads: List<Any>) {
        item ?: return
        // Any payload that is not a DiaryPayload forces a full rebind
        val diaryPayloads = payloads.filterIsInstance<DiaryPayload>()
        updateViews(holder.binding as DiaryPageBinding, if (diaryPayloads.size == payloads.size) diaryPayloads else DiaryPayload.ALL)
    }

    fun updateViews(binding: DiaryPageBinding, payloads: Collection<DiaryPayload>) {
        val state = uiState ?: return
        
        if (DiaryPayload.AUTHOR in payloads) {
            val author = state.author
            val visibility = if (author.showAuthorInfo) View.VISIBLE else View.GONE
            binding.firstLinearLayout.visibility = visibility
            binding.secondImageView.visibility = visibility

            val avatar: ImageView = binding.firstImageView
            val size = ImageSize.SMALL
            val url = QueryCloser.buildUrl(author.avatarUrl, size)
            avatar.load(url) {
                placeholder(R.drawable.avatar_placeholder_circle)
                error(R.drawable.avatar_placeholder_circle)
                transformations(CircleCropTransformation())
            }

            binding.view.visibility = if (author.vip) View.VISIBLE else View.GONE
            binding.firstFrameLayout.visibility = if (author.vip) View.VISIBLE else View.GONE
            val title: TextView = binding.firstTextView
            title.text = ShareUtils.decodeUrlOrDefault(author.userName)
            // A displayTime of zero or below leaves the time label blank instead of formatting it.
            binding.secondTextView.text = if (author.displayTime > 0) {
                DiaryUtils.formatTimeAgo(binding.root.context, author.displayTime)
            } else {
                ""
            }
            // Avatar and title get the same listener type, told apart by kind 0 and 1.
            avatar.setClickAction(UserNavigationListener(this, binding, 0))
            title.setClickAction(UserNavigationListener(this, binding, 1))
        }

        if (DiaryPayload.FOLLOW in payloads) {
            val follow = state.follow
            // The follow row is hidden on the user's own diaries.
            binding.secondLinearLayout.visibility = if (follow.isMyDiary) View.GONE else View.VISIBLE
            val followLayout: LinearLayout = binding.secondLinearLayout
            val followButton: EmmoTextView = binding.thirdTextView
            DiaryUtils.bindFollowState(binding.root.context, followLayout, followButton, follow.isLink, follow.heLinkMe)
            WorldCallbacks(this, 9).let { action -> followButton.setClickAction { action(it) } }
        }

        if (DiaryPayload.COMMENTS in payloads) {
            val comments = state.comments
            // hasServerId is the CommentsState flag that bindPage sets when the item's text is not
            // blank.
            val textRes = if (comments.hasServerId) {
                R.string.world_comments_rated
            } else {
                R.string.world_comments_content
            }
            binding.fourthTextView.text = binding.root.context.getString(textRes, commentCount ?: comments.count)
            binding.fourthTextView.visibility = if (comments.showAuthorInfo) View.VISIBLE else View.GONE
        }

        if (DiaryPayload.CONTENT in payloads) {
            // This runs on every CONTENT pass, even when the content has not changed.
            onContentBound?.invoke(binding.secondFrameLayout)
            val content = state.content
            if (content != boundViews[binding.diaryView]) {
                val bind = onDiaryBind
                val currentDiary = diary
                // If either the callback or the diary is missing, nothing is recorded, so the next
                // CONTENT pass tries again.
                if (bind != null && currentDiary != null) {
                    boundViews[binding.diaryView] = content
                    // The callback receives copy() of the stored diary, not the stored instance
                    // itself.
                    bind.invoke(binding.diaryView, currentDiary.copy())
                }
            }
        }
    }

    fun bindPage(
        item: NetDiaryItem?,
        requestLayoutCallback: () -> Unit
    ) {
        // A null item clears all state and the list, and still calls requestLayoutCallback.
        if (item == null) {
            uiState = null
            diary = null
            boundViews.clear()

            submitList(emptyList())
            requestLayoutCallback()
            return
        }

        // Example: userId equals the current uid and is not empty, so isMyDiary is true; with
        // isVip "0" the author info is hidden, and with "1" or any other value it shows. Another
        // user's diary always shows it.
        val isMyDiary = item.userId == AppBootstrap.getCurrentUid() && (item.hasLocalContent() || !item.userId.isNullOrEmpty())
        val showAuthorInfo = !isMyDiary || item.isVip != "0"
        val newDiary = item.toDiary()
        val author = Author(item.userId, item.avatarUrl, item.userName, item.isVip == "1", item.createTime, showAuthorInfo)
        val follow = Follow(isMyDiary, item.isLink, item.heLinkMe)
        val comments = CommentsState(showAuthorInfo, !item.text.isNullOrBlank(), item.commentCount)
        val content = Content(newDiary)
        val nextState = Header(author, follow, comments, content)
        val prevState = uiState

        // State is stored before notifying, so the updateViews calls that follow read the new
        // sections.
        uiState = nextState
        diary = newDiary

        // With a page already on screen, items is swapped in place and only the changed sections
        // are notified at position 0, which avoids a full rebind; the first bind goes through
        // submitList instead.
        if (prevState != null && items.isNotEmpty()) {
            val newList = listOf(item)
            items = newList

            if (prevState.author != author) notifyItemChanged(0, DiaryPayload.AUTHOR)
            if (prevState.follow != follow) notifyItemChanged(0, DiaryPayload.FOLLOW)
            if (prevState.comments != comments) notifyItemChanged(0, DiaryPayload.COMMENTS)
            if (prevState.content != content) notifyItemChanged(0, DiaryPayload.CONTENT)
            
            requestLayoutCallback()
        } else {
            submitList(listOf(item))
            requestLayoutCallback()
        }
    }

    /** [bindPage] for callers whose after-layout callback returns a value (ignored). */
    fun bindDiary(item: NetDiaryItem?, onLaidOut: () -> Any?) = bindPage(item) { onLaidOut() }

    companion object {
        const val DEFAULT_PAYLOAD = 0
    }
}
