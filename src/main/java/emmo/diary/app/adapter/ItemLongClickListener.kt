/*
 * Opens the item menu dialog for a long-pressed comment in either of two adapters. The constructor
 * used fixes mode, and onLongClick later casts owner and binding back to the types that
 * constructor took, so mode, owner and binding must always travel together. Each press dismisses
 * the adapter's previous dialog, builds a new one anchored on a layout from the binding, and
 * stores it back on the adapter, so a new press replaces the menu rather than stacking another.
 */
package emmo.diary.app.adapter

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import app.AppBootstrap
import app.binding.DetailBinding2
import app.binding.DetailPanelBinding
import app.world.flower.DismissCleanupListener
import app.content.CommentRecord
import app.util.TextLayouts
import emmo.diary.app.view.dialog.createItemListDialog

class ItemLongClickListener : View.OnLongClickListener
{
    val mode: Int
    val owner: RecyclerView.Adapter<*>
    val item: CommentRecord
    val binding: ViewBinding

    constructor (
        owner: FeedItemAdapter,
        item: CommentRecord,
        binding: DetailBinding2
    ) {
        mode = 0
        this.owner = owner
        this.item = item
        this.binding = binding
    }

    constructor(
        owner: PostListAdapter2,
        binding: DetailPanelBinding,
        item: CommentRecord
    ) {
        mode = 1
        this.owner = owner
        this.binding = binding
        this.item = item
    }


    override fun onLongClick(view: View): Boolean {
        val item = item
        val binding = binding
        val owner =
            owner
        when (mode) {
            0 -> {
                val feed = owner as FeedItemAdapter
                feed.dlg?.dismiss()
                AppBootstrap.application
                val currentUid = AppBootstrap.getCurrentUid()
                // The current user counts as owner when the uid is non-blank and either wrote the
                // comment or matches feed.highlightId; a blank uid never counts.
                val isMine =
                    !currentUid.isBlank() && (item.userId == currentUid || feed.highlightId == currentUid)
                val detail = binding as DetailBinding2
                val itemDialog = TextLayouts.createItemListDialog(
                    detail.shadowLayout,
                    item.isValid,
                    isMine && !item.commentId.isBlank(),
                    { detail.root.performClick() },
                    CopyOrCallbackAction(feed, item, 0),
                    CopyOrCallbackAction(feed, item, 1)
                )
                itemDialog.setOnDismissListener(
                    DismissCleanupListener(feed, 2)
                )
                feed.dlg = itemDialog
                // Returning true consumes the long press, so the view does not also handle it as a
                // normal click.
                return true
            }

            else -> {
                val postAdapter = owner as PostListAdapter2
                postAdapter.dialog?.dismiss()
                val contentLayout = (binding as DetailPanelBinding).contentLayout
                val isValid = item.isValid
                val userId = item.userId
                AppBootstrap.application
                val itemDialog = TextLayouts.createItemListDialog(
                    contentLayout,
                    isValid,
                    !AppBootstrap.getCurrentUid().isBlank() && userId == AppBootstrap.getCurrentUid() && !item.commentId.isBlank(),
                    ActionInvoker(postAdapter, item, 0),
                    ActionInvoker(postAdapter, item, 1),
                    ActionInvoker(postAdapter, item, 2)
                )
                itemDialog.setOnDismissListener(
                    DismissCleanupListener(postAdapter, 3)
                )
                postAdapter.dialog = itemDialog
                return true
            }
        }
    }
}
