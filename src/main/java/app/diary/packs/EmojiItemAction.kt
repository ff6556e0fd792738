/*
 * Runs one action on a single emoji, picked by the kind given at construction, using the owner's
 * activity and its EmojiViewModel. Kind 0 moves the emoji to the front of its pack's order. Kind 1
 * opens the editor. Kinds 2 and 3 call toggleEmoji with true and false. Kind 4 loads the active
 * packs off the main thread and hands them to WarehouseItemAction's pack chooser. Any other kind
 * runs a CacheMutation. On devices below Q, kind 2 first needs the write-storage permission;
 * without it the emoji is parked on the owner and the request is launched instead.
 */
package app.diary.packs

import androidx.core.content.ContextCompat
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.db.schema.EmjPackDao
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import app.base.BaseActivity
import app.diary.edit.ClickHandler
import emmo.diary.app.R
import emmo.diary.app.activity.setting.warehouse.WarehouseEditActivity
import emmo.diary.app.entity.db.Emj
import menus.TrackerHolder
import app.diary.ui.CallbackHandler
import app.sync2.CacheMutation
import app.sync2.EmojiViewModel

// Actions on one emoji, chosen by kind
class EmojiItemAction(val owner: TrackerHolder, val emoji: Emj, val kind: Int) : Function0<Unit> {
    override fun invoke() {
        when (kind) {
            0 -> {
                val emojiViewModel = owner.viewModel as EmojiViewModel
                // A null search value gives an empty list, so indexOf below returns -1 and no
                // reorder happens.
                val list = (emojiViewModel.search(emoji.packId).value as List<Emj>?) ?: emptyList()
                val idList = list.map { it.id }.toMutableList()
                // Only an emoji that is present and not already first moves. -1 (absent) and 0
                // (first) are skipped. Example: ids [7, 3, 9] with emoji 9 gives index 2, and the
                // list becomes [9, 7, 3].
                if (idList.indexOf(emoji.id) > 0) {
                    idList.remove(emoji.id)
                    idList.add(0, emoji.id)
                    // The whole reordered id list, not just the moved id, goes with the pack id to
                    // CallbackHandler.
                    emojiViewModel.runIfIdle(
                        R.string.action_arrange_warehouse,
                        block = {
                            CallbackHandler(
                                3,
                                emoji.packId,
                                idList
                            )(analytics.EmjRepository())
                        }
                    )
                }
            }
            1 -> {
                val act = owner.activity as BaseActivity<*, *>
                // The editor finds the emoji through the "emj_id" extra.
                act.startActivity(
                    Intent(
                        act,
                        WarehouseEditActivity::class.java
                    ).putExtra("emj_id", emoji.id)
                )
            }
            2 -> {
                // From Q (API 29) on, the permission check is skipped and the toggle runs
                // directly.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                    val permission = ContextCompat.checkSelfPermission(
                        (owner.activity as BaseActivity<*, *>),
                        "android.permission.WRITE_EXTERNAL_STORAGE"
                    )
                    if (permission != PackageManager.PERMISSION_GRANTED) {
                        // The emoji is stored before the request launches so the permission result
                        // has something to act on. The return means toggleEmoji does not run now.
                        owner.pendingEmoji = emoji
                        (owner.launcher as androidx.activity.result.ActivityResultLauncher<String>).launch("android.permission.WRITE_EXTERNAL_STORAGE")
                        return
                    }
                }

                val emojiViewModel = owner.viewModel as EmojiViewModel
                // This branch passes an empty completion callback.
                emojiViewModel.toggleEmoji(emoji, true) { }
            }
            3 -> {
                val emojiViewModel = owner.viewModel as EmojiViewModel
                val `object` = ClickHandler(
                    owner,
                    23
                )
                // Here the completion goes to a ClickHandler built on the owner, not an empty
                // callback.
                emojiViewModel.toggleEmoji(emoji, false, `object` as (Any?) -> Unit)
            }
            4 -> {
                val packAction = WarehouseItemAction(owner, emoji, 2)
                val viewModel = owner.viewModel as EmojiViewModel
                // The pack query runs on Dispatchers.IO. Its result is then passed to the kind-2
                // WarehouseItemAction back in viewModelScope, which is cancelled when the view
                // model is cleared.
                viewModel.viewModelScope.launch {
                    packAction(withContext(Dispatchers.IO) { EmjPackDao.findActivePacks() })
                }
            }
            else -> {
                val emojiViewModel = owner.viewModel as EmojiViewModel
                // This branch catches every kind other than 0 to 4.
                emojiViewModel.runIfIdle(
                    R.string.emoji_favorite,
                    block = { CacheMutation(emoji.id, 0)(analytics.EmjRepository()) }
                )
            }
        }
    }
}
