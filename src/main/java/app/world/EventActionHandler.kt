/*
 * Handles message-list events by kind: kind 0 treats the value as a clicked message, marks it read
 * and opens it, kind 1 passes a keyword on, and any other kind refreshes the list if it is
 * visible.
 */
package app.world

import app.AppBootstrap
import app.diary.media.NoticeRouter
import app.net.params.MessageCategory
import app.net.result.MessageRecord
import app.util2.dispatchKeyword
import listeners2.ToggleCallback
import text.StringUtils
import java.net.URLEncoder

/**
 * 消息列表页的事件回调处理器。
 */
class EventActionHandler(
    private val fragment: MessageListFragment,
    private val kind: Int,
) : Function1<Any?, Unit> {

    /**
     * 根据当前 kind 执行对应事件处理。
     */
    override fun invoke(value: Any?) {
        when (kind) {
            0 -> {
                val notice = value as MessageRecord
                val vm = fragment.viewModel
                // Only unread messages ("0") are toggled, so reopening a read one sends no update.
                if (notice.isRead == "0") {
                    vm.toggleItem(notice, false, ToggleCallback(27))
                }
                val activity = fragment.requireActivity()
                val category = fragment.category
                val uid = AppBootstrap.getCurrentUid()
                // The link is the message's deeplink for system messages or for any action other
                // than "10"; otherwise it is null when no user id is set, or else a fixed page
                // built from the user id.
                NoticeRouter.openNotice(activity, notice, when {
                    category == MessageCategory.SYSTEM -> notice.deeplink
                    notice.action != "10" -> notice.deeplink
                    StringUtils.isBlank(uid) -> null
                    else -> "https://www.diary.example/app/worldhome?userId=" + URLEncoder.encode(uid, "UTF-8").replace(
                        "+",
                        "%20"
                    )
                })
            }

            1 -> {
                dispatchKeyword(fragment, value as String)
            }

            else -> fragment.refreshIfVisible()
        }
    }
}
