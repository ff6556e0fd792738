/*
 * Binds message rows with decoded content, title, formatted send time and a round avatar loaded
 * with Coil, which shows the same fallback icon while loading and on error. The avatar gets a
 * click action only when the message carries a sender id.
 */
package emmo.diary.app.adapter

import activityaction.ClickActionHandler
import coil3.load
import coil3.request.error
import coil3.request.placeholder
import coil3.request.transformations
import coil3.transform.CircleCropTransformation
import androidx.recyclerview.widget.RecyclerView
import emmo.diary.base.BaseBindingAdapter
import emmo.diary.base.BindingHolder
import app.util2.CommonUtils
import app.binding.FrameTextBinding6
import app.diary.media.DiaryUtils
import app.diary.media.ShareUtils
import app.net.result.MessageRecord
import app.sdk.ImageSize
import app.holder.QueryCloser
import emmo.diary.app.R

class MessageAdapter : BaseBindingAdapter<MessageRecord, FrameTextBinding6>() {
    override fun onBindViewHolder(holder: BindingHolder<FrameTextBinding6>, position: Int, item: MessageRecord?) {
        item ?: return

        val binding = holder.binding
        binding.detailText.text = ShareUtils.decodeUrlOrDefault(item.content)
        binding.titleText.text = item.title
        val sendTime = DiaryUtils.formatTimestamp(binding.rootFrame.context, item.createTime)
        binding.subtitleText.text = sendTime

        val icon = binding.icon
        val avatarUrl = QueryCloser.buildUrl(item.herAvatar, ImageSize.SMALL)
        icon.load(avatarUrl) {
            placeholder(R.mipmap.tipping_stats_icon)
            error(R.mipmap.tipping_stats_icon)
            transformations(CircleCropTransformation())
        }

        // Cleared first so a recycled row never keeps the previous message's action when this
        // message's user id is empty.
        icon.setOnClickListener(null)
        val userId = item.herUserId
        if (userId.length > 0) {
            CommonUtils.setClickAction(icon, ClickActionHandler(17, binding, userId))
        }
    }
}
