package emmo.diary.app.view

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.lifecycle.LifecycleOwner
import app.diary.ui.CallbackDispatcher
import app.net.result.Activity2
import app.net.result.ActivityEntry
import coil3.SingletonImageLoader
import coil3.request.ImageRequest
import coil3.request.target
import com.youth.banner.Banner
import com.youth.banner.adapter.BannerImageAdapter
import com.youth.banner.holder.BannerImageHolder

/**
 * The floating banner of current activities: their thumbnails loop while there are two or more,
 * and the view hides itself while there is none. A tap hands the item to the listener.
 */
class FloatingActivityCarousel @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : FrameLayout(context, attrs) {

    private val adapter = object : BannerImageAdapter<Any?>(ArrayList()) {
        override fun onBindView(holder: BannerImageHolder, data: Any?, position: Int, size: Int) {
            holder.imageView.scaleType = ImageView.ScaleType.CENTER_CROP
            val url = when (data) {
                is Activity2 -> data.thumbnailUrl
                is ActivityEntry -> data.thumbnailUrl
                else -> null
            }
            val request = ImageRequest.Builder(holder.imageView.context).data(url).target(holder.imageView).build()
            SingletonImageLoader.get(holder.imageView.context).enqueue(request)
        }
    }
    private val banner = Banner<Any?, BannerImageAdapter<Any?>>(context)

    init {
        banner.setAdapter(adapter)
        addView(banner, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        visibility = GONE
    }

    fun setItems(items: List<*>) {
        val list = items.toList()
        banner.stop()
        banner.isAutoLoop(list.size > 1)
        banner.setDatas(list)
        visibility = if (list.isEmpty()) GONE else VISIBLE
        if (list.size > 1) banner.start()
    }

    fun submitList(items: List<*>?) = setItems(items ?: emptyList<Any>())

    /** The loop pauses with [owner] and stops when it is destroyed. */
    fun setLifecycleOwner(owner: LifecycleOwner) {
        banner.addBannerLifecycleObserver(owner)
    }

    fun setOnClick(listener: (Any?) -> Unit) {
        banner.setOnBannerListener(CallbackDispatcher(0, this, listener))
    }

    fun setListener(owner: LifecycleOwner, listener: (Any?) -> Unit) {
        setLifecycleOwner(owner)
        setOnClick(listener)
    }
}
