package emmo.diary.app.adapter

import action.ClickAction
import androidx.recyclerview.widget.RecyclerView
import emmo.diary.base.BaseBindingAdapter
import emmo.diary.base.BindingHolder
import app.util2.CommonUtils
import app.binding.FrameTextBinding6
import app.diary.media.DiaryUtils
import helpers.TextHelper
import app.net.result.MessageRecord
import app.sdk.ImageSize
import urls.ImageUrls

/**
 * Shows one message with sender avatar, title, body and formatted send time.
 */
class MessageAdapter : BaseBindingAdapter<MessageRecord, FrameTextBinding6>() {
    override fun onBindViewHolder(holder: BindingHolder<FrameTextBinding6>, position: Int, item: MessageRecord?) {
        val bindingHolder = holder as BindingHolder<*>
        item ?: return

        val binding = bindingHolder.binding as FrameTextBinding6
        binding.detailText.text = TextHelper.toDisplayText(item.content)
        binding.titleText.text = item.title
        val sendTime = DiaryUtils.formatTimestamp(binding.rootFrame.context, item.createTime)
        binding.subtitleText.text = sendTime

        val icon = binding.icon
        val avatarUrl = ImageUrls.getSizedUrl(item.herAvatar, ImageSize.SMALL)
        val imageLoader = N2.A_2.a(icon.context)
        val requestBuilder = b3.e_2(icon.context)
        requestBuilder.c = avatarUrl
        b3.k_2.g(requestBuilder, icon)
        b3.k_2.f(requestBuilder, 2131755060)
        b3.k_2.b(requestBuilder, 2131755060)
        b3.j.b(requestBuilder, e3.a_2())
        val imageRequest = requestBuilder.a()
        (imageLoader as N2.w_2).a(imageRequest)

        // Cleared first so a recycled icon does not keep the previous message's click when this
        // one has no sender id.
        icon.setOnClickListener(null)
        val userId = item.herUserId
        // With an empty sender id the avatar is not clickable.
        if (userId.length > 0) {
            CommonUtils.setClickAction(icon, ClickAction(17, binding, userId))
        }
    }
}
