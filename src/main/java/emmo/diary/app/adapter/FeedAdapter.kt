/*
 * Shows message records in a list whose row layout depends on the adapter's feed type, not on the
 * item. SYSTEM feeds inflate an announcement-style row; every other feed inflates a conversation
 * row with avatar and thumbnail. Binding wires click and long-click handlers on each row, then
 * fills in its text and starts image loads through the shared image loader. For system rows,
 * formatDate turns the record's numeric time or, failing that, its text timestamp into a localized
 * date.
 */
package emmo.diary.app.adapter

import activityaction.ClickActionHandler
import android.content.res.Configuration
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.AppBootstrap
import app.binding.ImageTextRowBinding
import app.binding.ShadowTextBinding
import emmo.diary.app.R
import app.world.EventActionHandler
import app.util2.CommonUtils
import androidx.core.os.ConfigurationCompat
import coil3.SingletonImageLoader
import app.ui.listeners2.ItemLongClickListener
import app.holder.QueryCloser
import app.sdk.ImageSize
import app.net.params.MessageCategory
import coil3.request.ImageRequest
import coil3.request.error
import coil3.request.placeholder
import coil3.request.target
import coil3.request.transformations
import app.net.result.MessageRecord
import coil3.transform.CircleCropTransformation
import app.diary.ui.CallbackAdapter
import app.diary.media.DiaryUtils
import app.diary.media.UserSessionManager
import java.text.DateFormat
import java.text.ParsePosition
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

