/*
 * Draws a title and then a subtitle through WidgetRenderer.renderTextBitmap. Every position and
 * size is scaled by density.
 */
package app.diary.ui2

import kotlin.Function3

internal class HeaderRowContent(
    private val text: String,
    private val x: Float,
    private val density: Float,
    private val subtitle: String,
    private val subtitleX: Float
) : Function3<D0.t_2, w.k_2, Int, Unit> {

    override operator fun invoke(scope: D0.t_2, composer: w.k_2, changed: Int) {
        // With density 3, the title gets 75 as its third argument and a font size of 48. The
        // subtitle gets 72 and 36, so it is placed slightly higher and drawn smaller.
        WidgetRenderer.renderTextBitmap(
            text,
            x,
            25.0f * density,
            16.0f * density,
            -10063753,
            false,
            0,
            0.0f,
            false,
            composer,
            0,
            480,
        )
        e5.z_2.c(D0.w_2(I0.a_2(2.0f * density)), composer, 0)
        WidgetRenderer.renderTextBitmap(
            subtitle,
            subtitleX,
            24.0f * density,
            12.0f * density,
            0,
            false,
            0,
            0.0f,
            false,
            composer,
            0,
            496,
        )
    }
}
