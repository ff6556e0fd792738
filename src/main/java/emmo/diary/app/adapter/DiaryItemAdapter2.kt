/*
 * Binds a mixed feed of AssetRef items into one card layout. EmmoContent whose work has isAd 1
 * hosts a view from viewFactory. Other EmmoContent shows an emmo work, and DiaryContent shows a
 * diary entry. Rows are reused across these kinds, so each branch resets the visibility of the
 * shared views and clears the ad frame before filling it. When hideDetails is set, the author area
 * is hidden and a relative time is shown instead.
 */
package emmo.diary.app.adapter

import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import ads.nativead.WorkListView
import androidx.recyclerview.widget.RecyclerView
import emmo.diary.base.BaseBindingAdapter
import emmo.diary.base.BindingHolder
import app.content.AssetRef
import app.content.DiaryContent
import app.content.EmmoContent
import app.binding.WorldListItemBinding3
import emmo.diary.app.R
import app.util2.setClickAction
import app.holder.QueryCloser
import coil3.SingletonImageLoader
import app.util5.ImageUtils
import coil3.request.ImageRequest
import coil3.request.target
import app.sdk.ImageSize
import activityaction.ClickActionHandler
import app.diary.media.DiaryUtils
import app.diary.media.ShareUtils

class DiaryItemAdapter2(
    val callback: ((Any) -> Unit)? = null
) : BaseBindingAdapter<AssetRef, WorldListItemBinding3>() {

    /**
     * Supplies ad views. When it is null or returns null, an ad row shows neither the frame nor
     * avatarImage.
     */
    var viewFactory: WorkListView? = null
    /**
     * When true, content rows hide the avatar, the imageThree view and the name, and show the
     * creation time in textFour.
     */
    var hideDetails = false

    /**
     * Uses INVISIBLE rather than GONE, so hidden detail views keep their layout space and the card
     * keeps its size.
     */
    private fun setDetailsVisible(binding: WorldListItemBinding3, visible: Boolean) {
        val vis = if (visible) View.VISIBLE else View.INVISIBLE
        binding.imageFour.visibility = vis
        binding.textThree.visibility = vis
        binding.textTwo.visibility = vis
        binding.avatarView.visibility = vis
        binding.imageThree.visibility = vis
        binding.textFive.visibility = vis
        binding.imageTwo.visibility = vis
        binding.textOne.visibility = vis
        binding.textFour.visibility = vis
    }

    override fun onBindViewHolder(holder: BindingHolder<WorldListItemBinding3>, position: Int, item: AssetRef?) {
        if (item == null) return
        val binding = holder.binding

        binding.root.setBackgroundResource(R.drawable.bg_card)

        // Only EmmoContent can carry an ad; DiaryContent and any other AssetRef give null here and
        // take the content branch.
        val adWork = (item as? EmmoContent)?.work

        // Item type 1 marks an ad slot that shows a provided view instead of the content
        if (adWork != null && adWork.isAd == 1) {
            val adView = viewFactory?.createView(adWork)
            setDetailsVisible(binding, false)
            binding.imageOne.visibility = View.GONE
            // The frame and avatarImage are shown only when an ad view was produced.
            binding.frame.visibility = if (adView != null) View.VISIBLE else View.GONE
            binding.avatarImage.visibility = if (adView == null) View.GONE else View.VISIBLE

            if (adView != null) {
                binding.frame.removeAllViews()
                (adView.parent as? ViewGroup)?.removeView(adView)

                // The view is added only if the detach succeeded, so a parent that is not a
                // ViewGroup leaves the frame empty.
                if (adView.parent == null) {
                    val params = FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT
                    )
                    // The frame fills the row minus the small dimension as start and end margin.
                    val margin = binding.root.resources.getDimensionPixelSize(R.dimen.small)
                    params.marginStart = margin
                    params.marginEnd = margin
                    binding.frame.addView(adView, params)
                }

                // Kind 0 on avatarImage handles taps for the ad work.
                binding.avatarImage.setClickAction(UserClickListener(this, adWork, 0))
            } else {
                binding.frame.removeAllViews()
            }
        } else {
            // Restores the details that an earlier ad bind of this reused row may have hidden, and
            // removes any leftover ad view.
            setDetailsVisible(binding, true)
            binding.frame.removeAllViews()
            binding.frame.visibility = View.GONE
            binding.avatarImage.visibility = View.GONE

            // AssetRef types other than these two get only the reset above; no text or image is
            // set for them.
            when (item) {
                is EmmoContent -> {
                    val emjWork = item.work
                    binding.imageOne.visibility = View.GONE
                    binding.textThree.text = emjWork.emmoName

                    // Null or whitespace-only text becomes "", which hides textTwo while keeping
                    // its space.
                    val emmoText = emjWork.emmoText?.trim() ?: ""
                    binding.textTwo.text = emmoText
                    binding.textTwo.visibility = if (emmoText.isEmpty()) View.INVISIBLE else View.VISIBLE

                    val displayName = ShareUtils.decodeUrlOrDefault(emjWork.userName)
                    binding.textFive.text = displayName

                    // VIP is the string "1"; any other value, including null, counts as not VIP.
                    // loadAvatar also receives imageThree.
                    val isVip = emjWork.isVip == "1"
                    binding.avatarView.loadAvatar(emjWork.avatarUrl, isVip, binding.imageThree)

                    val contentVis = if (hideDetails) View.INVISIBLE else View.VISIBLE
                    binding.avatarView.visibility = contentVis
                    // imageThree is forced invisible only here; otherwise it keeps whatever
                    // setDetailsVisible and loadAvatar left.
                    if (hideDetails) binding.imageThree.visibility = View.INVISIBLE
                    binding.textFive.visibility = contentVis

                    val imageUrl = emjWork.emmoUrl
                    // textFour is visible only in hideDetails mode and is GONE otherwise.
                    binding.textFour.visibility = if (hideDetails) View.VISIBLE else View.GONE
                    if (hideDetails) {
                        val timeText = DiaryUtils.getTimeAgo(binding.root.context, emjWork.createTime)
                        binding.textFour.text = timeText
                    }

                    // Loads the LARGE variant into imageFour, with no placeholder or error image
                    // set.
                    val largeImageUrl = QueryCloser.buildUrl(imageUrl, ImageSize.LARGE)
                    val imageLoader = SingletonImageLoader.get(binding.imageFour.context)
                    val request = ImageRequest.Builder(binding.imageFour.context)
                        .data(largeImageUrl)
                        .target(binding.imageFour)
                        .build()
                    imageLoader.enqueue(request)

                    // Emmo rows always show the count, even "0", whereas diary rows below blank a
                    // zero count.
                    binding.textOne.text = emjWork.likeCount.toString()
                    binding.imageTwo.setImageResource(
                        if (emjWork.isLike == "1") R.mipmap.ic_liked else R.mipmap.ic_action_heart_white_30dp
                    )

                    // Kinds 1, 2 and 3 distinguish taps on the like icon, the avatar and the name.
                    binding.imageTwo.setClickAction(UserClickListener(this, emjWork, 1))
                    binding.avatarView.setClickAction(UserClickListener(this, emjWork, 2))
                    binding.textFive.setClickAction(UserClickListener(this, emjWork, 3))
                }

                is DiaryContent -> {
                    val diary = item.diary
                    binding.imageOne.visibility = View.VISIBLE
                    binding.textThree.text = diary.mood

                    val contentText = diary.content?.trim() ?: ""
                    binding.textTwo.text = contentText
                    binding.textTwo.visibility = if (contentText.isEmpty()) View.INVISIBLE else View.VISIBLE

                    val displayNameLocal = ShareUtils.decodeUrlOrDefault(diary.userName)
                    binding.textFive.text = displayNameLocal

                    val isVipLocal = diary.isVip == "1"
                    binding.avatarView.loadAvatar(diary.avatarUrl, isVipLocal, binding.imageThree)

                    val contentVis = if (hideDetails) View.INVISIBLE else View.VISIBLE
                    binding.avatarView.visibility = contentVis
                    if (hideDetails) binding.imageThree.visibility = View.INVISIBLE
                    binding.textFive.visibility = contentVis

                    binding.textFour.visibility = if (hideDetails) View.VISIBLE else View.GONE
                    if (hideDetails) {
                        val timeText = DiaryUtils.getTimeAgo(binding.root.context, diary.getTimestamp())
                        binding.textFour.text = timeText
                    }

                    ImageUtils.loadDiaryImage(binding.imageFour, diary)

                    val likeCount = diary.likeCount
                    // For example, 3 shows "3", while 0 or any negative count shows empty text.
                    binding.textOne.text = if (likeCount > 0) likeCount.toString() else ""
                    binding.imageTwo.setImageResource(
                        if (diary.isLiked()) R.mipmap.ic_liked else R.mipmap.ic_action_heart_white_30dp
                    )

                    // Diary like taps go to ClickActionHandler with code 16 and the whole
                    // DiaryContent, not to UserClickListener.
                    binding.imageTwo.setClickAction(ClickActionHandler(16, this, item))
                    // Kinds 0 and 1 distinguish avatar and name taps on a diary row.
                    binding.avatarView.setClickAction(OpenUserClickListener(diary, this, 0))
                    binding.textFive.setClickAction(OpenUserClickListener(diary, this, 1))
                }
            }
        }
    }
}
