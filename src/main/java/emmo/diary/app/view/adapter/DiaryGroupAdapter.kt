/*
 * Shows pages of diary media grouped by month, where each bound item is one page's list of month
 * sections. A non-empty list becomes a nested grid fed by a ConcatAdapter with a date-header
 * adapter and a media-wall adapter per section; an empty one shows a load-state message instead.
 * updateLayout later fits the grid to the view's width in dp and the current wall style by setting
 * span count, padding and spacing decoration, rebinding the media adapters and keeping the scroll
 * position. setStyle changes the style all pages share and reruns updateLayout on every
 * RecyclerView recorded in listenedRecyclers, which onBindViewHolder fills the first time it sees
 * each one.
 */
package emmo.diary.app.view.adapter

import android.view.View
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import emmo.diary.base.BaseBindingAdapter
import emmo.diary.base.BindingHolder
import app.binding.LoadStateRecyclerBinding2
import app.util2.CommonUtils
import common.ResourceUtils
import app.grid.QuickSpanSizeLookup
import androidx.core.graphics.Insets
import app.content.InsMonthSection
import app.diary.ui.ItemClickHandler
import ui.WallLayout
import app.diary.ui.WallLayoutStyle
import java.util.WeakHashMap
import kotlin.math.abs
import kotlin.math.floor
import kotlin.math.max
import kotlin.math.min
import emmo.diary.app.R

class DiaryGroupAdapter : BaseBindingAdapter<List<InsMonthSection>, LoadStateRecyclerBinding2>() {

    /**
     * Weak keys record which nested RecyclerViews already have a layout-change listener, so
     * rebinding the same view adds no second one, and views no longer referenced elsewhere can be
     * collected.
     */
    val listenedRecyclers = WeakHashMap<RecyclerView, Unit>()
    /**
     * Only its bottom value is used, and updateLayout adds it to the bottom padding.
     */
    var insets: Insets? = null
    private var style: WallLayoutStyle = WallLayoutStyle.POLAROID

    override fun onBindViewHolder(
        holder: BindingHolder<LoadStateRecyclerBinding2>,
        position: Int,
        item: List<InsMonthSection>?
    ) {
        if (item == null) return

        with(holder.binding) {
            // Nothing reloads a page (its layout is shared with the author search, which listens): no pull, no load-more.
            srl.setEnableRefresh(false)
            srl.setEnableLoadMore(false)
            // An empty list hides the grid. Pages 0 to 3 each get their own subtitle under a
            // shared title; a later position still makes the load-state view visible but never
            // calls showState.
            if (item.isEmpty()) {
                rv.visibility = View.GONE
                loadState.apply {
                    val texts = when (position) {
                        0 -> {
                            ResourceUtils.getString(R.string.diary_group_empty_title) to ResourceUtils.getString(R.string.diary_group_empty_0)
                        }

                        1 -> {
                            ResourceUtils.getString(R.string.diary_group_empty_title) to ResourceUtils.getString(R.string.diary_group_empty_1)
                        }

                        2 -> {
                            ResourceUtils.getString(R.string.diary_group_empty_title) to ResourceUtils.getString(R.string.diary_group_empty_2)
                        }

                        3 -> {
                            ResourceUtils.getString(R.string.diary_group_empty_title) to ResourceUtils.getString(R.string.diary_group_empty_3)
                        }

                        else -> null
                    }
                    if (texts != null) {
                        val (title, subtitle) = texts
                        showState(null, title, subtitle, null, null)
                    }
                }
                loadState.visibility = View.VISIBLE
                return@with
            }

            rv.visibility = View.VISIBLE

            val sectionAdapters = mutableListOf<RecyclerView.Adapter<*>>()
            val sectionStartPositions = mutableSetOf<Int>()
            var currentPosition = 0
            for (monthSection in item) {
                // A section takes one header position plus one per attachment, so sections with 3
                // and 5 attachments start at 0 and 4; these start positions go to the span lookup.
                sectionStartPositions.add(currentPosition)

                val headerAdapter = DiaryDateHeaderAdapter().apply {
                    submitList(listOf(monthSection.monthDate))
                }

                val mediaAdapter = DiaryMediaWallAdapter().apply {
                    wallStyle = this@DiaryGroupAdapter.style
                    submitList(monthSection.attachments)
                    CommonUtils.setPrimaryClickListener(this, ItemClickHandler(rv, 6))
                }

                sectionAdapters.add(headerAdapter)
                sectionAdapters.add(mediaAdapter)

                val itemsInSection = 1 + monthSection.attachments.size
                currentPosition += itemsInSection
            }

            val concatAdapter = ConcatAdapter(*sectionAdapters.toTypedArray())
            // The initial span count, 2 for polaroid and 3 otherwise, equals the minimum column
            // count that updateLayout computes.
            rv.layoutManager = GridLayoutManager(rv.context, if (style == WallLayoutStyle.POLAROID) 2 else 3).apply {
                setSpanSizeLookup(
                    QuickSpanSizeLookup(
                        sectionStartPositions,
                        this
                    )
                )
            }
            rv.adapter = concatAdapter

            // The listener is added only on the first bind of a given RecyclerView.
            if (!listenedRecyclers.containsKey(rv)) {
                listenedRecyclers[rv] = Unit
                rv.addOnLayoutChangeListener(EmmoAdapterListener(0, rv, this@DiaryGroupAdapter))
            }

            rv.post(ScrollToPositionRunnable(this@DiaryGroupAdapter, rv, 0))

            loadState.hide()
        }
    }

