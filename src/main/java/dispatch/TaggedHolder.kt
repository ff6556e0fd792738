package dispatch

import android.content.Context
import android.util.SparseBooleanArray
import appbar.ToolbarMenuCallback
import bidi.DirectionAlgorithm
import bidi.DirectionHeuristics
import app.util.PrimitiveBuffer
import checks.Checks
import com.google.android.gms.internal.play_billing.zzc
import com.google.android.gms.internal.play_billing.zzji
import com.google.android.gms.internal.playcore_hsdp.zzg
import com.google.android.play.core.hsdp.service.HsdpDeepLinkServiceFactory
import app.diary.media.DiaryAttachmentCounts
import app.diary.media.MediaType2
import kotlin.NoWhenBranchMatchedException
import events.BillingLogEntry
import app.net.params.DiaryFeedParams
import menu.ConstraintsContainer
import menu.MenuCallback
import playback.AppInfo
import playback.PlaybackSource
import playback.Sticker
import serialization.JsonEscaper
import session.ConfirmDialog2
import session.ItemStatus
import session.SessionClock
import session.SessionListener
import session.SessionOptions
import sink.EventSink
import tracking.TrackerHolder

open class TaggedHolder : ItemStatus, SessionListener, zzg, MenuCallback {
    @JvmField
    var tag: Int

    @JvmField
    var value: Any? = null

    @JvmField
    var flag = false

    constructor(playbackSource: PlaybackSource, clock: SessionClock, options: SessionOptions, dialog: ConfirmDialog2) {
        this.tag = 6
        this.value = EventSink(playbackSource, clock, options, dialog)
    }

    constructor(algorithm: DirectionAlgorithm, z: Boolean) : this(algorithm, 7) {
        this.flag = z
    }

    constructor(params: DiaryFeedParams, z: Boolean) {
        this.tag = 4
        this.value = params
        this.flag = z
    }

    constructor(obj: Any?, tag: Int) {
        this.tag = tag
        this.value = obj
    }

    constructor(obj: Any?, z: Boolean, tag: Int) {
        this.tag = tag
        this.value = obj
        this.flag = z
    }

    constructor(z: Boolean, obj: Any?, tag: Int) {
        this.tag = tag
        this.flag = z
        this.value = obj
    }

    constructor(tag: Int, z: Boolean) {
        this.tag = tag
    }

    constructor(buffer: PrimitiveBuffer?) {
        this.tag = 13
        this.value = buffer
        this.flag = true
    }

    constructor(tag: Int) {
        this.tag = tag
        // Tag 8 holds a LinkedHashSet. Every other tag holds a SparseBooleanArray, which build and
        // append rely on.
        when (tag) {
            8 -> this.value = LinkedHashSet<Any?>()
            else -> this.value = SparseBooleanArray()
        }
    }

    fun isFinished(): Boolean {
        return this.flag
    }

    fun lock() {
        this.flag = true
    }

    /**
     * One-shot. After build, both build and append fail their state checks until reset() clears
     * flag.
     */
    fun build(): Sticker {
        Checks.checkState(!this.flag)
        this.flag = true
        val sparseBooleanArray = this.value as SparseBooleanArray
        return Sticker(sparseBooleanArray)
    }

    fun prepare() {
    }

    fun reset() {
        this.flag = false
    }

    fun unlock() {
        this.flag = false
    }

    fun release() {
    }

    /**
     * flag guards against re-entry while the panel is closing. It is cleared again once
     * onPanelClosed returns.
     */
    override fun closePanel(menu: ConstraintsContainer?, isExternal: Boolean) {
        if (this.flag) {
            return
        }
        this.flag = true
        val callback = this.value as ToolbarMenuCallback
        val menuView = callback.actionBar.toolbar.menuView
        if (menuView != null) {
            val presenter = menuView.mPresenter
            if (presenter != null) {
                presenter.hideOverflowMenu()
                val buttonPopup = presenter.actionButtonPopup
                if (buttonPopup != null && buttonPopup.isShowing()) {
                    buttonPopup.popup.dismiss()
                }
            }
        }
        callback.windowCallback.onPanelClosed(108, menu)
        this.flag = false
    }

