/*
 * Bundles an icon, a title and an optional description as resource ids.
 */
package activityaction

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

internal data class Benefit (
    @DrawableRes val iconRes: Int,
    @StringRes val titleRes: Int,
    @StringRes val descriptionRes: Int?
)
