package emmo.diary.app.view

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.Gravity
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.lifecycle.LifecycleOwner
import app.diary.ui.CallbackDispatcher
import app.net.result.Activity2
import app.net.result.ActivityEntry
import coil3.SingletonImageLoader
import coil3.request.ImageRequest
import coil3.request.target
import com.youth.banner.Banner
import com.youth.banner.adapter.BannerAdapter

/**
 * The floating banner of current activities: their thumbnails loop while there are two or more,
 * and the view hides itself while there is none. A tap hands the item to the listener.
 */
class FloatingActivityCarousel @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : FrameLayout(context, attrs) {

    /** A page: the campaign's thumbnail with its name across the bottom, so a placeholder picture still says what it opens. */
    private class Page(view: FrameLayout) : RecyclerView.ViewHolder(view) {
        val image = ImageView(view.context).apply { scaleType = ImageView.ScaleType.CENTER_CROP }
        val name = TextView(view.context).apply {
            gravity = Gravity.CENTER
            textSize = 12f
            setTextColor(Color.WHITE)
            setBackgroundColor(0x99000000.toInt())
        }

        init {
            view.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            view.addView(image, FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT))
            view.addView(name, FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM))
        }
    }

    private val adapter = object : BannerAdapter<Any?, Page>(ArrayList()) {
        override fun onCreateHolder(parent: ViewGroup, viewType: Int) = Page(FrameLayout(parent.context))

        override fun onBindView(holder: Page, data: Any?, position: Int, size: Int) {
            val (name, url) = when (data) {
                is Activity2 -> data.name to data.thumbnailUrl
                is ActivityEntry -> data.name to data.thumbnailUrl
                else -> null to null
            }
            holder.name.text = name
            val request = ImageRequest.Builder(holder.image.context).data(url).target(holder.image).build()
            SingletonImageLoader.get(holder.image.context).enqueue(request)
        }
    }
    private val banner = Banner<Any?, BannerAdapter<Any?, Page>>(context)

    init {
        banner.setAdapter(adapter)
        addView(banner, FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT))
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