class FeedAdapter(
    val feedType: MessageCategory,
    val itemClickListener: CallbackAdapter,
    val actionHandler: EventActionHandler
) : ListAdapter<MessageRecord, RecyclerView.ViewHolder>(DiffItemCallback(0)) {

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = getItem(position)

        // For system rows the click targets are the inner container, not the whole item view.
        val itemView =
            if (holder is LinkBindingHolder) holder.binding.itemContactStartGemma3Container else holder.itemView

        // Click and long click both use ItemClickHandler2 with the same adapter and item, told
        // apart by their last argument (0 and 1).
        CommonUtils.setClickAction(itemView, ItemClickHandler2(this, item, 0))
        itemView.setOnLongClickListener(ItemLongClickListener(4, itemView, ItemClickHandler2(this, item, 1)))

        if (holder is LinkBindingHolder) {
            val binding = holder.binding
            binding.itemContactStartBioText.text = item.title
            binding.itemContactStartGemma3Html.text = item.content

            // The frame is hidden when content is empty or whitespace only.
            binding.frame.visibility = if (!item.content.isBlank()) View.VISIBLE else View.GONE

            val date = item.createTime
            val gmtCreate = item.gmtCreate

            binding.itemContactStartBioOpenSource.let {
                it.text = formatDate(binding.root.resources.configuration, date, gmtCreate)

                // formatDate can return an empty string, for example when createTime is not
                // positive and gmtCreate is empty. In that case the date label is hidden instead
                // of leaving a blank gap.
                it.visibility =
                    if (binding.itemContactStartBioOpenSource.text.isNotEmpty()) View.VISIBLE else View.GONE
            }

            // An isRead value of exactly "0" shows the marker; any other value, including an empty
            // one, hides it.
            binding.viewUnderline.visibility = if (item.isRead == "0") View.VISIBLE else View.GONE
            // The icon depends on the source: announcements get one icon and every other source
            // gets the reminder icon. It serves as the image both while the avatar loads and when
            // the load fails.
            val newsImage = if (item.source == "announcement") {
                R.drawable.ic_icon_announcement
            } else {
                R.drawable.ic_icon_remind
            }

            // A blank avatar string becomes null instead of being passed as an empty request.
            val avatar = item.herAvatar?.trim()?.takeIf { it.isNotEmpty() }
            val imageLoader = SingletonImageLoader.get(binding.itemContactStartGemma3.context)
            val imageRequest = ImageRequest.Builder(binding.itemContactStartGemma3.context)
            imageRequest.data(avatar)
            imageRequest.target(binding.itemContactStartGemma3)
            imageRequest.placeholder(newsImage)
            imageRequest.error(newsImage)
            imageLoader.enqueue(imageRequest.build())
        } else if (holder is CounterBindingHolder) {
            val binding = holder.binding
            // A blank user name becomes null, so the fallback conversation string is shown
            // instead.
            val title = item.herUserName?.trim()
                ?.ifEmpty { null }

            binding.thirdText.text =
                title ?: binding.root.context.getString(R.string.feed_conversation_fallback)

            binding.firstText.text = item.content

            // The title is dropped when it repeats the displayed name, so the name does not show
            // twice.
            val label = item.title?.trim()
                ?.takeIf { it.isNotEmpty() && it != title }

            val note = DiaryUtils.formatTime(binding.root.context, item.createTime)
                .ifEmpty { null }

            // Joins whatever parts exist with two spaces. A title "Hi" and time "3m" give "Hi
            // 3m"; with no title only "3m" remains, and with neither the line is hidden below.
            binding.secondText.text = listOfNotNull(label, note)
                .joinToString(separator = "  ")

            binding.secondText.visibility =
                if (binding.secondText.text.isNotEmpty()) View.VISIBLE else View.GONE

            val image = item.emmoUrl.trim()
                .takeIf { it.isNotEmpty() }

            // The thumbnail is hidden when emmoUrl is blank.
            binding.secondImage.visibility = if (image != null) View.VISIBLE else View.GONE
            val imageUrl = QueryCloser.buildUrl(image, ImageSize.SMALL)
            val imageLoader = SingletonImageLoader.get(binding.secondImage.context)
            val imageRequest = ImageRequest.Builder(binding.secondImage.context)
            imageRequest.data(imageUrl)
            imageRequest.target(binding.secondImage)
            imageLoader.enqueue(imageRequest.build())

            binding.divider.visibility =
                if (item.isRead == "0") View.VISIBLE else View.GONE

            val uid = item.herUserId.trim()
                .takeIf { it.isNotEmpty() }

            // The current user's own avatar is taken from the session
            val avatar = if (uid != null && uid == AppBootstrap.getCurrentUid()) {
                UserSessionManager.currentUser.avatar
            } else {
                item.herAvatar
            }

            // The avatar's accessibility label is the same name shown in thirdText, including the
            // fallback.
            binding.firstImage.contentDescription = binding.thirdText.text

            val avatarUrl = QueryCloser.buildUrl(avatar, ImageSize.SMALL)
            val avatarLoader = SingletonImageLoader.get(binding.firstImage.context)
            val avatarRequest = ImageRequest.Builder(binding.firstImage.context)
            avatarRequest.data(avatarUrl)
            avatarRequest.target(binding.firstImage)
            avatarRequest.placeholder(R.drawable.ic_default_avatar)
            avatarRequest.error(R.drawable.ic_default_avatar)
            avatarRequest.transformations(CircleCropTransformation())
            avatarLoader.enqueue(avatarRequest.build())

            // A recycled holder may still carry a listener from an earlier row that had a user id.
            // Clearing it first means rows without a uid leave the avatar without a click action.
            binding.firstImage.setOnClickListener(null)

            if (uid != null) {
                CommonUtils.setClickAction(
                    binding.firstImage,
                    ClickActionHandler(15, binding, uid)
                )
            }
        }
    }

    private fun formatDate(configuration: Configuration, createTime: Long, gmtCreate: String): String {
        // The first configured locale decides the date format, with the JVM default used when the
        // configuration lists none.
        val locale = ConfigurationCompat.getLocales(configuration).get(0) ?: Locale.getDefault()
        val zone = TimeZone.getDefault()

        val date = if (createTime <= 0L) {
            // The pattern is parsed with Locale.US so digits and fields are read the same way on
            // every device. Strict parsing rejects out-of-range fields instead of rolling them
            // over.
            val format = SimpleDateFormat("yyyy-MM-dd HH:mm:ss.S", Locale.US)
            format.timeZone = zone
            format.isLenient = false
            val position = ParsePosition(0)
            // Falls back to the raw date part when the text is not a full timestamp
            format.parse(gmtCreate, position)
                ?.takeIf { position.index == gmtCreate.length }
                ?: return gmtCreate.take(10)
        } else {
            // Small values are seconds, larger ones milliseconds
            Date(if (createTime <= 140000000000L) createTime * 1000L else createTime)
        }

        // MEDIUM style gives a localized date without the time of day.
        val dateInstance = DateFormat.getDateInstance(DateFormat.MEDIUM, locale)
        dateInstance.timeZone = zone
        return dateInstance.format(date)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)

        // The holder type comes from feedType alone and viewType is ignored. Every row in one
        // adapter uses the same layout, and onBindViewHolder tells them apart by holder class.
        return if (feedType == MessageCategory.SYSTEM) {
            LinkBindingHolder(
                ShadowTextBinding.inflate(inflater, parent, false)
            )
        } else {
            CounterBindingHolder(
                ImageTextRowBinding.inflate(inflater, parent, false)
            )
        }
    }
}
