package emmo.diary.app.view

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import app.net.result.ActivityEntry
import coil.load

/**
 * Floating badge that shows the running activities one after another (a new one every
 * [INTERVAL_MS] while its lifecycle owner is started) and hands the shown one to the click listener.
 * It is hidden while there is no activity.
 */
class FloatingActivityCarousel @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : FrameLayout(context, attrs), DefaultLifecycleObserver {

    private val image = ImageView(context).apply { scaleType = ImageView.ScaleType.CENTER_CROP }
    private var items: List<ActivityEntry> = emptyList()
    private var index = 0
    private var running = false
    private var onClick: ((Any?) -> Unit)? = null
    private val advance = object : Runnable {
        override fun run() {
            if (!running || items.size < 2) return
            index = (index + 1) % items.size
            show()
            postDelayed(this, INTERVAL_MS)
        }
    }

    init {
        addView(image, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        visibility = GONE
        setOnClickListener { items.getOrNull(index)?.let { onClick?.invoke(it) } }
    }

    fun setLifecycleOwner(owner: LifecycleOwner) = owner.lifecycle.addObserver(this)

    fun setOnClick(listener: (Any?) -> Unit) {
        onClick = listener
    }

    fun setListener(owner: LifecycleOwner, listener: (Any?) -> Unit) {
        setLifecycleOwner(owner)
        setOnClick(listener)
    }

    fun submitList(list: List<Any?>?) = setItems(list.orEmpty())

    fun setItems(list: List<*>) {
        items = list.filterIsInstance<ActivityEntry>()
        index = 0
        visibility = if (items.isEmpty()) GONE else VISIBLE
        show()
        restart()
    }

    private fun show() {
        items.getOrNull(index)?.let { image.load(it.thumbnailUrl); image.contentDescription = it.name }
    }

    private fun restart() {
        removeCallbacks(advance)
        if (running) postDelayed(advance, INTERVAL_MS)
    }

    override fun onStart(owner: LifecycleOwner) {
        running = true
        restart()
    }

    override fun onStop(owner: LifecycleOwner) {
        running = false
        removeCallbacks(advance)
    }

    override fun onDestroy(owner: LifecycleOwner) = owner.lifecycle.removeObserver(this)

    companion object {
        const val INTERVAL_MS = 3000L
    }
}
