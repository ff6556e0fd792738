/*
 * Binds one calendar cell per Day, showing a day number, a today label, or the first diary's image
 * from a theme resource, a web URL or a local file. The mode fields are read on every bind, so a
 * change shows only after a rebind. applyLayout runs at creation and at bind. clearImage runs on
 * each path that loads no picture, and again on recycle, so a reused cell keeps no image or
 * pending Glide load from another day.
 */
package emmo.diary.app.adapter

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import emmo.diary.base.BaseBindingAdapter
import emmo.diary.base.BindingHolder
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import app.content.Day
import app.content.Month
import app.bridge.KindDispatcher
import com.chad.library.adapter4.BaseQuickAdapter
import com.chad.library.adapter4.BaseQuickAdapter.OnItemClickListener
import app.binding.ImageCardBinding
import emmo.diary.app.R
import emmo.diary.app.entity.db.Diary
import app.diary.media.DiaryUtils
import app.util5.ImageUtils
import app.util.TextLayouts
import java.io.File
import java.util.Calendar

class CalendarDayAdapter : BaseBindingAdapter<Day, ImageCardBinding>() {
    /**
     * In grid mode, days outside currentMonth or already past are dimmed and applyLayout computes
     * a row count; otherwise every cell is opaque and the count is 0.
     */
    var gridMode = false
    var boldDate = false
    /**
     * Null means no month filter, so every day counts as inside the current month.
     */
    var currentMonth: Month? = null

    // MonthDiaryView's names for the same state: week layout is grid mode, the bound month is
    // currentMonth, and a photo wallpaper gets bold dates so they stay legible (a choice).
    var weekLayout: Boolean
        get() = gridMode
        set(value) { gridMode = value }
    var month: Month?
        get() = currentMonth
        set(value) { currentMonth = value }
    var photoWallpaper: Boolean
        get() = boldDate
        set(value) { boldDate = value }

    /** Day taps go to [listener], which takes any quick adapter. */
    var listener: OnItemClickListener<Any>? = null
        set(value) {
            field = value
            // Each assignment installs a fresh click listener forwarding to the value captured
            // here; assigning null leaves one installed that calls nothing.
            setOnItemClickListener { adapter, view, position ->
                @Suppress("UNCHECKED_CAST")
                value?.onClick(adapter as BaseQuickAdapter<Any, *>, view, position)
            }
        }
    /** Decides which days may be selected (days with diaries); kept for the month view's selection. */
    var kindDispatcher: KindDispatcher? = null
        set(value) {
            field = value
            // Only a non-null value installs a long-click listener; assigning null does not remove
            // one set earlier.
            if (value != null) setOnItemLongClickListener(value)
        }

    fun submitList(list: List<Day>, commitCallback: Runnable?) = setItems(list, commitCallback)

    companion object {
        @JvmStatic
        fun clearImage(view: ImageView) {
            Glide.with(view.context.applicationContext).clear(view)
            view.setImageDrawable(null)
        }
    }

    override fun onCreateViewHolder(context: Context, parent: ViewGroup, viewType: Int): BindingHolder<ImageCardBinding> {
        return super.onCreateViewHolder(context, parent, viewType).also {
            applyLayout(it.binding)
        }
    }

    override fun onBindViewHolder(holder: BindingHolder<ImageCardBinding>, position: Int, item: Day?) {
        item ?: return

        val binding = holder.binding
        val context = binding.root.context
        val diaries = item.diaryList
        val hasDiary = diaries.isNotEmpty()

        val today = Calendar.getInstance()
        // Calendar.MONTH is zero-based and is compared directly with item.month.month, so both
        // must count months the same way.
        val isToday =
            today.get(Calendar.YEAR) == item.month.year &&
                    today.get(Calendar.MONTH) == item.month.month &&
                    today.get(Calendar.DAY_OF_MONTH) == item.day

        // Repeated on bind because gridMode and the item count can change after the holder was
        // created.
        applyLayout(binding)

        val inCurrentMonth = currentMonth?.let { item.month == it } ?: true
        // Example: in grid mode a next-month day or a past day of this month gets 0.3.
        binding.root.alpha = when {
            !gridMode -> 1f
            inCurrentMonth && !item.isPast -> 1f
            else -> 0.3f
        }

        val captionText = binding.textView
        TextLayouts.setBold(captionText, boldDate)
        captionText.text = if (isToday) context.getString(R.string.als) else item.day.toString()
        captionText.visibility = if (hasDiary) View.GONE else View.VISIBLE

        binding.centerImage.visibility = if (hasDiary) View.GONE else View.VISIBLE
        // INVISIBLE rather than GONE keeps the right image's space on days that are not today.
        binding.rightImage.visibility = if (isToday) View.VISIBLE else View.INVISIBLE

        val leftImage = binding.leftImage
        leftImage.visibility = if (hasDiary) View.VISIBLE else View.GONE
        // Clearing before returning stops a recycled cell from showing the image of the day it
        // last held.
        if (!hasDiary) {
            clearImage(leftImage)
            return
        }

        // Only the first diary of the day is drawn, and the cast requires diaryList to hold Diary
        // objects.
        val diary = diaries.first() as Diary
        val imageUrl = diary.emjPath.orEmpty()
        val createTime = Calendar.getInstance().apply {
            timeInMillis = diary.date
        }
        val diaryMonth = createTime.get(Calendar.MONTH)

        // When emjType is 0, emjPath is parsed as a theme number: "3" gives theme 3, and a
        // non-numeric value is logged and falls back to 0; the diary's own month also selects the
        // resource.
        if (diary.emjType == 0) {
            clearImage(leftImage)
            val theme = try {
                imageUrl.toInt()
            } catch (e: Exception) {
                android.util.Log.e("CalendarDayAdapter", e.toString())
                0
            }
            leftImage.setImageResource(DiaryUtils.getThemeResourceId(leftImage.context, theme, diaryMonth))
            return
        }

        val id = ImageUtils.resolveImagePath(imageUrl, "")
        // Web URLs go straight to Glide; anything else must resolve to a non-empty local path,
        // loaded with a cross-fade, or the view is cleared.
        when {
            imageUrl.startsWith("http://") || imageUrl.startsWith("https://") ->
                Glide.with(leftImage.context).load(imageUrl).into(leftImage)

            id.isNotEmpty() -> {
                Glide.with(leftImage.context)
                    .load(File(id))
                    .transition(DrawableTransitionOptions.withCrossFade())
                    .into(leftImage)
            }

            else ->
                clearImage(leftImage)
        }
    }

    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        val binding = (holder as? BindingHolder<*>)?.binding
        if (binding is ImageCardBinding) {
            clearImage(binding.leftImage)
        }
        super.onViewRecycled(holder)
    }

    fun applyLayout(binding: ImageCardBinding) {
        binding.root.setSquareWithWidth(true)
        // Ceiling division by 7: 31 days give (31 + 6) / 7 = 5 rows, 36 days give 6.
        val rows = if (gridMode) (items.size + 6) / 7 else 0
        binding.root.setGridRowsToFit(rows)
        with(binding.root.layoutParams as ViewGroup.MarginLayoutParams) {
            // setMargins takes pixels, not dp.
            width = ViewGroup.LayoutParams.MATCH_PARENT
            height = ViewGroup.LayoutParams.WRAP_CONTENT
            setMargins(12, 5, 12, 5)
            binding.root.layoutParams = this
        }
    }
}
