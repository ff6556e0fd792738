/*
 * Binds a MessageRecord into a message row: the title, the content, a timestamp formatted by
 * DiaryUtils and the other party's circular avatar. The avatar is clickable only when herUserId is
 * non-empty, and clicks then go through ClickDispatcher.
 */
package emmo.diary.app.adapter

import androidx.recyclerview.widget.RecyclerView
import emmo.diary.base.BaseBindingAdapter
import emmo.diary.base.BindingHolder
import app.binding.ImageTextRowBinding
import coil.load
import coil.transform.CircleCropTransformation
import emmo.diary.app.R
import app.holder.QueryCloser
import app.diary.media.DiaryUtils
import app.net.result.MessageRecord
import app.sdk.ImageSize
import app.diary.ui.ClickDispatcher

class UserListAdapter2 : BaseBindingAdapter<MessageRecord, ImageTextRowBinding>() {

    override fun onBindViewHolder(holder: BindingHolder<ImageTextRowBinding>, position: Int, item: MessageRecord?) {
        val message = item ?: return
        val binding = holder.binding

        // A null title shows as empty text, so the recycled row does not keep its old title.
        binding.thirdText.text = message.title ?: ""
        binding.firstText.text = message.content
        val context = binding.root.context
        val formattedTime = DiaryUtils.formatTimestamp(context, message.createTime)
        binding.secondText.text = formattedTime

        val firstImage = binding.firstImage
        val avatarUrl = QueryCloser.getImageUrl(message.herAvatar, ImageSize.SMALL)
        firstImage.load(avatarUrl) {
            placeholder(R.mipmap.default_user)
            error(R.mipmap.default_user)
            transformations(CircleCropTransformation())
        }

        // Rows are recycled, so the listener is cleared first. Without this, a message with an
        // empty herUserId would keep the previous row's avatar listener.
        firstImage.setOnClickListener(null)
        val herUserId = message.herUserId
        if (herUserId.isNotEmpty()) {
            firstImage.setOnClickListener(ClickDispatcher(11, binding, herUserId))
        }
    }
}
