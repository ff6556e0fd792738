package app.warehouse

import emmo.diary.app.activity.setting.warehouse.EmmoWarehouseDetailActivity

/** The sticker menu of the warehouse detail closed: the long-pressed sticker shrinks back and is no longer the anchor. */
class StickerMenuCallbacks(
    private val activity: EmmoWarehouseDetailActivity,
    @Suppress("UNUSED_PARAMETER") kind: Int,
) : () -> Unit {
    override fun invoke() {
        activity.getAdapter().restoreScale(activity.anchorView)
        activity.anchorView = null
    }
}
