package app.sync

// Branches 5-15 of ActionFunction.invoke: decompiled library internals (a Compose restart-group
// lambda and kotlin.coroutines CoroutineContext fold/plus steps, with a ThreadContext state fold).
// Nothing of the app reaches these tags and the library classes they were written against are not
// in the tree, so this file stays on excluded-sources.txt.

internal fun ActionFunction.libraryInternals(switchId: Int, first: Any?, second: Any?): Any? = when (switchId) {
        5, 6 -> {
            val composer = first as w.k_2
            val changed = second as Int
            // G receives the low bit and whether the low two bits differ from 2: changed 3 gives
            // G(1, true), and changed 2 gives G(0, false). J runs only when G returns false.
            if (!composer.G(changed and 1, (changed and 3) != 2)) {
                composer.J()
            }
            Unit
        }
        7 -> {
            val anyEmpty = first as Boolean
            val element = second as u9.f_2
            anyEmpty
        }
        8, 9 -> {
            val context = first as u9.h_2
            val element = second as u9.f_2
            context.q(element)
        }
        10 -> {
            val count = first as Int
            val element = second as u9.f_2
            // Folding from 0 yields the element count.
            count + 1
        }
        11 -> {
            val element = second as u9.f_2
            if (element !is cb.v_2) {
                first
            } else {
                // A non-Int accumulator counts as 1, and an accumulator of 0 returns the element
                // itself.
                val count = first as? Int ?: 1
                if (count == 0) element else count + 1
            }
        }
        12 -> {
            val previous = first as cb.v_2?
            val element = second as u9.f_2
            // Keeps the first v_2 element found.
            previous ?: (element as? cb.v_2)
        }
        13 -> {
            val result = first as cb.y_2
            val element = second as u9.f_2
            // Writes at index d and then advances d, so b and c need room for every v_2 element.
            if (element is cb.v_2) {
                val value = element.g(result.a)
                result.b[result.d] = value
                result.d += 1
                result.c[result.d - 1] = element
            }
            result
        }
        14 -> {
            val result = first as String
            val element = second as u9.f_2
            // An empty accumulator adds no separator: "A", then "A, B".
            if (result.isEmpty()) element.toString() else result + ", " + element
        }
        15 -> {
            // Adds the element to the context, keeping the continuation interceptor outermost.
            val context = first as u9.h_2
            val element = second as u9.f_2
            var accumulator: u9.h_2 = element
            // Removing the element's key first lets the element replace an earlier one with the
            // same key; if nothing remains, the element stands alone.
            val remaining = context.l(element.key)
            if (remaining !== u9.i_2.b) {
                val interceptor = remaining.f(u9.d_2.b) as u9.e_2?
                accumulator = if (interceptor == null) {
                    u9.b_2(element, remaining)
                } else {
                    val left = remaining.l(u9.d_2.b)
                    if (left === u9.i_2.b) {
                        u9.b_2(interceptor, accumulator)
                    } else {
                        u9.b_2(interceptor, u9.b_2(element, left))
                    }
                }
            }
            accumulator
        }
        else -> null
}
