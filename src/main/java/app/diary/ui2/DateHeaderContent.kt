/*
 * Builds one day's header: a block from SyncResult holding the icon, key, tags and index, followed
 * by a short day label drawn as a text bitmap whose font grows with size. The fields are only read
 * inside invoke, so each call draws from the same captured values.
 */
package app.diary.ui2

import kotlin.Function3

internal class DateHeaderContent(
    private val scale: Float,
    private val spacing: Float,
    private val dateKey: String,
    private val x: Float,
    private val y: Float,
    private val size: Float,
    private val icon: x0.p_2?,
    private val tags: List<String>,
    private val index: Int
) : Function3<D0.i_2, w.k_2, Int, Unit> {

    override operator fun invoke(scope: D0.i_2, composer: w.k_2, changed: Int) {
        val scale = this.scale
        // The scale field feeds s2.i_2.x here and also goes into SyncResult next to size, so one
        // factor reaches both the outer block and the inner content.
        Q0.d_2.a(
            s2.i_2.x(scale),
            D0.c_2.d,
            D.f_2.d(-767525965, SyncResult(icon, dateKey, tags, index, scale, size), composer),
            composer,
            384,
            0,
        )
        e5.z_2.c(D0.o_2(I0.a_2(spacing)), composer, 0)
        val dateKey = this.dateKey
        // Short label taken from the date key, "0" when nothing is left
        val dayPart = Ua.m_2.P0(Ua.m_2.G0('-', dateKey, dateKey), '0').ifEmpty { "0" }
        // The font size is 12 times size, so size 1.5 gives 18. The label comes from the dayPart
        // line above, so it is never empty.
        WidgetRenderer.renderTextBitmap(
            dayPart,
            x,
            y,
            12.0f * size,
            -10063753,
            false,
            0,
            0.0f,
            false,
            composer,
            0,
            480,
        )
    }
}
