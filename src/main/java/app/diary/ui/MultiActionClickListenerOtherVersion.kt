/*
 * Handles a click in one of four ways chosen by interfaceType: sends an emoji pack to a panel's
 * click callback, picks an item in a popup, plays a video, or moves a photo preview to a picked
 * photo. delegate, cast per kind, is the object acted on, and position is the tapped index. The
 * shown constructor always sets kind 7, and kinds outside the four do nothing.
 */
package app.diary.ui

// Branches of MultiActionClickListener written for another version of the app: no caller in this tree
// constructs these kinds (1, 3, 7, 8; the 4-argument constructor builds kind 7); kept out of the build (README).

import android.content.Intent
import android.net.Uri
import android.view.View
import android.text.TextUtils
import app.net.result.EmjPackItem
import app.util2.CommonUtils
import app.util2.WidgetSnapshotStore
import emmo.diary.app.activity.tools.VideoPlayActivity
import emmo.diary.app.adapter.MultiTypeAdapter
import emmo.diary.app.view.SelectEmjPanel
import emmo.diary.app.view.circlemenu.CircleMenu
import emmo.diary.app.view.galretec.ui.PreviewActivity
import emmo.diary.app.view.galretec.ui.PreviewFragment
import media.MediaListHolder
import app.media.MediaItem
import picker.PickerClickState
import picker.PickerPopup
import app.world.MediaCache

internal class MultiActionClickListenerOtherVersion {
    val position: Int
    val delegate: Any
    val interfaceType: Int

    // Constructor 2: 4 parameters
    constructor(delegate: MediaListHolder, item: Uri, extra: String, position: Int) {
        this.delegate = delegate
        this.position = position
        this.interfaceType = 7
    }

    fun onClick(view: View) {
        when (interfaceType) {
            1 -> {
                val tabSelectInfo = (delegate as CircleMenu).menuListener
                // With no menu listener set, the click does nothing.
                if (tabSelectInfo != null) {
                    val snapshotStore = tabSelectInfo as WidgetSnapshotStore
                    val panel = snapshotStore.delegate as SelectEmjPanel
                    CommonUtils.vibrateDevice(panel.context)
                    val packs = snapshotStore.lock as List<EmjPackItem>
                    // The pack is handed on only when position is within the list; the device
                    // vibrates even when it is not.
                    if (position < packs.size) {
                        panel.mOnEmjClick.invoke(packs.get(position))
                    }
                }
            }
            3 -> {
                val data = delegate as PickerClickState
                val currentPosition = data.checkedIndex
                val popupWindow = data.popup
                // Tapping the already checked item skips the select call, but the popup is
                // dismissed in either case.
                if (position != currentPosition) {
                    PickerPopup.select(popupWindow, data.items[position])
                }
                popupWindow.dialog.dismiss()
            }
            7 -> {
                val path = (delegate as MediaListHolder).items.get(position) as MediaItem
                val context = view.context
                var intent = Intent(context, VideoPlayActivity::class.java)
                intent.putExtra("video_path", path.path)
                context.startActivity(intent)
            }
            8 -> {
                val activity = (delegate as MultiTypeAdapter).clickListener as PreviewFragment
                var preview = activity.listener as PreviewActivity
                // position indexes MediaCache.photos, while the loop below looks for the same path
                // in preview.photos, whose index i can differ.
                val source = (MediaCache.photos.get(position) as MediaItem).path
                val dataList = preview.photos
                val size = dataList.size
                for (i in 0 until size) {
                    // TextUtils.equals treats two nulls as equal, so a null path matches only
                    // another null path. The first match wins, and no match leaves the preview
                    // unchanged.
                    if (!TextUtils.equals(source, (dataList.get(i) as MediaItem).path)) {
                        continue
                    }
                    preview.recyclerView.scrollToPosition(i)
                    preview.currentIndex = i
                    // The counter is 1-based: a match at i = 2 in five photos passes 3 and 5.
                    preview.indexText.setText(preview.getString(2131953560, i + 1, dataList.size))
                    // The selection strip gets the original position, not i.
                    preview.selectionFragment.setSelection(position)
                    preview.updateSelector()
                    break
                }
            }
        }
    }
}
