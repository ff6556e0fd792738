/*
 * Dispatches placed item list callbacks by index: returning a chosen item, selecting a text item
 * and loading its content, showing a category picker, presenting loaded content, and reporting a
 * rename outcome. The activity's selectedItem links these steps. Branch 1 sets it before
 * requesting content, and branch 3 reads it and does nothing if it is still null. Owners get a
 * rename dialog seeded with the current text. Other users get a read-only detail dialog, or a
 * toast when there is no text. The argument's type must match the index or the cast fails.
 */
package app.pal.ui

import android.app.Dialog
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import app.diary.edit.DialogItemSelectHandler
import app.util2.setClickAction
import app.net.result.PWPlacedItem
import app.net.result.PhotoType
import app.net.result.PlaceItemContent
import app.util.ArrayUtils
import coil3.SingletonImageLoader
import coil3.request.ImageRequest
import coil3.request.target
import emmo.diary.app.R
import emmo.diary.app.activity.pal.PalPlaceItemListActivity
import emmo.diary.app.view.dialog.EmmoBubbleItem
import emmo.diary.app.view.dialog.ItemListDialog

class PalPlaceItemListHandler(
    private val activity: PalPlaceItemListActivity,
    private val index: Int
) : (Any?) -> Unit {
    override fun invoke(obj: Any?) {
        val activity = activity
        when (index) {
            0 -> activity.returnSelectedItem("extra_place_item_id", obj as PWPlacedItem)
            1 -> {
                val placeItem = obj as PWPlacedItem
                val itemType = placeItem.item.actionTypeValue
                // Only TEXT items are selected and loaded; tapping any other type leaves
                // selectedItem and the view model unchanged.
                if (itemType == PhotoType.TEXT) {
                    activity.selectedItem = placeItem
                    val viewModel = activity.viewModel
                    viewModel.loadData(placeItem.id)
                }
            }
            2 -> {
                val view = obj as View
                val dialog = ItemListDialog(activity)
                val categories = activity.categories
                // The list holds one bubble per category and is sized up front. The entry whose
                // key equals currentCategory is checked, so with keys a, b, c and current b only
                // the second bubble is checked.
                val items = ArrayList<EmmoBubbleItem>(categories.size)
                for ((key, name) in categories) {
                    items.add(EmmoBubbleItem(0, name, isChecked = key == activity.currentCategory))
                }
                dialog.submitItems(items)
                // Selection goes to DialogItemSelectHandler with index 2, which receives the same
                // categories and dialog.
                dialog.onSelect = DialogItemSelectHandler(activity, categories, dialog, 2)
                dialog.position = app.overlay.Edge.BOTTOM
                dialog.showAnchoredTo(activity.bindingHolder.binding.root)
            }
            3 -> {
                val content = obj as PlaceItemContent?
                val selectedItem = activity.selectedItem
                if (selectedItem != null) {
                    if (activity.isOwner) {
                        // Owners always get the rename dialog, even when there is no content, and
                        // a null content becomes an empty starting name.
                        val newName = content?.content ?: ""
                        activity.showRenameDialog(newName, selectedItem)
                    } else {
                        val text = content?.content
                        // Non-owners see the detail dialog only for non-empty text; null or empty
                        // text shows a toast instead.
                        if (text != null && text.length != 0) {
                            val placeContent = content!!
                            val inflate = LayoutInflater.from(activity).inflate(R.layout.detail_text, null as ViewGroup?)
                            val dialog: Dialog = AlertDialog.Builder(activity)
                                .setView(inflate)
                                .create()
                            // A transparent window background lets only the inflated layout's own
                            // background show.
                            dialog.window?.setBackgroundDrawableResource(android.R.color.transparent)
                            val cancelButton = inflate.findViewById<ImageView>(R.id.cancel)
                            val itemImage = inflate.findViewById<ImageView>(R.id.sub_img)
                            val titleText = inflate.findViewById<TextView>(R.id.title)
                            val renameButton = inflate.findViewById<TextView>(R.id.rename)
                            val contentText = inflate.findViewById<TextView>(R.id.text)
                            val item = selectedItem.item
                            val imageUrl = item.imageUrl
                            val imageLoader = SingletonImageLoader.get(itemImage.context)
                            val builder = ImageRequest.Builder(itemImage.context)
                                .data(imageUrl)
                                .target(itemImage)
                            // The request is enqueued, so the image loads asynchronously into
                            // sub_img and may arrive after the dialog is shown.
                            imageLoader.enqueue(builder.build())
                            titleText.setText(item.name)
                            contentText.setText(placeContent.content)
                            renameButton.setVisibility(if (activity.isOwner) View.VISIBLE else View.GONE)
                            cancelButton.setClickAction { dialog.dismiss() }
                            // The rename button passes the dialog, item and content to
                            // ClickHandler with index 1.
                            renameButton.setClickAction(ClickHandler(dialog, activity, selectedItem, placeContent, 1))
                            dialog.show()
                        } else {
                            ArrayUtils.showToast(activity, activity.getString(R.string.tip_pal_message_content_empty))
                        }
                    }
                }
            }
            else -> {
                // The argument is the rename result; true picks the success toast and false picks
                // the failure toast.
                val renameSuccess = obj as Boolean
                if (renameSuccess) {
                    ArrayUtils.showToast(activity, activity.getString(R.string.tip_pal_item_rename_success))
                } else {
                    ArrayUtils.showToast(activity, activity.getString(R.string.tip_pal_item_rename_failed))
                }
            }
        }
    }
}