    /**
     * Refits the grid to the view's current width. It returns early when the view lacks a
     * GridLayoutManager or ConcatAdapter, or has zero width, as before its first layout.
     */
    fun updateLayout(view: RecyclerView) {
        val manager = view.layoutManager as? GridLayoutManager ?: return
        val concatAdapter = view.adapter as? ConcatAdapter ?: return
        // The fling is stopped first so the first visible position and its offset below the top
        // padding stay valid until they are restored at the end.
        view.stopScroll()
        val firstVisiblePosition = manager.findFirstVisibleItemPosition()
        val topOffset = manager.findViewByPosition(firstVisiblePosition)?.top?.minus(view.paddingTop) ?: 0
        val density = view.resources.displayMetrics.density
        val availableWidthDp = view.width / density
        if (availableWidthDp <= 0) return

        val isPolaroid = style == WallLayoutStyle.POLAROID
        // Spacing, side inset (both in dp) and column count for the current width
        val layout = if (abs(availableWidthDp) <= Float.MAX_VALUE && availableWidthDp > 0f && availableWidthDp <= 1.0737418E9f) {
            if (!isPolaroid) {
                // Non-polaroid, 360dp: itemSize min(max(0, 357/3), 160) = 119, columns max(3,
                // 361/120 = 3) = 3, spacing min(1, 360/2) = 1dp, no side inset.
                val itemSize = min(max(0f, (availableWidthDp - 3) / 3), 160f)
                val columns = max(3, ((availableWidthDp + 1) / (itemSize + 1)).toInt())
                WallLayout(min(1f, availableWidthDp / (columns - 1)), 0f, columns)
            } else {
                // Polaroid, 400dp: 360 remain after two 20dp margins, columns max(2, 380/220 = 1)
                // = 2, spacing 20. Cells are floor(min(200, 340/2)) = 170, so the used width is
                // 360 and the side inset is (400 - 360) / 2 = 20. columns is at least 2, so
                // gapCount is never zero.
                val contentWidth = max(0f, availableWidthDp - min(20f, availableWidthDp / 2) * 2)
                val columns = max(2, ((20 + contentWidth) / 220).toInt())
                val gapCount = (columns - 1).toFloat()
                val spacing = min(20f, contentWidth / gapCount)
                val totalSpacing = gapCount * spacing
                val remainingWidth = max(0f, contentWidth - totalSpacing)
                val usedWidth = columns * floor(min(200f, remainingWidth / columns)) + totalSpacing
                WallLayout(spacing, max(0f, (availableWidthDp - usedWidth) / 2), columns)
            }
        } else {
            // Widths that are not finite or lie beyond that range fall back to the minimum column
            // count with no spacing or inset.
            WallLayout(0f, 0f, if (!isPolaroid) 3 else 2)
        }
        // The layout values are in dp; they become pixels by multiplying by density and
        // truncating.
        val columnSpacingPx = (layout.spacing * density).toInt()
        val horizontalInsetPx = (layout.horizontalInset * density).toInt()
        val headerOffsetPx = if (isPolaroid) (12 * density).toInt() else 0
        val footerOffsetPx = if (isPolaroid) (20 * density).toInt() else 0
        val bottomInsetPx = insets?.bottom ?: 0
        view.setPadding(horizontalInsetPx, headerOffsetPx, horizontalInsetPx, footerOffsetPx + bottomInsetPx)

        manager.spanCount = layout.columns
        // Both span caches are cleared because the span count just changed.
        manager.spanSizeLookup.invalidateSpanIndexCache()
        manager.spanSizeLookup.invalidateSpanGroupIndexCache()

        var totalItemCount = 0
        var mediaItemCount = 0
        for (adapter in concatAdapter.adapters) {
            totalItemCount += adapter.itemCount
            // mediaItemCount is overwritten for each media adapter, so it ends as the count of the
            // last section. Each media adapter also takes the current style and rebinds.
            if (adapter is DiaryMediaWallAdapter) {
                mediaItemCount = adapter.itemCount
                adapter.wallStyle = style
                adapter.notifyDataSetChanged()
            }
        }
        // First position of the last row of the last media section
        val lastRowStartPosition =
            totalItemCount - ((mediaItemCount - 1).coerceAtLeast(0) % layout.columns + 1)

        // Example for the value above: 20 items in all, 7 in the last media section and 3 columns
        // give 20 - (6 % 3 + 1) = 19; with no media items it is the total minus 1. Only a
        // GridSpacingItemDecoration at index 0 is reused; otherwise a new one is added.
        val existingDecoration = if (view.itemDecorationCount > 0) view.getItemDecorationAt(0) as? GridSpacingItemDecoration else null

        if (existingDecoration == null) {
            view.addItemDecoration(GridSpacingItemDecoration().apply {
                spacing = columnSpacingPx
                spanCount = lastRowStartPosition
            })
        } else {
            existingDecoration.spacing = columnSpacingPx
            existingDecoration.spanCount = lastRowStartPosition
        }

        view.invalidateItemDecorations()
        // A negative position means nothing was visible, so no scroll is restored.
        if (firstVisiblePosition >= 0) {
            manager.scrollToPositionWithOffset(firstVisiblePosition, topOffset)
        }
    }

    /**
     * Setting the same style again does nothing; a new style relayouts every recorded
     * RecyclerView, iterating over a copy of the keys.
     */
    fun setStyle(newStyle: WallLayoutStyle) {
        if (this.style != newStyle) {
            this.style = newStyle
            listenedRecyclers.keys.toList().forEach { updateLayout(it) }
        }
    }
}
