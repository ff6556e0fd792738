/*
 * Binds one feed row of a shared layout for either a diary entry (DiaryContent) or a work
 * (EmmoContent), and a work flagged as an ad becomes a ready-made ad view placed in the footer.
 * Rows are recycled, so each bind first clears the listeners and visibility left by the previous
 * item. It then fills infoRow for diaries or actionRow for works, and ends with shared parts:
 * avatar, name, time, comment count, the follow button and the click handlers. Diary text is
 * rebuilt so that attachment placeholder characters become readable labels.
 */
package emmo.diary.app.adapter

import android.content.res.ColorStateList
import android.graphics.Typeface
import android.os.Build
import android.text.Layout
import android.text.TextUtils
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import app.AppBootstrap
import app.binding.WorldListItemBinding2
import androidx.core.content.ContextCompat
import app.content.AssetRef
import app.content.DiaryContent
import app.content.EmmoContent
import app.diary.media.DiaryUtils
import app.diary.media.FontCache
import app.diary.media.ShareUtils
import app.diary.media.WeatherCatalog
import app.util2.setClickAction
import app.holder.QueryCloser
import app.palette.LabelColors
import app.sdk.ImageSize
import app.util5.ImageUtils
import app.world.FeedFragmentAdapterListener
import app.world.WorkUpdateHandler
import ads.ActionTask
import ads.nativead.WorkListView
import coil.load
import emmo.diary.base.BaseBindingAdapter
import emmo.diary.base.BindingHolder
import java.net.URLDecoder
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import emmo.diary.app.R

