/*
 * Displays comment records in a ListAdapter diffed by DiffItemCallback, inflating a
 * DetailPanelBinding for each OwnedPhotoHolder. Each bind fills in the avatar, decoded user name,
 * formatted time, reply caption and content, and tints the bubble by author. It also wires click
 * and long-click handlers on the label, avatar, root and content area. worldOwnerId is read back
 * through the holder's owner when the tint is chosen.
 */
package emmo.diary.app.adapter

import android.content.res.ColorStateList
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.graphics.ColorUtils
import androidx.recyclerview.widget.ListAdapter
import app.AppBootstrap
import app.util2.CommonUtils
import coil3.load
import coil3.request.error
import coil3.request.placeholder
import coil3.request.transformations
import coil3.transform.CircleCropTransformation
import app.comment.ui.CommentFragmentHandler
import app.content.CommentRecord
import app.binding.DetailPanelBinding
import emmo.diary.app.R
import emmo.diary.app.view.dialog.ItemListDialog
import app.holder.QueryCloser
import app.sdk.ImageSize
import app.diary.media.ShareUtils
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class PostListAdapter2(
    val onLikeClick: CommentFragmentHandler,
    val onTapClick: CommentFragmentHandler,
    val onImageClick: CommentFragmentHandler,
    val onMenuClick: CommentFragmentHandler,
    val worldOwnerId: String
) : ListAdapter<CommentRecord, OwnedPhotoHolder>(DIFF_CALLBACK) {

    var dialog: ItemListDialog? = null

    companion object {
        val DIFF_CALLBACK = DiffItemCallback<CommentRecord>(3)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): OwnedPhotoHolder {
        val binding = DetailPanelBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return OwnedPhotoHolder(this, binding)
    }

    override fun onBindViewHolder(holder: OwnedPhotoHolder, position: Int) {
        val record = getItem(position)
        val binding = holder.binding

        // Avatar
        val avatarUrl = QueryCloser.sizedUrl(
            record.avatarUrl,
            ImageSize.SMALL
        )
        // While the small avatar loads, and if loading fails, the default message icon is shown;
        // the result is cropped to a circle.
        binding.imageView.load(avatarUrl) {
            placeholder(R.drawable.ic_msg_default)
            error(R.drawable.ic_msg_default)
            transformations(CircleCropTransformation())
        }

        val name = ShareUtils.decodeUrlOrDefault(record.userName)
        binding.subtitleView.text = name

        // Creation time, given in seconds or milliseconds
        val createTime = record.createTime
        val logDate: String
        if (createTime > 0L) {
            // Values below 10,000,000,000 are taken as seconds and multiplied by 1000, so
            // 1700000000 becomes 1700000000000 ms, while a 13-digit value is used as milliseconds.
            // A zero or negative time falls back to the gmtCreate string.
            val ts = if (createTime < 10000000000L) {
                createTime * 1000
            } else {
                createTime
            }
            val locale = Locale.getDefault()
            val sdf = SimpleDateFormat("yyyy-MM-dd HH:mm", locale)
            logDate = sdf.format(Date(ts))
        } else {
            logDate = record.gmtCreate
        }
        binding.footerView.text = logDate

        // Name of the user being replied to
        val replyName = ShareUtils.decodeUrl(record.replyUserName)
        val isReplyBlank = replyName.isBlank()
        val root = binding.root
        val captionView = binding.captionView
        // A blank decoded reply name hides the caption and clears its text, so a recycled row does
        // not show an earlier reply target.
        if (!isReplyBlank) {
            captionView.visibility = View.VISIBLE
            captionView.text = root.context.getString(
                R.string.caption_text_format,
                replyName
            )
        } else {
            captionView.visibility = View.GONE
            captionView.text = ""
        }

        // 内容 (content)
        binding.valueView.text = record.content

        // Bubble tint depends on who wrote the comment
        val owner = holder.owner
        val userId = record.userId
        val labelColorInt: Int
        // Tint order: a comment by worldOwnerId gets the mine color at alpha 128, and one by the
        // current user gets the primary color at alpha 128. Everything else, including records
        // with a null or blank userId, gets the others color unchanged.
        if (userId != null && !userId.isBlank() && record.userId == owner.worldOwnerId) {
            labelColorInt = ColorUtils.setAlphaComponent(
                ContextCompat.getColor(
                    root.context,
                    R.color.colorLabelMine
                ),
                128
            )
        } else {
            if (userId != null && !userId.isBlank()) {
                val currentUid = AppBootstrap.getCurrentUid()
                if (record.userId == currentUid) {
                    labelColorInt = ColorUtils.setAlphaComponent(
                        ContextCompat.getColor(
                            root.context,
                            R.color.colorPrimary
                        ),
                        128
                    )
                } else {
                    labelColorInt = ContextCompat.getColor(
                        root.context,
                        R.color.colorLabelOthers
                    )
                }
            } else {
                labelColorInt = ContextCompat.getColor(
                    root.context,
                    R.color.colorLabelOthers
                )
            }
        }
        // The color is applied as backgroundTintList, so the bubble keeps its background drawable
        // and only its tint changes.
        val tint = ColorStateList.valueOf(labelColorInt)
        val contentLayout = binding.contentLayout
        contentLayout.backgroundTintList = tint

        // owner
        // The label is shown only for records with a non-blank userId.
        val hasUser = userId != null && !userId.isBlank()
        val labelView = binding.labelView
        if (hasUser) {
            labelView.visibility = View.VISIBLE
        } else {
            labelView.visibility = View.GONE
        }

        // The label, avatar and root each get their own ItemClickHandler; the integer argument is
        // 0 for the label and 2 for the root, while the avatar uses the record-first constructor.
        CommonUtils.setClickAction(
            labelView,
            ItemClickHandler(
                owner,
                record,
                0
            )
        )

        val avatarView = binding.imageView
        CommonUtils.setClickAction(
            avatarView,
            ItemClickHandler(
                record,
                owner
            )
        )

        CommonUtils.setClickAction(
            root,
            ItemClickHandler(
                owner,
                record,
                2
            )
        )

        // The root's long click uses ItemLongClickListener with the record, while the avatar,
        // content and label get an ItemLongClickListener2 built from the binding instead.
        root.setOnLongClickListener(
            ItemLongClickListener(
                owner,
                binding,
                record
            )
        )

        val views = listOf(
            avatarView,
            contentLayout,
            labelView
        )
        for (v in views) {
            v.setOnLongClickListener(
                ItemLongClickListener2(
                    binding,
                    2
                )
            )
        }

        // Taps on the content bubble are forwarded to the root via performClick, so they run the
        // root's ItemClickHandler rather than one of their own.
        contentLayout.setOnClickListener {
            binding.root.performClick()
        }
    }
}
