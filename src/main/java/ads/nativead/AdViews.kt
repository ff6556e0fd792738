/*
 * Groups the four views an ad layout exposes so binding code can ignore which layout was inflated.
 */
package ads.nativead

import android.widget.FrameLayout
import android.widget.TextView

data class AdViews(
    val adImageContainer: FrameLayout,
    val adTitle: TextView,
    val adDesc: TextView,
    val adLogoContainer: FrameLayout,
)
