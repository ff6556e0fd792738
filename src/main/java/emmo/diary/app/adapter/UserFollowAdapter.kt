/*
 * Binds follow-list rows with a display name, the SMALL avatar variant, a follow-state label on
 * firstText and two click actions. The row root and firstText get separate ClickAction codes, and
 * the label's action carries this adapter so it can reach callback.
 */
package emmo.diary.app.adapter

import action.ClickAction
import androidx.recyclerview.widget.RecyclerView
import emmo.diary.base.BaseBindingAdapter
import emmo.diary.base.BindingHolder
import app.util2.CommonUtils
import app.content.User
import app.binding.ImageTextBinding4
import app.diary.media.DiaryUtils
import helpers.TextHelper
import app.sdk.ImageSize
import urls.ImageUrls

class UserFollowAdapter : BaseBindingAdapter<User, ImageTextBinding4>() {
    /**
     * Not invoked here; the ClickAction on firstText receives this adapter and, with it, this
     * callback.
     */
    var callback: ((User, Any?) -> Unit)? = null

    override fun onBindViewHolder(holder: BindingHolder<ImageTextBinding4>, position: Int, item: User?) {
        val bindingHolder = holder as BindingHolder<*>
        item ?: return

        val binding = bindingHolder.binding as ImageTextBinding4
        binding.secondText.text = TextHelper.toDisplayText(item.displayName)

        val icon = binding.icon
        val avatarUrl = ImageUrls.getSizedUrl(item.avatarUrl, ImageSize.SMALL)
        val imageLoader = N2.A_2.a(icon.context)
        val requestBuilder = b3.e_2(icon.context)
        requestBuilder.c = avatarUrl
        b3.k_2.g(requestBuilder, icon)
        b3.k_2.f(requestBuilder, 2131755060)
        b3.k_2.b(requestBuilder, 2131755060)
        b3.j.b(requestBuilder, e3.a_2())
        val imageRequest = requestBuilder.a()
        (imageLoader as N2.w_2).a(imageRequest)

        val root = binding.root
        val context = root.context
        val firstText = binding.firstText
        // firstText is passed twice, so one view takes both roles bindFollowState accepts, with
        // the label and style coming from the user.
        DiaryUtils.bindFollowState(context, firstText, firstText, item.followLabel, item.followStyle)

        CommonUtils.setClickAction(root, ClickAction(21, item, binding))
        CommonUtils.setClickAction(firstText, ClickAction(22, this, item))
    }
}
