/*
 * Draws a column with a text label and then a profile image. The image is chosen from the optional
 * icon and from today's count in the snapshot.
 */
package app.diary.ui2

import app.widget.data.WidgetSnapshot
import kotlin.Function3

internal class ProfileColumnContent(
    private val label: String,
    private val dateMillis: Long,
    private val density: Float,
    private val icon: x0.p_2?,
    private val entry: WidgetSnapshot
) : Function3<D0.i_2, w.k_2, Int, Unit> {

    override fun invoke(scope: D0.i_2, composer: w.k_2, changed: Int) {
        val label = this.label
        val dateMillis = this.dateMillis
        // The second argument is H.b_2.b(dateMillis) less 20 density units. The font size is 18
        // density units, so density 2 gives 36.
        WidgetRenderer.renderTextBitmap(
            label,
            H.b_2.b(dateMillis) - 20.0f * density,
            26.0f * density,
            18.0f * density,
            0,
            false,
            0,
            0.0f,
            false,
            composer,
            0,
            496,
        )
        e5.z_2.c(D0.o_2(I0.a_2(14.0f * density)), composer, 0)
        val icon = this.icon
        // Without an icon, entries for today switch the placeholder image
        if (icon == null && entry.today.totalCount != 0) {
            composer.N(-1183786501)
            // Both branches pass the same 82-density-unit value to s2.i_2.x, so only the drawable
            // differs between them.
            A2.A_2.a(x0.a_2(R.drawable.ic_profile_anonymous), null, s2.i_2.x(82.0f * density), 0, composer, 48, 24)
            composer.o(false)
        } else {
            // This branch is reached when an icon is given, or when there is no icon and today's
            // totalCount is zero. The avatar drawable is used only in the second case.
            composer.N(-1183982793)
            A2.A_2.a(icon ?: x0.a_2(R.drawable.ic_profile_avatar), null, s2.i_2.x(82.0f * density), 0, composer, 48, 24)
            composer.o(false)
        }
    }
}
