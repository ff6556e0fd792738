package emmo.diary.app.view.circlemenu

import android.content.Context
import android.database.DataSetObserver
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.ListAdapter
import kotlin.math.cos
import kotlin.math.min
import kotlin.math.sin

/** Lays the adapter's items out evenly on a circle, the first one at the top, going clockwise. */
class CircleMenu @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : ViewGroup(context, attrs) {

    interface OnMenuItemClickListener {
        fun onClick(view: View, position: Int)

        fun onLongClick(view: View, position: Int)
    }

    private var itemClickListener: OnMenuItemClickListener? = null

    private val observer = object : DataSetObserver() {
        override fun onChanged() { if (!disableAutoBuild) buildItems() }

        override fun onInvalidated() { if (!disableAutoBuild) buildItems() }
    }

    var adapter: ListAdapter? = null
        set(value) {
            field?.unregisterDataSetObserver(observer)
            field = value
            value?.registerDataSetObserver(observer)
            buildItems()
        }

    private var disableAutoBuild = false

    /** When set, adapter data changes no longer rebuild the items; the owner rebuilds them itself. */
    fun setDisableAutoBuild(disable: Boolean) {
        disableAutoBuild = disable
    }

    fun setOnItemClickListener(listener: OnMenuItemClickListener?) {
        itemClickListener = listener
    }

    fun buildItems() {
        removeAllViews()
        val adapter = adapter ?: return
        for (position in 0 until adapter.count) {
            val item = adapter.getView(position, null, this)
            item.setOnClickListener { itemClickListener?.onClick(it, position) }
            item.setOnLongClickListener { itemClickListener?.onLongClick(it, position); itemClickListener != null }
            addView(item)
        }
    }

    /** Items take a quarter of the smaller side each. */
    private fun itemSize(w: Int, h: Int) = min(w, h) / 4

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val w = MeasureSpec.getSize(widthMeasureSpec)
        val h = if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED) w else MeasureSpec.getSize(heightMeasureSpec)
        val spec = MeasureSpec.makeMeasureSpec(itemSize(w, h), MeasureSpec.EXACTLY)
        for (i in 0 until childCount) getChildAt(i).measure(spec, spec)
        setMeasuredDimension(w, h)
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        val w = r - l
        val h = b - t
        val size = itemSize(w, h)
        val radius = (min(w, h) - size) / 2f
        for (i in 0 until childCount) {
            val angle = 2 * Math.PI * i / childCount
            val cx = (w / 2f + radius * sin(angle)).toInt()
            val cy = (h / 2f - radius * cos(angle)).toInt()
            getChildAt(i).layout(cx - size / 2, cy - size / 2, cx + size / 2, cy + size / 2)
        }
    }
}
