/*
 * Column content that passes 0.6 * height, and then a fixed image sized from width and 0.42 *
 * height, to the composer p2; p1 and p3 are unused.
 */
package app.diary.ui2

class IconColumn(
    private val height: Float,
    private val width: Float
) : (D0.i_2, w.k_2, Int) -> Unit {

    override fun invoke(p1: D0.i_2, p2: w.k_2, p3: Int) {
        e5.z_2.c(D0.o_2(I0.a_2(0.6f * height)), p2, 0)
        val image = x0.a_2(2131231707)
        A2.A_2.a(image, null, s2.i_2.p(D0.w_2(I0.a_2(width)), height * 0.42f), 2, p2, 48, 16)
    }
}
