/*
 * Runs one of two text layouts, picked by which constructor built the object. The Context
 * constructor sets kind 0 and the subtitle constructor sets kind 1. invoke switches on kind, reads
 * only its second argument as the composer, and derives every width and text size from size and
 * scale. It returns Unit either way.
 */
package app.diary.ui2

import android.content.Context

class AppTitleLabel : (Any?, Any?, Any?) -> Any? {
    /**
     * 0 for the Context constructor and 1 for the subtitle constructor; extra holds that Context
     * or String, so each branch casts extra back to its own type.
     */
    private val kind: Int
    private val size: Long
    private val scale: Float
    private val extra: Any?

    constructor(size: Long, subtitle: String, scale: Float) {
        kind = 1
        this.size = size
        this.scale = scale
        extra = subtitle
    }

    constructor(context: Context, size: Long, scale: Float) {
        kind = 0
        extra = context
        this.size = size
        this.scale = scale
    }

    /**
     * p1 and p3 are never read; a call with a p2 that is not a w.k_2 throws ClassCastException.
     */
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        when (kind) {
            0 -> {
                val composer = p2 as w.k_2
                val text = (extra as Context).getString(2131954111)
                val width = H.b_2.b(size)
                // The fitted width is the width derived from size minus 80 * scale; for example,
                // 300 at scale 1.5 gives 180.
                WidgetComposables.fitText(text, width - 80 * scale, 27 * scale, 19 * scale, 0, false, 0, 0.0f, true, composer, 100859904, 208)
                e5.z_2.c(D0.w_2(I0.b_2.a), composer, 0)
                A2.A_2.a(x0.a_2(2131755244), null, s2.i_2.x(24 * scale), 0, composer, 48, 24)
                return Unit
            }

            else -> {
                val composer = p2 as w.k_2
                val width = H.b_2.b(size)
                val padding = 48 * scale
                WidgetComposables.fitText("Emmoday", width - padding, 25 * scale, 18 * scale, 0, false, 0, 0.0f, false, composer, 196614, 464)
                // The width is derived from size again here, so both texts in this branch get the
                // same width minus 48 * scale.
                val textWidth = H.b_2.b(size) - padding
                WidgetComposables.fitText(extra as String, textWidth, 17 * scale, 11 * scale, -8289919, false, 0, 0.0f, false, composer, 196608, 448)
                return Unit
            }
        }
    }
}
