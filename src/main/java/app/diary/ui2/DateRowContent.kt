/*
 * Draws a row with the fixed text "Emmoday" followed by a caller-supplied label. Both go through
 * WidgetRenderer.renderTextBitmap, and every measure is multiplied by density.
 */
package app.diary.ui2

import kotlin.Function3

internal class DateRowContent(
    private val density: Float,
    private val y: Float,
    private val dateMillis: Long,
    private val label: String
) : Function3<D0.t_2, w.k_2, Int, Unit> {

    override operator fun invoke(scope: D0.t_2, composer: w.k_2, changed: Int) {
        val density = this.density
        val y = this.y
        // With density 2, the fixed text gets 188 as its second argument and a font size of 32.
        WidgetRenderer.renderTextBitmap(
            "Emmoday",
            94.0f * density,
            y,
            16.0f * density,
            0,
            false,
            0,
            0.0f,
            false,
            composer,
            196614,
            464,
        )
        e5.z_2.c(D0.w_2(I0.a_2(8.0f * density)), composer, 0)
        // The label's second argument comes from dateMillis through H.b_2.b, minus 134 density
        // units; with density 2 that subtracts 268.
        val width = H.b_2.b(dateMillis) - 134.0f * density
        val label = this.label
        WidgetRenderer.renderTextBitmap(
            label,
            width,
            y,
            11.0f * density,
            -8289919,
            false,
            0,
            0.0f,
            false,
            composer,
            196608,
            448,
        )
    }
}
