package emmo.diary.app.view

import android.content.Context
import android.graphics.Color
import android.text.Spanned
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.text.style.ImageSpan
import android.util.AttributeSet
import android.view.MotionEvent
import app.content.AttachAttr
import app.content.ForegroundAttr
import app.content.TodoAttr
import app.diary.media.DiaryColorRange
import app.diary.media.DiaryUtils
import app.diary.media.MultiKeyComparator
import app.view.thumbnail.FileSpan
import app.view.thumbnail.PhotoSpan
import app.view.thumbnail.SpanClickMovement
import app.view.thumbnail.TagSpan
import app.view.thumbnail.VideoSpan
import app.diary.ui.ActionClickSpan
import app.diary.ui.CheckboxToggleSpan
import app.diary.ui.ItemComparator
import java.util.WeakHashMap

class DiaryEditText(context: Context, attributeSet: AttributeSet) :
    EmmoEditText(context, attributeSet) {
    /**
     * Weak keys let an entry disappear once its span is no longer referenced; values are copies
     * made in setSpanAttributes.
     */
    private val imageAttrs = WeakHashMap<ImageSpan, AttachAttr>()

    /**
     * Puts c on a line of its own at the cursor and returns the offset of c. For example, text
     * "ab" with the cursor at 2 gets "\nX\n" inserted, and the method returns 3. With no valid
     * selection the text end is used, and the cursor is moved past the insert.
     */
    fun insertCharOnOwnLine(c: Char): Int {
        val text = this.getText()
        var selectionStart = this.getSelectionStart()
        var selectionValid = selectionStart in 0..text.length
        if (!selectionValid) {
            selectionStart = text.length
        }
        val prefixNewline = if (selectionStart > 0 && text[selectionStart - 1] != '\n') 1 else 0
        val entry = buildString {
            if (prefixNewline != 0) append('\n')
            append(c)
            append('\n')
        }
        text.insert(selectionStart, entry)
        if (!selectionValid) {
            this.setSelection(entry.length + selectionStart)
        }
        return selectionStart + prefixNewline
    }

    /**
     * Accepts only non-empty ranges inside the text: with length 5, (2,5) passes but (3,3) and
     * (4,6) do not.
     */
    fun isValidRange(start: Int, end: Int) = start >= 0 && end > start && end <= this.getText().length

    fun collectMediaSpans(): ArrayList<AttachAttr> {
        val list = ArrayList<AttachAttr>()
        val text = this.getText()
        // PhotoSpan, VideoSpan and FileSpan map to types 1, 2 and 3 with a default width of 480;
        // any other ImageSpan is skipped.
        val imageSpans1 = text.getSpans(0, text.length, ImageSpan::class.java)
        for (span in imageSpans1) {
            val start = text.getSpanStart(span)
            val end = text.getSpanEnd(span)
            when (span) {
                is PhotoSpan -> list.add(
                    AttachAttr(
                        start = start,
                        end = end,
                        type = 1,
                        width = 480.0,
                        path = span.path
                    )
                )

                is VideoSpan -> list.add(
                    AttachAttr(
                        start = start,
                        end = end,
                        type = 2,
                        width = 480.0,
                        path = span.path
                    )
                )

                is FileSpan -> list.add(
                    AttachAttr(
                        start = start,
                        end = end,
                        type = 3,
                        width = 480.0,
                        path = span.path
                    )
                )
            }
        }
        // This second pass overlays stored metadata, including a real width, onto the entry with
        // the same start and type; only the first such entry is updated.
        val imageSpans2 = text.getSpans(0, text.length, ImageSpan::class.java)
        for (span in imageSpans2) {
            val attachAttr = this.imageAttrs[span]
            if (attachAttr != null) {
                val attrStart = text.getSpanStart(span)
                list.firstOrNull { it.start == attrStart && it.type == attachAttr.type }
                    ?.apply {
                        remoteUrl = attachAttr.remoteUrl
                        duration = attachAttr.duration
                        fileSizeBytes = attachAttr.fileSizeBytes
                        width = attachAttr.width
                        height = attachAttr.height
                    }
            }
        }
        if (list.size > 1) {
            list.sortWith(ItemComparator(0))
        }
        return list
    }

    /**
     * Span bounds are clamped to the text and empty ranges dropped before merging. Each color
     * keeps only its RGB bits, e.g. 0xFFFF2F3D becomes "#FF2F3D".
     */
    fun collectColorSpans(): ArrayList<ForegroundAttr> {
        val text = this.getText()
        val colorSpans = text.getSpans(0, text.length, ForegroundColorSpan::class.java)
        val list = ArrayList<DiaryColorRange>()
        for (span in colorSpans) {
            val start = text.getSpanStart(span).coerceAtLeast(0)
            val end = text.getSpanEnd(span).coerceAtMost(text.length)
            val range =
                if (start < end) DiaryColorRange(start, end, span.foregroundColor) else null
            range?.let { list.add(it) }
        }
        val mergedIntervals = DiaryUtils.mergeIntervals(list)
        val attrs = ArrayList<ForegroundAttr>(mergedIntervals.size)
        for (range in mergedIntervals) {
            attrs.add(
                ForegroundAttr(
                    start = range.start,
                    end = range.end,
                    color = "#%06X".format((range.color as Int) and 16777215)
                )
            )
        }
        return attrs
    }

    fun collectTagSpans(): ArrayList<TodoAttr> {
        val list = ArrayList<TodoAttr>()
        val text = this.getText()
        val tagSpans = text.getSpans(0, text.length, TagSpan::class.java)
        for (span in tagSpans) {
            val start = text.getSpanStart(span)
            val end = text.getSpanEnd(span)
            // The span's current checked state is captured, so calling this again after a toggle
            // gives the new state.
            list.add(TodoAttr(start = start, end = end, isChecked = span.checked))
        }
        return list
    }

    fun setSpanAttributes(span: ImageSpan, attachAttr: AttachAttr) {
        // Storing a copy means later changes to the caller's object do not alter the saved
        // metadata.
        this.imageAttrs.put(span, attachAttr.copy())
    }

    /**
     * Out-of-range calls are ignored without error; the file span and the optional click span
     * share the same range.
     */
    fun applyLinkSpans(fileSpan: FileSpan, actionClickSpan: ActionClickSpan?, start: Int, end: Int) {
        if (this.isValidRange(start, end)) {
            this.getText().setSpan(fileSpan, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            actionClickSpan?.let {
                this.getText().setSpan(it, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
            this.setMovementMethod(false)
        }
    }

    /**
     * Keeps color spans non-overlapping: existing ranges are cut around [start, end), the new
     * range is added, and the list is sorted. Abutting same-color ranges are then joined. For
     * example, red [0,10) with blue applied to [3,5) becomes red [0,3), blue [3,5), red [5,10).
     */
    fun applyForegroundColor(start: Int, end: Int, color: String) {
        if (this.isValidRange(start, end)) {
            val text = this.getText()
            val colorSpans = text.getSpans(0, text.length, ForegroundColorSpan::class.java)
            val list = ArrayList<DiaryColorRange>()
            for (span in colorSpans) {
                val spanStart = text.getSpanStart(span)
                val spanEnd = text.getSpanEnd(span)
                val range =
                    if (spanStart < spanEnd) DiaryColorRange(spanStart, spanEnd, span.foregroundColor) else null
                range?.let { list.add(it) }
            }
            val newRange = DiaryColorRange(start, end, Color.parseColor(color))
            val updatedRanges = if (start >= end) list else {
                val tempList = ArrayList<DiaryColorRange>(list.size + 2)
                for (e in list) {
                    // Ranges that only touch the new range at an edge count as outside and are
                    // kept whole.
                    if (e.end <= newRange.start || e.start >= end) {
                        tempList.add(e)
                    } else {
                        if (e.start < newRange.start) {
                            tempList.add(e.copy(end = newRange.start))
                        }
                        if (e.end > newRange.end) {
                            tempList.add(e.copy(start = newRange.end))
                        }
                    }
                }
                tempList.add(newRange)
                if (tempList.size > 1) {
                    tempList.sortWith(MultiKeyComparator(0))
                }
                val finalList = ArrayList<DiaryColorRange>(tempList.size)
                for (e in tempList) {
                    val last = finalList.lastOrNull()
                    // Only the previous entry is compared, so joining relies on the sorted order;
                    // red [0,3) followed by red [3,5) becomes red [0,5).
                    if (last != null && last.end == e.start && last.color == e.color) {
                        finalList[finalList.lastIndex] = last.copy(end = e.end)
                    } else {
                        finalList.add(e)
                    }
                }
                finalList
            }
            // Spans are rebuilt only when the computed ranges differ from the current ones; then
            // every old ForegroundColorSpan is removed, including empty ones.
            if (updatedRanges != list) {
                colorSpans.forEach { text.removeSpan(it) }
                updatedRanges.forEach {
                    text.setSpan(ForegroundColorSpan(it.color as Int), it.start, it.end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                }
            }
        }
    }

    fun applyImageSpan(imageSpan: ImageSpan, clickableSpan: ClickableSpan?, start: Int, end: Int) {
        if (this.isValidRange(start, end)) {
            this.getText().setSpan(imageSpan, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            clickableSpan?.let {
                this.getText().setSpan(it, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
            this.setMovementMethod(false)
        }
    }

    fun applyTagSpan(tagSpan: TagSpan, checkboxSpan: CheckboxToggleSpan, start: Int, end: Int) {
        // Both spans cover the same range, and the checkbox span is required, unlike the optional
        // click spans elsewhere.
        if (start < this.getText().length && end <= this.getText().length && start < end) {
            this.getText().setSpan(tagSpan, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            this.getText().setSpan(checkboxSpan, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            this.setMovementMethod(false)
        }
    }

    fun applyMediaSpan(videoSpan: VideoSpan, clickableSpan: ClickableSpan?, start: Int, end: Int) {
        if (this.isValidRange(start, end)) {
            this.getText().setSpan(videoSpan, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            clickableSpan?.let {
                this.getText().setSpan(it, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
            this.setMovementMethod(false)
        }
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (event.action == MotionEvent.ACTION_DOWN) {
            val x = event.x.toInt()
            val y = event.y.toInt()
            // Converts the touch point into layout coordinates by removing total padding and
            // adding scroll before finding the text offset.
            val scrollX = x - this.getTotalPaddingLeft() + this.getScrollX()
            val scrollY = y - this.getTotalPaddingTop() + this.getScrollY()
            val layout = this.getLayout()
            if (layout != null) {
                val lineForVertical = layout.getLineForVertical(scrollY)
                val xFloat = scrollX.toFloat()
                val offsetForHorizontal = layout.getOffsetForHorizontal(lineForVertical, xFloat)
                val text: Spanned? = this.getText()
                val spans = text?.getSpans(offsetForHorizontal, offsetForHorizontal, ClickableSpan::class.java)
                if (!spans.isNullOrEmpty()) {
                    val firstSpan = spans[0]
                    val spanStart = this.getText().getSpanStart(firstSpan)
                    val spanEnd = this.getText().getSpanEnd(firstSpan)
                    val startX = layout.getPrimaryHorizontal(spanStart)
                    val endX = layout.getPrimaryHorizontal(spanEnd)
                    // A tap on a clickable span of an unfocused field goes to the movement method
                    if (xFloat >= startX && xFloat <= endX && !this.isFocused()) {
                        val movementMethod = this.movementMethod
                        if (movementMethod != null) {
                            val editable = this.getText()
                            if (editable != null) {
                                return movementMethod.onTouchEvent(this, editable, event)
                            }
                        }
                        // Without a movement method or text, the tap is reported as not handled
                        // rather than passed to the editor.
                        return false
                    }
                }
            }
        }
        return super.onTouchEvent(event)
    }

    /**
     * Always installs the shared SpanClickMovement; passing true also turns off focus, clicks and
     * long clicks for read-only display. The apply methods pass false so the field stays editable.
     */
    fun setMovementMethod(isInViewMode: Boolean) {
        this.setMovementMethod(SpanClickMovement.instance.value)
        if (isInViewMode) {
            this.setFocusable(false)
            this.setClickable(false)
            this.setLongClickable(false)
        }
    }
}
