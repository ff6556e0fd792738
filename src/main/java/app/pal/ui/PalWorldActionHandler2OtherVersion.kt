// Branches of PalWorldActionHandler2 written for another version of the app: no caller in this tree
// constructs these kinds; kept out of the build (README).
package app.pal.ui

import app.net.result.PlaceItemGroup
import app.sync2.StoreViewModel

internal fun PalWorldActionHandler2.otherVersionElse(arg0: Any?) {
        when (action) {
            else -> {
                val result = arg0 as PlaceItemGroup
                // Pending items reload only in the user's own world; elsewhere the result is
                // ignored.
                if (activity.isOwnWorld) {
                    activity.pendingItem = result.item
                    (
                        activity.viewModel as
                            StoreViewModel
                    ).loadPendingItems()
                }
            }
        }
}
