package app.pal.ui

import emmo.diary.app.activity.pal.PalMessageActivity

// Supplies the view model factory, store or creation extras, chosen by [kind].
class PalMessageViewModelSource(
    private val activity: PalMessageActivity,
    private val kind: Int,
) : () -> Any {
    /**
     * Any kind other than 0 or 1 yields the creation extras.
     */
    override fun invoke(): Any = when (kind) {
        0 -> activity.defaultViewModelProviderFactory
        1 -> activity.viewModelStore
        else -> activity.defaultViewModelCreationExtras
    }
}
