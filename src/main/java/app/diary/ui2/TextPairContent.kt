/*
 * Two-argument content that hands its three strings to WidgetComposables.textPair; the constructor
 * used sets kind and so how the call is made.
 */
package app.diary.ui2

class TextPairContent : (w.k_2, Int) -> Unit {
    private val kind: Int
    private val title: String?
    private val subtitle: String?
    private val caption: String?

    constructor(title: String?, subtitle: String?, caption: String?) {
        kind = 0
        this.title = title
        this.subtitle = subtitle
        this.caption = caption
    }

    /**
     * changed is never stored; calling this constructor only selects kind 1.
     */
    constructor(title: String?, subtitle: String?, caption: String?, changed: Int) {
        kind = 1
        this.title = title
        this.subtitle = subtitle
        this.caption = caption
    }

    override fun invoke(p1: w.k_2, p2: Int) {
        when (kind) {
            0 -> {
                // Kind 0 calls textPair only when p1.G returns true for the low bits of p2, and
                // otherwise calls p1.J(). Here title and subtitle must be non-null, or !! throws.
                if (p1.G(p2 and 1, (p2 and 3) != 2)) {
                    WidgetComposables.textPair(title!!, subtitle!!, caption, p1, 0)
                } else {
                    p1.J()
                }
            }

            else -> {
                // Kind 1 always calls textPair, passes the nullable strings through, and gives
                // w.b_2.g(1) where kind 0 gives 0.
                WidgetComposables.textPair(title, subtitle, caption, p1, w.b_2.g(1))
            }
        }
    }
}
