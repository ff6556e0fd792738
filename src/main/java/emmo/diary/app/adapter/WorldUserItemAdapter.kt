package emmo.diary.app.adapter

import android.content.Intent
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import app.AppBootstrap
import app.binding.PhotoItemBinding
import app.content.EmjDetailEntity
import app.diary.media.bindFollowState
import app.diary.media.formatTimeAgo
import app.diary.media.getReadableUrl
import app.diary.ui.CallbackAdapter
import app.util2.setClickAction
import app.holder.QueryCloser
import app.sdk.ImageSize
import app.task.AppUtils
import app.ui.listeners2.ItemLongClickListener
import app.world.flower.EmmoDetailActionHandler
import app.world.flower.EmmoDetailPairHandler
import emmo.diary.app.R
import emmo.diary.app.activity.world.WorldUserActivity
import emmo.diary.base.BaseBindingAdapter
import emmo.diary.base.BindingHolder
import image.loadImage
import coil3.request.error
import coil3.request.placeholder
import image.request.transform
import coil3.transform.CircleCropTransformation

class WorldUserItemAdapter : BaseBindingAdapter<EmjDetailEntity, PhotoItemBinding>() {

	var onFollowClick: EmmoDetailActionHandler? = null
	var followerCount: Long? = null
	var onHeaderClick: EmmoDetailPairHandler? = null
	var onBound: CallbackAdapter? = null

	override fun onBindViewHolder(holder: BindingHolder<PhotoItemBinding>, position: Int, item: EmjDetailEntity?) {
		val binding = (holder as BindingHolder<PhotoItemBinding>).binding
		val b = item ?: return
		// Runs before any view in the row is filled.
		onBound?.invoke(binding.contentFrame)

		binding.imageLeft.loadImage(QueryCloser.buildUrl(b.avatarUrl, ImageSize.SMALL)) {
			placeholder(R.drawable.ic_avatar_placeholder)
			error(R.drawable.ic_avatar_placeholder)
			transform(CircleCropTransformation())
		}

		val userMood = getReadableUrl(b.userName)
		binding.moodText.text = userMood
		val date = formatTimeAgo(binding.root.context, b.createTime)
		binding.locationText.text = date
		// The badge shows only when isUserVip is exactly "1".
		val po = b.isUserVip == "1"

		binding.imageRight.isVisible = po
		binding.divider.isVisible = po

		val s = b.score.toFloatOrNull()
		// A missing or non-numeric score counts as 0. It is clamped to 0..10 and scaled to 0..100,
		// so "7.35" gives 73 after truncation.
		val c = (AppUtils.coerceInFloat(s ?: 0f, 0f, 10f) * 10).toInt()
		binding.loadingBar.progress = c
		binding.imageCenter.loadImage(QueryCloser.buildUrl(b.emmoUrl, ImageSize.LARGE)) {}
		binding.subtitleText.text = b.emmoName
		val emo = b.emmoName.trim()
		// Long press is set only when the trimmed text is non-empty.
		if (emo.isEmpty()) {
			binding.subtitleText.setOnLongClickListener(null)
			binding.subtitleText.isLongClickable = false
		} else {
			binding.subtitleText.setOnLongClickListener(
				ItemLongClickListener(
					3,
					binding.subtitleText,
					emo
				)
			)
		}
		val content = b.emmoText?.trim().orEmpty()
		binding.dateText.text = content
		binding.dateText.isVisible = content.isNotEmpty()
		if (content.isEmpty()) {
			binding.dateText.setOnLongClickListener(null)
			binding.dateText.isLongClickable = false
		} else {
			binding.dateText.setOnLongClickListener(
				ItemLongClickListener(
					3,
					binding.dateText,
					content
				)
			)
		}
		val isSelf = b.isOriginal == 1
		binding.weatherText.isVisible = isSelf
		val bottomPadding =
			((if (isSelf) 4 else 24) * binding.root.resources.displayMetrics.density + 0.5f).toInt()
		binding.strokeLayout.setPadding(
			binding.strokeLayout.paddingLeft,
			binding.strokeLayout.paddingTop,
			binding.strokeLayout.paddingRight,
			bottomPadding
		)
		binding.weatherText.setClickAction {
			onFollowClick?.invoke(
				binding.frame,
				b
			)
		}
		val n = binding.root.context
			.getString(R.string.label_user_follower, followerCount ?: b.commentCount)
		binding.titleText.text = n
		// 自己的条目不显示关注区域
		val targetId = b.userId.takeIf { it.isNotEmpty() }
		// An empty userId gives null here, so the follow area stays visible.
		val isCurrent = targetId?.equals(AppBootstrap.getCurrentUid()) ?: false
		binding.infoLayout.isVisible = !isCurrent
		binding.root.context.bindFollowState(
			binding.infoLayout,
			binding.timeText,
			isFollowing = b.isLink,
			heLinkMe = b.heLinkMe
		)
		val intent = Intent(binding.root.context, WorldUserActivity::class.java)
		intent.putExtra("user_id", b.userId)
		binding.imageLeft.setClickAction(StartActivityClickListener(binding, intent, 0))
		binding.moodText.setClickAction(StartActivityClickListener(binding, intent, 1))

		binding.timeText.setClickAction {
			onHeaderClick?.invoke(binding.frame, b)
		}
	}
}
