/*
 * Acts as a one-argument callback whose behaviour depends on kind. Kind 0 draws a notebook sheet
 * onto the Canvas it receives. Other kinds record this item's index in a shared IntRef and ask the
 * matching picker to refresh its selection. first, second and viewRef are untyped, so the
 * constructor used must supply objects that match the casts for that kind.
 */
package app.diary.ui

import android.graphics.Canvas
import android.view.View
import app.content.NotebookData
import app.diary.packs.EmojiPackPanel
import app.diary.packs.PackSelectorView
import app.base.BeautyDialogView
import app.binding.FrameTextBinding3
import app.draw.PackPickerSheet
import app.diary.media.PageRenderer
import app.codec.CodedBufferWriter
import emmo.diary.app.view.NotebookSheetView
import kotlin.jvm.internal.Ref

class ViewActionFunction : (Any?) -> Any {
    val index: Int

    val kind: Int
    /**
     * Meaning depends on kind: the notebook data and its style writer for kind 0, otherwise the
     * shared selection holder and the item bindings.
     */
    val first: Any?
    val second: Any?
    val viewRef: View

    internal constructor(
        data: NotebookData,
        style: CodedBufferWriter,
        index: Int,
        sheetView: NotebookSheetView
    ) {
        // This constructor fixes the drawing kind at 0; the other constructor takes kind from the
        // caller.
        this.kind = 0
        this.index = index
        this.first = data
        this.second = style
        this.viewRef = sheetView
    }

    constructor(
        selected: Ref.IntRef,
        index: Int,
        items: ArrayList<*>,
        panel: BeautyDialogView<*>,
        kind: Int
    ) {
        this.kind = kind
        this.index = index
        this.first = selected
        this.second = items
        this.viewRef = panel
    }

    override fun invoke(p1: Any?): Any {
        when (this.kind) {
            0 -> {
                val canvas = p1 as Canvas
                val ctx = (viewRef as NotebookSheetView).context
                PageRenderer.drawSheet(
                    canvas,
                    this.first as NotebookData,
                    this.second as CodedBufferWriter,
                    this.index,
                    ctx
                )
                return Unit
            }

            // The argument is unused here and in the kinds below; only kind 0 reads it.
            1 -> {
                val selected = this.first as Ref.IntRef
                // Callbacks share one IntRef, so invoking the one built with index 3 sets it to 3
                // before PackPickerSheet refreshes the list from it.
                selected.element =
                    this.index
                PackPickerSheet.updateSelection(
                    this.second as ArrayList<FrameTextBinding3>,
                    selected,
                    viewRef as PackPickerSheet
                )
                return Unit
            }

            2 -> {
                val selected = this.first as Ref.IntRef
                selected.element =
                    this.index
                PackSelectorView.updateSelection(
                    this.second as ArrayList<FrameTextBinding3>,
                    selected,
                    viewRef as PackSelectorView
                )
                return Unit
            }

            else -> {
                val selected = this.first as Ref.IntRef
                selected.element =
                    this.index
                EmojiPackPanel.updateSelectionState(
                    this.second as ArrayList<FrameTextBinding3>,
                    selected,
                    viewRef as EmojiPackPanel
                )
                return Unit
            }
        }
    }
}
