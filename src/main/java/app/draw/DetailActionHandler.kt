/*
 * Runs one of two actions on the sticker store detail activity, picked by kind: reload the current
 * group, or finish the activity.
 */
package app.draw

import emmo.diary.app.activity.StickerStoreDetailActivity

/**
 * 表情商店详情：重新加载分组或关闭页面。
 */
class DetailActionHandler(@JvmField val activity: StickerStoreDetailActivity, @JvmField val kind: Int) : () -> Unit {

    override fun invoke() {
        when (kind) {
            0 -> {
                val viewModel = activity.viewModel
                // The group id is read only when the handler is invoked, so it tracks any group
                // that was assigned to the activity after construction.
                val groupId = activity.group.id
                viewModel.loadGroup(groupId)
            }

            else -> {
                activity.finish()
            }
        }
    }
}
