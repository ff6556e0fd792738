/*
 * Holds static helpers for classifying network errors and breaking a list of line positions into
 * pages, alongside an abstract base with font and transition hooks. isRetryableError walks a
 * throwable's cause chain once, vetoing a retry on cancellation or TLS failure before accepting
 * common socket errors. paginate places page breaks at most 432 units apart, keeping each break
 * outside every span, using isWithinSpan as the inside test. When no break fits, it shifts the
 * blocking spans down and records each span's shift.
 */
package app.utils

import android.graphics.Typeface



import kotlinx.serialization.descriptors.PrimitiveKind
import kotlinx.serialization.descriptors.PrimitiveSerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptor

import java.lang.reflect.Field
import java.net.ConnectException
import java.net.NoRouteToHostException
import java.net.SocketException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import java.util.concurrent.CancellationException

import javax.net.ssl.SSLException

import app.codec.LineBreakResult
import app.codec.VerticalBounds

abstract class AppUtils {
	abstract fun setFont(value: Typeface, introducing: Boolean)
	
	abstract fun setTransitionIndex(model: Int)
	
	companion object {
		@JvmField
		var useAlphaApi: Boolean = true
		@JvmField
		var viewFlagsField: Field? = null
		@JvmField
		var viewFlagsFetched: Boolean = false
		
		private const val VISIBILITY_MASK: Int = 0x0000000C
		
		@JvmStatic
		fun registerSerializer(forClass: String, serializer: PrimitiveKind): SerialDescriptor {
			// Blank names and names of built-in serializers are refused by the library.
			return PrimitiveSerialDescriptor(forClass, serializer)
		}
		
		@JvmStatic
		fun isRetryableError(error: Throwable): Boolean {
			// Each cause from error downward, compared by identity.
			val skipped: MutableList<Throwable> = ArrayList()
			var it: Throwable? = error
			while (it != null) {
				var skip = false
				if (!skipped.isEmpty()) {
					for (element in skipped) {
						if (element === it) {
							skip = true
							break
						}
					}
				}
				// A cause seen before ends the walk, so a cyclic chain stops here
				if (skip) {
					break
				}
				skipped += it
				it = it.cause
			}
			for (err in skipped) {
				if (err is CancellationException || err is SSLException) {
					return false
				}
			}
			for (err in skipped) {
				if (err is UnknownHostException ||
					err is ConnectException ||
					err is NoRouteToHostException ||
					err is SocketTimeoutException ||
					err is SocketException
				) {
					return true
				}
			}
			return false
		}
		
		@JvmStatic
		fun paginate(fontLines: ArrayList<Float>, notebookLine: ArrayList<VerticalBounds>): LineBreakResult {
			val fonts = fontLines.distinct().sorted().toMutableList()
			val margins = notebookLine.toMutableList()
			val options = ArrayList<Float>(margins.size)
			for (index in 0 until margins.size) {
				options.add(0.0f)
			}
			for (margin in margins) {
				// NaN fails these comparisons, so each span must be finite, not inverted and no
				// taller than a page, or IllegalArgumentException is thrown.
				require(
					Math.abs(margin.start) <= Float.MAX_VALUE &&
						Math.abs(margin.end) <= Float.MAX_VALUE &&
						margin.end >= margin.start &&
						margin.end - margin.start <= 432.0f
				)
			}
			var lastLine = fonts.lastOrNull() ?: 0.0f
			var currentLine = 0.0f
			while (currentLine < lastLine - 0.01f) {
				val candidates = ArrayList<Float>()
				for (font in fonts) {
					// Candidates lie past the current break and within one page of it, with 0.01
					// tolerance.
					if (font > currentLine + 0.01f && font <= currentLine + 432.0f + 0.01f) {
						candidates.add(font)
					}
				}
				// Take the last line within a page that no margin span crosses
				var next: Float? = null
				val previous = candidates.listIterator(candidates.size)
				search@ while (previous.hasPrevious()) {
					val candidate = previous.previous()
					for (margin in margins) {
						if (isWithinSpan(candidate, margin)) {
							continue@search
						}
					}
					next = candidate
					break
				}
				if (next != null) {
					currentLine = next
				} else {
					// Break at the last line in reach and push the spans it crosses down to it
					currentLine = candidates.lastOrNull()
						?: throw IllegalStateException("Notebook line exceeds a page")
					val crossed = ArrayList<Int>()
					for (index in margins.indices) {
						if (isWithinSpan(currentLine, margins[index])) {
							crossed.add(index)
						}
					}
					for (index in crossed) {
						val margin = margins[index]
						val offset = currentLine - margin.start
						margins[index] = VerticalBounds(currentLine, margin.end + offset)
						options[index] = options[index] + offset
					}
					var lowestEnd: Float? = null
					val ends = margins.iterator()
					if (ends.hasNext()) {
						var end = ends.next().end
						while (ends.hasNext()) {
							end = Math.max(end, ends.next().end)
						}
						lowestEnd = end
					}
					// In that example pageEnd is 840, so 24-unit lines are appended from 524 until
					// lastLine is 860.
					val pageEnd = Math.ceil((Math.max(lastLine, lowestEnd ?: 0.0f) / 24.0f).toDouble()).toFloat() * 24.0f
					while (lastLine < pageEnd) {
						lastLine += 24.0f
						fonts.add(lastLine)
					}
				}
			}
			// Drops lines left inside a span, including appended ones.
			val sorted = ArrayList<Float>()
			lines@ for (font in fonts) {
				for (margin in margins) {
					if (isWithinSpan(font, margin)) {
						continue@lines
					}
				}
				sorted.add(font)
			}
			return LineBreakResult(sorted, options, lastLine)
		}
		
		@JvmStatic
		fun isWithinSpan(
			candidate: Float,
			span: VerticalBounds
		): Boolean {
			// Strict with 0.01 tolerance, so a line on or near a span edge counts as outside.
			return candidate > span.start + 0.01f && candidate < span.end - 0.01f
		}
		
	}
}
