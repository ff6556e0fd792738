/*
 * Holds an int tag, an untyped value and a boolean flag, where the constructor used decides what
 * value contains and each method casts value to the type it needs. The write methods treat value
 * as a PrimitiveBuffer of chars: they append decimal text, single chars, or a double-quoted string
 * escaped using the JsonEscaper tables. computeOffset treats value as DiaryAttachmentCounts and
 * uses flag to choose per-type limits. lock, unlock and reset change flag, while isFinished and
 * toString read it. Calling a method whose cast does not match the stored value throws
 * ClassCastException.
 */
package dispatch

import android.util.SparseBooleanArray
import app.util.PrimitiveBuffer
import app.diary.media.DiaryAttachmentCounts
import app.diary.media.MediaType2
import kotlin.NoWhenBranchMatchedException
import app.net.params.DiaryFeedParams
import serialization.JsonEscaper

open class TaggedHolder {
    @JvmField
    var tag: Int

    @JvmField
    var value: Any? = null

    @JvmField
    var flag = false

    constructor(params: DiaryFeedParams, flag: Boolean) {
        this.tag = 4
        this.value = params
        this.flag = flag
    }

    constructor(value: Any?, tag: Int) {
        this.tag = tag
        this.value = value
    }

    constructor(value: Any?, flag: Boolean, tag: Int) {
        this.tag = tag
        this.value = value
        this.flag = flag
    }

    constructor(flag: Boolean, value: Any?, tag: Int) {
        this.tag = tag
        this.flag = flag
        this.value = value
    }

    constructor(tag: Int, flag: Boolean) {
        this.tag = tag
    }

    /**
     * Sets tag 13 with flag true, and stores the buffer that all write methods cast value to.
     */
    constructor(buffer: PrimitiveBuffer?) {
        this.tag = 13
        this.value = buffer
        this.flag = true
    }

    /**
     * Tag 8 gets an insertion-ordered set and every other tag gets a SparseBooleanArray, so value
     * is never null after this constructor.
     */
    constructor(tag: Int) {
        this.tag = tag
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

    fun writeByte(b: Byte) {
        (this.value as PrimitiveBuffer).appendText(b.toLong().toString())
    }

    /**
     * Reserves one slot at the current size, then stores c at the old size and advances size by
     * one.
     */
    fun writeChar(c: Char) {
        val buffer = this.value as PrimitiveBuffer
        val oldLength = buffer.size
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
     * Reserves room for the text plus both quotes, writes the opening quote and copies the whole
     * string after it. It then scans the copy, and if no character is flagged it only appends the
     * closing quote.
     */
    fun writeEscapedString(value: String) {
        val buffer = this.value as PrimitiveBuffer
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
            // Characters whose code is past the end of the flags table never count as needing
            // escapes; a nonzero entry switches to the rewrite path.
            if (current.code < flags.size && flags[current.code] != 0.toByte()) {
                // A character needs escaping: rewrite the rest of the string from this position on
                var position = index
                val inputLength = value.length
                // The rewrite starts at the source index matching the first flagged char and
                // overwrites the copied tail. For example, with start 5 and the first flag at
                // index 7, it resumes at source index 2 and writes from position 7.
                for (sourceIndex in index - start until inputLength) {
                    buffer.ensureCharCapacity(position, 2)
                    val ch = value[sourceIndex]
                    val escapeFlags = JsonEscaper.escapeFlags
                    if (ch.code >= escapeFlags.size) {
                        val target = buffer.data as CharArray
                        target[position] = ch
                        position++
                    } else {
                        val marker = escapeFlags[ch.code]
                        if (marker.toInt() == 0) {
                            val target = buffer.data as CharArray
                            target[position] = ch
                            position++
                        } else if (marker.toInt() == 1) {
                            val escape = JsonEscaper.escapes[ch.code]!!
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
                buffer.ensureCharCapacity(position, 1)
                (buffer.data as CharArray)[position] = '\"'
                buffer.size = position + 1
                return
            }
        }
        chars[end] = '\"'
        buffer.size = end + 1
    }

    /**
     * Returns limit minus count, with negative results clamped to 0. With ordinal 0, flag true and
     * 5 photos, the result is 8−5=3; with flag false it is 3−5, which becomes 0. Ordinals above 3
     * throw.
     */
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

            else -> throw NoWhenBranchMatchedException()
        }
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

            else -> throw NoWhenBranchMatchedException()
        }
        val remaining = limit - count
        return if (remaining < 0) {
            0
        } else remaining
    }

    /**
     * For tag 3, a set flag prints FALL_THROUGH; otherwise it prints value's string form, which is
     * "null" when value is null.
     */
    override fun toString(): String {
        return if (this.tag == 3) {
            if (this.flag) "FALL_THROUGH" else this.value.toString()
        } else {
            super.toString()
        }
    }

}