    override fun openPanel(menu: ConstraintsContainer?): Boolean {
        (this.value as ToolbarMenuCallback).windowCallback.onMenuOpened(108, menu)
        return true
    }

    /**
     * Calls are forwarded to the EventSink only while flag is set, which is done by lock() and
     * cleared by unlock().
     */
    @Synchronized
    override fun flush() {
        if (this.flag) {
            (this.value as EventSink).flush()
        }
    }

    override fun drain() {
        if (this.flag) {
            (this.value as EventSink).drain()
        }
    }

    @Synchronized
    override fun onEvent(trackedSession: AppInfo?, timeoutMicros: Long) {
        if (this.flag) {
            (this.value as EventSink).onEvent(trackedSession, timeoutMicros)
        }
    }

    override fun handle(trackedSession: AppInfo?) {
        if (this.flag) {
            (this.value as EventSink).handle(trackedSession)
        }
    }

    @Synchronized
    override fun stop() {
        if (this.flag) {
            (this.value as EventSink).stop()
        }
    }

    override fun zza(): Any? {
        return HsdpDeepLinkServiceFactory.`_lambda$createInternal$0`(this.value as Context?, this.flag)
    }

    fun logBillingEvent(billingResult: zzji?) {
        // Here flag means initialization failed, so logging is skipped.
        if (this.flag) {
            zzc.zzn("BillingLogger", "Skipping logging since initialization failed.")
            return
        }
        // Logging failures are swallowed so that billing flow never fails because of logging.
        try {
            (this.value as TrackerHolder).log(BillingLogEntry(billingResult, null))
        } catch (fail: Throwable) {
            zzc.zzn("BillingLogger", "logging failed.")
        }
    }

    fun writeByte(b: Byte) {
        (this.value as PrimitiveBuffer).appendText(b.toLong().toString())
    }

    fun writeChar(c: Char) {
        val buffer = this.value as PrimitiveBuffer
        val oldLength = buffer.size
        // Ensures room for one more char before writing past the old size.
        buffer.ensureCharCapacity(oldLength, 1)
        val data = buffer.data as CharArray
        val oldLength2 = buffer.size
        buffer.size = oldLength2 + 1
        data[oldLength2] = c
    }

    fun writeShort(s: Short) {
        (this.value as PrimitiveBuffer).appendText(s.toLong().toString())
    }

    fun writeInt(i: Int) {
        (this.value as PrimitiveBuffer).appendText(i.toLong().toString())
    }

    fun writeLong(l: Long) {
        (this.value as PrimitiveBuffer).appendText(l.toString())
    }

    fun writeString(v: String) {
        (this.value as PrimitiveBuffer).appendText(v)
    }

    /**
     * Writes value as a double-quoted string. It first copies the whole string unescaped, then
     * rewrites from the first character that needs escaping.
     */
    fun writeEscapedString(value: String) {
        val buffer = this.value as PrimitiveBuffer
        // Room for the text plus both quotes, so the closing quote at chars[end] fits when nothing
        // needs escaping.
        buffer.ensureCharCapacity(buffer.size, value.length + 2)
        val chars = buffer.data as CharArray
        val quoteIndex = buffer.size
        val start = quoteIndex + 1
        chars[quoteIndex] = '\"'
        val length = value.length
        value.toCharArray(chars, start, 0, length)
        val end = length + start
        for (index in start until end) {
            val current = chars[index]
            val flags = JsonEscaper.escapeFlags
            if (current.code < flags.size && flags[current.code] != 0.toByte()) {
                // A character needs escaping: rewrite the rest of the string from this position on
                var position = index
                val inputLength = value.length
                // index - start maps the buffer position back to the source index, so escaping
                // resumes at the first flagged character and overwrites the unescaped copy.
                for (sourceIndex in index - start until inputLength) {
                    // Two chars are reserved on every step because a backslash escape writes two
                    // chars.
                    buffer.ensureCharCapacity(position, 2)
                    val ch = value[sourceIndex]
                    val escapeFlags = JsonEscaper.escapeFlags
                    if (ch.code >= escapeFlags.size) {
                        val target = buffer.data as CharArray
                        target[position] = ch
                        position++
                    } else {
                        // A marker of 0 copies the char, 1 uses the full string from
                        // JsonEscaper.escapes, and any other value is written as a backslash
                        // followed by the marker as a char.
                        val marker = escapeFlags[ch.code]
                        if (marker.toInt() == 0) {
                            val target = buffer.data as CharArray
                            target[position] = ch
                            position++
                        } else if (marker.toInt() == 1) {
                            val escape = JsonEscaper.escapes[ch.code]!!
                            // An escapes entry can be longer than the two chars reserved above.
                            buffer.ensureCharCapacity(position, escape.length)
                            val target = buffer.data as CharArray
                            escape.toCharArray(target, position, 0, escape.length)
                            position = escape.length + position
                            buffer.size = position
                        } else {
                            val target = buffer.data as CharArray
                            target[position] = '\\'
                            target[position + 1] = marker.toInt().toChar()
                            position += 2
                            buffer.size = position
                        }
                    }
                }
                // The escaped text can end up longer than the earlier reservation, so the closing
                // quote needs its own capacity check.
                buffer.ensureCharCapacity(position, 1)
                (buffer.data as CharArray)[position] = '\"'
                buffer.size = position + 1
                return
            }
        }
        chars[end] = '\"'
        buffer.size = end + 1
    }

