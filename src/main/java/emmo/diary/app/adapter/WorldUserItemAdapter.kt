/*
 * Binds EmjDetailEntity rows into PhotoItemBinding cards showing the author's avatar and name, a
 * relative time, VIP marks, a 0–100 score bar, the emmo image, name and text, and a follow area.
 * The host sets the public callbacks before binding. Each bind hands overlayFrame to onBound and
 * adBinder and attaches long presses to non-blank texts. It also wires taps: the avatar and name
 * open WorldUserActivity, fourthText reports userId and isLink to onHeaderClick, and fifthText,
 * shown only for original emmos, runs onFollowClick and then onClose.
 */
package emmo.diary.app.adapter

import android.content.Intent
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import app.AppBootstrap
import app.binding.PhotoItemBinding
import app.content.EmjDetailEntity
import app.diary.media.bindFollowState
import app.diary.media.DiaryUtils
import app.diary.media.ShareUtils
import app.diary.ui.CallbackAdapter
import app.util2.setClickAction
import app.holder.QueryCloser
import app.sdk.ImageSize
import app.task.AppUtils
import app.ui.listeners2.ItemLongClickListener
import app.world.flower.EmmoDetailActionHandler
import android.widget.FrameLayout
import emmo.diary.app.R
import emmo.diary.app.activity.world.WorldUserActivity
import emmo.diary.base.BaseBindingAdapter
import emmo.diary.base.BindingHolder
import coil3.load
import coil3.request.error
import coil3.request.placeholder
import coil3.request.transformations
import coil3.transform.CircleCropTransformation

class WorldUserItemAdapter : BaseBindingAdapter<EmjDetailEntity, PhotoItemBinding>() {

	var onFollowClick: EmmoDetailActionHandler? = null
	/**
	 * When set, replaces each row's commentCount in the follower label.
	 */
	var followerCount: Long? = null
	var onHeaderClick: ((String, String?) -> Unit)? = null
	var onBound: CallbackAdapter? = null
	/** Fills the header's ad slot (overlayFrame). */
	var adBinder: ((FrameLayout) -> Unit)? = null
	/** Runs with the action button of an original emmo, after onFollowClick. */
	var onClose: (() -> Unit)? = null
	/**
	 * Alias that reads and writes onHeaderClick, so setting either replaces the other.
	 */
	var onItemClick: ((String, String?) -> Unit)?
		get() = onHeaderClick
		set(value) { onHeaderClick = value }

	override fun onBindViewHolder(holder: BindingHolder<PhotoItemBinding>, position: Int, item: EmjDetailEntity?) {
		val binding = holder.binding
		val detail = item ?: return
		// Both callbacks run on every bind, onBound first, with the same overlayFrame.
		onBound?.invoke(binding.overlayFrame)
		adBinder?.invoke(binding.overlayFrame)

		binding.imageLeft.load(QueryCloser.buildUrl(detail.avatarUrl, ImageSize.SMALL)) {
			placeholder(R.drawable.ic_avatar_placeholder)
			error(R.drawable.ic_avatar_placeholder)
			transformations(CircleCropTransformation())
		}

		val userName = ShareUtils.decodeUrlOrDefault(detail.userName)
		binding.firstText.text = userName
		val date = DiaryUtils.formatTimeAgo(binding.root.context, detail.createTime)
		binding.footerText.text = date
		val isVip = detail.isUserVip == "1"

		binding.imageRight.isVisible = isVip
		binding.dividerView.isVisible = isVip

		val score = detail.score.toFloatOrNull()
		// A missing or non-numeric score counts as 0; the value is clamped to 0..10 and scaled to
		// a 0..100 progress, so "7.35" gives 73 after toInt truncates.
		val progress = (AppUtils.coerceInFloat(score ?: 0f, 0f, 10f) * 10).toInt()
		binding.progressBar.progress = progress
		binding.imageCenter.load(QueryCloser.buildUrl(detail.emmoUrl, ImageSize.LARGE)) {}
		binding.secondText.text = detail.emmoName
		val emmoName = detail.emmoName.trim()
		// The long-press listener receives the trimmed name while secondText still shows the
		// untrimmed one; blank names get no long press.
		if (emmoName.isEmpty()) {
			binding.secondText.setOnLongClickListener(null)
			binding.secondText.isLongClickable = false
		} else {
			binding.secondText.setOnLongClickListener(
				ItemLongClickListener(
					3,
					binding.secondText,
					emmoName
				)
			)
		}
		// A null emmoText becomes empty, which hides thirdText and removes its long press.
		val content = detail.emmoText?.trim().orEmpty()
		binding.thirdText.text = content
		binding.thirdText.isVisible = content.isNotEmpty()
		if (content.isEmpty()) {
			binding.thirdText.setOnLongClickListener(null)
			binding.thirdText.isLongClickable = false
		} else {
			binding.thirdText.setOnLongClickListener(
				ItemLongClickListener(
					3,
					binding.thirdText,
					content
				)
			)
		}
		val isSelf = detail.isOriginal == 1
		binding.fifthText.isVisible = isSelf
		// Original emmos get 4dp of bottom padding and others 24dp, rounded by the +0.5f: at
		// density 2.625 that is 11 px and 63 px.
		val bottomPadding =
			((if (isSelf) 4 else 24) * binding.root.resources.displayMetrics.density + 0.5f).toInt()
		binding.strokeLayout.setPadding(
			binding.strokeLayout.paddingLeft,
			binding.strokeLayout.paddingTop,
			binding.strokeLayout.paddingRight,
			bottomPadding
		)
		binding.fifthText.setClickAction {
			onFollowClick?.invoke()
			onClose?.invoke()
		}
		val followerText = binding.root.context
			.getString(R.string.label_user_follower, followerCount ?: detail.commentCount)
		binding.sixthText.text = followerText
		// 自己的条目不显示关注区域
		val targetId = detail.userId.takeIf { it.isNotEmpty() }
		// An empty userId never counts as the current user, so the follow area stays visible.
		val isCurrent = targetId?.equals(AppBootstrap.getCurrentUid()) ?: false
		binding.infoLayout.isVisible = !isCurrent
		binding.root.context.bindFollowState(
			binding.infoLayout,
			binding.fourthText,
			isFollowing = detail.isLink,
			heLinkMe = detail.heLinkMe
		)
		// Built on each bind, so the avatar and the name both open WorldUserActivity for this
		// row's userId.
		val intent = Intent(binding.root.context, WorldUserActivity::class.java)
		intent.putExtra("user_id", detail.userId)
		binding.imageLeft.setClickAction(StartActivityClickListener(binding, intent, 0))
		binding.firstText.setClickAction(StartActivityClickListener(binding, intent, 1))

		binding.fourthText.setClickAction {
			onHeaderClick?.invoke(detail.userId, detail.isLink)
		}
	}
}