class DiaryItemAdapter(
    val callback: ((AssetRef) -> Unit)?,
    val previewHandler: FeedFragmentAdapterListener?,
    val showLabels: Boolean
) : BaseBindingAdapter<AssetRef, WorldListItemBinding2>() {

    /**
     * Only read during binding, so a change shows only on rows bound after it.
     */
    var disabledUserIds: Set<String> = emptySet()
    /**
     * Source of ad views for works with isAd == 1; while null, those rows hide their footer and
     * cover image.
     */
    var thumbnailProvider: WorkListView? = null

    constructor(listener: WorkUpdateHandler? = null) : this(listener, null, false)

    override fun onBindViewHolder(holder: BindingHolder<WorldListItemBinding2>, position: Int, item: AssetRef?) {
        val flowItem = item ?: return
        val binding = holder.binding

        // A recycled holder still carries the last item's listeners and visibility, and later
        // steps set them only in some branches, so they are cleared first.
        binding.rootLayout.setOnClickListener(null)
        binding.likeCount.setOnClickListener(null)
        binding.likeCount.visibility = View.INVISIBLE
        binding.commentCount.visibility = View.GONE
        binding.commentCount.setOnClickListener(null)
        binding.friendPreview.onOverflowChanged = null
        binding.friendPreview.previewTextView = null
        val isWork = flowItem is EmmoContent

        val work = (flowItem as? EmmoContent)?.work
        // Ad rows return early and skip all the avatar, text and click setup below.
        if (work != null && work.isAd == 1) {
            val adView = thumbnailProvider?.getAdView(work)
            binding.leftColumn.visibility = View.GONE
            binding.footer.visibility = if (adView != null) View.VISIBLE else View.GONE
            binding.coverImage.visibility = if (adView != null) View.VISIBLE else View.GONE
            if (adView == null) {
                binding.footer.removeAllViews()
                return
            }
            binding.footer.removeAllViews()
            (adView.parent as? ViewGroup)?.removeView(adView)
            if (adView.parent == null) {
                val param = FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )
                val ml = binding.rootLayout.resources.getDimensionPixelSize(R.dimen.diary_item_ml)
                param.marginStart = ml
                param.marginEnd = ml
                binding.footer.addView(adView, param)
            }
            binding.coverImage.setClickAction { callback?.invoke(flowItem) }
            return
        }

        binding.rootLayout.background = null
        binding.leftColumn.visibility = View.VISIBLE
        binding.footer.removeAllViews()
        binding.footer.visibility = View.GONE
        binding.coverImage.visibility = View.GONE

        binding.infoRow.root.visibility = if (flowItem is DiaryContent) View.VISIBLE else View.GONE
        binding.actionRow.root.visibility = if (isWork) View.VISIBLE else View.GONE
        // The subtitle or primary text becomes the preview target, and the overflow callback below
        // toggles likeCount for it.
        val infoTv = when (flowItem) { is DiaryContent -> binding.infoRow.textPrimary
                    is EmmoContent -> binding.actionRow.subtitle }
        binding.friendPreview.previewTextView = infoTv
        // The "more" marker is shown only while the preview text is cut off
        binding.friendPreview.onOverflowChanged = { overflow ->
            binding.likeCount.visibility = if (overflow) View.VISIBLE else View.INVISIBLE
        }

        val context = binding.rootLayout.context
        val list = DiaryUtils.buildFontList(context)
        // The saved position picks the font; a missing entry, an empty path or a typeface that
        // fails to load all fall back to serif.
        val fontTitle = list.getOrNull(AppBootstrap.getInt2("font_style_pos", 0))
        val tf = fontTitle?.takeIf { it.path.isNotEmpty() }
            ?.let { model ->
                FontCache.loadTypeface(context, model.path, model.isOriginal)
                    ?: Typeface.SERIF
            } ?: Typeface.SERIF
        // 设置字体和字号（条件外的共性逻辑）
        for (tv in listOf(binding.infoRow.textPrimary, binding.actionRow.subtitle)) {
            tv.typeface = tf
            tv.setFontWeight(500)
            tv.textSize = 15f
            tv.maxLines = 6
            tv.ellipsize = TextUtils.TruncateAt.END
        }

        val statusIcon: String?
        val userName: String?
        val userId: String?
        val isLiked: Boolean
        val isVip: Boolean
        val timestamp: Long
        val commentCount: Int
        val mutualBadge = binding.badgeIcon
        val tvLikeCount = binding.timeText

        when (flowItem) {
            is EmmoContent -> {
                statusIcon = flowItem.work.avatar
                // Flags arrive as strings, and only "1" counts as true.
                isLiked = flowItem.work.isLike == "1"
                isVip = flowItem.work.isVip == "1" || flowItem.work.isUserVip == "1"
                val isMutual = flowItem.work.isLink == "1" && flowItem.work.heLinkMe == "1"
                mutualBadge.visibility = if (isMutual) View.VISIBLE else View.GONE
                val likedCount = flowItem.work.likeCount
                // The count is a string here: "12" is shown, while "0", "" or "abc" parse to 0 or
                // null and leave the text empty.
                tvLikeCount.text = if ((likedCount.toIntOrNull() ?: 0) > 0) likedCount else ""
                binding.actionRow.image.load(QueryCloser.buildImageUrl(flowItem.work.emmoUrl, ImageSize.MEDIUM))
                binding.actionRow.title.text = flowItem.work.emmoName
                val subtitle = flowItem.work.emmoText?.trim() ?: ""
                binding.actionRow.subtitle.text = subtitle
                binding.actionRow.subtitle.visibility = if (subtitle.length > 0) {
                    View.VISIBLE
                } else {
                    View.GONE
                }
                val rating = flowItem.work.score?.toFloatOrNull() ?: 0f
                // Score is clamped to 0..10 and scaled by ten: "7.5" gives progress 75, and "12"
                // gives 100.
                binding.actionRow.progress.progress = (rating.coerceIn(0f, 10f) * 10).toInt()
                userId = flowItem.work.userId
                userName = flowItem.work.userName
                timestamp = flowItem.work.createTime
                commentCount = flowItem.work.commentCount
            }
            is DiaryContent -> {
                val flow = flowItem.diary
                statusIcon = flow.avatarUrl
                userName = flow.userName?.let {
                    // Names may be URL-encoded; if decoding throws, the raw string is kept.
                    runCatching { URLDecoder.decode(it, "UTF-8") }.getOrDefault(it)
                } ?: ""
                userId = flow.userId
                isLiked = flow.isLiked()
                isVip = flow.isVip == "1"
                timestamp = flow.getTimestamp()
                val isMutual = flow.isLink == "1" && flow.heLinkMe == "1"
                mutualBadge.visibility = if (isMutual) View.VISIBLE else View.GONE
                val likedCount = flow.likeCount
                tvLikeCount.text = if (likedCount > 0) likedCount.toString() else ""

                // The diary's own date is used when it is positive; otherwise the post time is
                // used, and 0 leaves both date texts empty.
                val showDate = flow.dateValue.let {
                    if (it > 0) it
                    else flow.getTimestamp()
                }
                val start = if (showDate == 0L) ""
                else SimpleDateFormat("MM.dd", Locale.getDefault()).format(Date(showDate))
                binding.infoRow.dateStart.text = start

                val end = if (showDate == 0L) ""
                else {
                    val calendar = Calendar.getInstance().apply { timeInMillis = showDate }
                    // DAY_OF_WEEK runs 1 (Sunday) to 7, so subtracting one indexes this list 0..6.
                    listOf("Sun.", "Mon.", "Tue.", "Wed.", "Thu.", "Fri.", "Sat.")[calendar[Calendar.DAY_OF_WEEK] - 1]
                }
                binding.infoRow.dateEnd.text = end

                // Weather is stored 1-based: "3" gives index 2, a missing or unparsable value
                // gives 0, and "0" gives -1, which getOrNull turns into null and hides the icon.
                val weatherIndex = (flow.weather?.toIntOrNull() ?: 1) - 1
                val weather = WeatherCatalog.weathers.getOrNull(weatherIndex)
                binding.infoRow.iconEnd.visibility = if (weather == null) View.GONE else View.VISIBLE
                // Resource 0 clears any icon left from a recycled row.
                binding.infoRow.iconEnd.setImageResource(weather?.src ?: 0)
                ImageUtils.loadDiaryImage(binding.infoRow.iconStart, flow)

                binding.infoRow.textSecondary.text = flow.mood
                if (showLabels) {
                    // A missing label means position 4, and a label that is not a number means 0.
                    val labelPos = (flow.label ?: "4").toIntOrNull() ?: 0
                    binding.infoRow.divider.backgroundTintList =
                        ColorStateList.valueOf(LabelColors.colorAt(labelPos))
                }
                binding.infoRow.textSecondary.setFontWeight(500)
                binding.infoRow.textSecondary.setTextSize(
                    TypedValue.COMPLEX_UNIT_PX,
                    binding.rootLayout.resources.getDimension(R.dimen.diary_item_size)
                )

                val attachments = flow.getAttachments()
                // First text that holds more than placeholders and whitespace
                val plainText = listOfNotNull(flow.content, flow.text).firstOrNull { s ->
                    s.any { it != '\uFFFC' && !it.isWhitespace() }
                } ?: when {
                    // Reached only when neither text has real content; content is preferred when
                    // non-empty, then text, then "".
                    flow.content.isNullOrEmpty() -> flow.text ?: ""
                    else -> flow.content.orEmpty()
                }
                val cleanText = plainText
                val builder = StringBuilder()
                // Index in cleanText up to which characters have already been copied into builder.
                var startIdx = 0
                // Placeholders in the text are replaced by the attachment label; the other labels are listed above the text
                val unmatchedLabels = attachments.sortedWith(DateComparator())
                    .mapNotNull { attach ->
                        val labelRes = when (attach.mediaType) {
                            0 -> R.string.attachment_image
                            1 -> R.string.attachment_video
                            2 -> R.string.attachment_audio
                            else -> R.string.attachment_file
                        }
                        val label = binding.infoRow.textPrimary.resources.getString(labelRes)
                        val loc = attach.location
                        val ch = cleanText.getOrNull(loc)
                        if (loc >= startIdx && (ch == '\uFFFC' || (ch == ' ' && attach.length == 1))) {
                            builder.append(cleanText, startIdx, loc)
                            builder.append(label)
                            startIdx = loc + 1
                            null
                        } else label
                    }
                // Copies whatever text follows the last replaced placeholder.
                builder.append(cleanText, startIdx, cleanText.length)
                // Blank lines are dropped and each line is trimmed, so the six-line limit is spent
                // on content.
                val bodyText = builder.toString().lineSequence()
                    .filterNot { it.isBlank() }
                    .joinToString("\n") { it.trim() }
                    .trim()
                // Unmatched labels come first, each on its own line, with the body after them; an
                // empty body is filtered out.
                val finalList = unmatchedLabels + bodyText
                binding.infoRow.textPrimary.text = finalList
                    .filter { it.isNotEmpty() }.joinToString("\n")

                binding.infoRow.textPrimary.apply {
                    val pos = flow.textAlignment?.toIntOrNull()
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        // Only position 3 justifies, and only on API 26 and later. In the gravity
                        // below, 3 falls back to left like null or unknown values.
                        justificationMode = if (pos != null && pos == 3) {
                            Layout.JUSTIFICATION_MODE_INTER_WORD
                        } else {
                            Layout.JUSTIFICATION_MODE_NONE
                        }
                    }
                    gravity = when (pos) {
                        1 -> Gravity.CENTER_HORIZONTAL
                        2 -> Gravity.RIGHT
                        4 -> Gravity.START
                        else -> Gravity.LEFT
                    }
                }
                commentCount = flow.commentCount
            }
        }

        binding.titleText.text = if (commentCount > 0) commentCount.toString() else ""
        binding.titleText.visibility = if (commentCount > 0) View.VISIBLE else View.GONE
        // A zero or negative time hides the view rather than formatting an epoch date.
        val date = if (timestamp > 0L) {
            DiaryUtils.formatTimeAgo(context, timestamp)
        } else null
        binding.viewCount.text = date
        binding.viewCount.visibility = if (timestamp > 0L) View.VISIBLE else View.GONE

        binding.avatar.loadAvatar(statusIcon, isVip, binding.statusIcon)
        // Diary names that are blank show "emmo"; work names go through a URL-decoding helper
        // instead.
        binding.shareCount.text = if (flowItem is DiaryContent) userName.orEmpty().ifBlank { "emmo" } else ShareUtils.decodeUrlOrDefault(userName ?: "")

        val diary = (flowItem as? DiaryContent)?.diary
        // The follow button is shown only for diary rows, only when previewHandler is set, and
        // only for a non-blank author other than the current user. Otherwise it stays hidden from
        // the reset at the top.
        if (previewHandler != null && diary != null && !userId.isNullOrEmpty() && !userId.isBlank() && userId != AppBootstrap.getCurrentUid()) {
            val isFollowing = diary.isLink == "1"
            val color = if (isFollowing) R.color.diary_notebook_view else R.color.diary_item_color
            binding.commentCount.visibility = View.VISIBLE
            binding.commentCount.setText(if (isFollowing) R.string.follow_state_following else R.string.diary_card_follow)
            binding.commentCount.setTextColor(ContextCompat.getColor(context, color))
            QueryCloser.applyTint(binding.commentCount, ContextCompat.getColorStateList(context, color))
            // Users in disabledUserIds get a disabled button drawn at half opacity.
            binding.commentCount.isEnabled = userId !in disabledUserIds
            binding.commentCount.alpha = if (binding.commentCount.isEnabled) 1f else 0.5f
            binding.commentCount.setClickAction { previewHandler(userId) }
        }

        tvLikeCount.setCompoundDrawablesRelativeWithIntrinsicBounds(
            if (isLiked) R.mipmap.diary_item else R.mipmap.diary_item_2, 0, 0, 0
        )
        tvLikeCount.setClickAction { callback?.invoke(flowItem) }
        // One task object is shared by both item views, and openUser by the three user views.
        val openItem = ActionTask(5, flowItem, binding)
        binding.rootLayout.setClickAction { openItem() }
        binding.likeCount.setClickAction { openItem() }
        val openUser = ActionTask(6, userId, binding)
        binding.rightColumn.setClickAction { openUser() }
        binding.shareCount.setClickAction { openUser() }
        binding.avatar.setClickAction { openUser() }
        // Asks for a new layout pass after the preview's text and overflow callback were replaced.
        binding.friendPreview.requestLayout()
    }
}