    fun computeOffset(type: MediaType2): Int {
        val counts = this.value as DiaryAttachmentCounts
        val count: Int = when (type.ordinal) {
            0 -> {
                counts.photos
            }

            1 -> {
                counts.videos
            }

            2 -> {
                counts.audio
            }

            3 -> {
                counts.freeStickers
            }

            else -> throw NoWhenBranchMatchedException(false)
        }
        // The limits depend on flag. When flag is false, only photos allow any items (3).
        val limit = when (type.ordinal) {
            0 -> {
                if (this.flag) 8 else 3
            }

            1 -> {
                if (this.flag) 1 else 0
            }

            2 -> {
                if (this.flag) 3 else 0
            }

            3 -> {
                if (this.flag) 6 else 0
            }

            else -> throw NoWhenBranchMatchedException(false)
        }
        // Clamped at 0 so an over-limit count gives no room rather than a negative offset. With
        // flag set and 5 photos the result is 8 - 5 = 3; with flag clear it is 3 - 5 = -2, which
        // becomes 0.
        val remaining = limit - count
        return if (remaining < 0) {
            0
        } else remaining
    }

    fun append(key: Int) {
        Checks.checkState(!this.flag)
        (this.value as SparseBooleanArray).append(key, true)
    }

    override fun toString(): String {
        // Only tag 3 has a custom text form; flag selects the fixed "FALL_THROUGH" label.
        return if (this.tag == 3) {
            if (this.flag) "FALL_THROUGH" else this.value.toString()
        } else {
            super.toString()
        }
    }

    /**
     * Scans at most count chars; the first strong direction found decides. If none is found, or
     * there is no algorithm, the result falls back to flag.
     */
    fun checkDirectionality(str: CharSequence?, count: Int): Boolean {
        if (str == null || count < 0 || str.length - count < 0) {
            throw IllegalArgumentException()
        }
        if (this.value as DirectionAlgorithm? == null) {
            return isFinished()
        }
        // 0 = right-to-left, 1 = left-to-right, 2 = no strong direction found yet
        var state = 2
        var index = 0
        while (index < count && state == 2) {
            val directionality = Character.getDirectionality(str[index])
            val defaultHeuristic = DirectionHeuristics.defaultHeuristic
            // Character directionality codes: 0 is left-to-right, 1 and 2 are right-to-left, 14
            // and 15 are left-to-right embedding/override, and 16 and 17 are right-to-left
            // embedding/override.
            state = when (directionality.toInt()) {
                0 -> 1
                1, 2 -> 0
                14, 15 -> 1
                16, 17 -> 0
                else -> 2
            }
            index++
        }
        var rtl = true
        if (state != 0) {
            rtl = if (state != 1) {
                isFinished()
            } else {
                false
            }
        }
        return rtl
    }
}
