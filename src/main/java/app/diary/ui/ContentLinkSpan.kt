/*
 * Vibrates, then opens the attachment viewer for a photo span. Mode 0 passes the tapped widget as
 * the editor; other modes pass the diary view's own content field.
 */
package app.diary.ui

import android.text.style.ClickableSpan
import android.view.View
import android.widget.EditText
import app.util2.CommonUtils
import app.view.thumbnail.PhotoSpan
import emmo.diary.app.view.DiaryView

class ContentLinkSpan(
    val view: DiaryView,
    val photoSpan: PhotoSpan,
    val mode: Int
) : ClickableSpan() {
    override fun onClick(widget: View) {
        when (mode) {
            0 -> {
                CommonUtils.vibrateDevice(view.context)
                // Mode 0 assumes the clicked widget is an EditText.
                DiaryView.openAttachmentViewer(view, widget as EditText, photoSpan)
            }

            else -> {
                CommonUtils.vibrateDevice(view.context)
                DiaryView.openAttachmentViewer(view, view.binding.etContent, photoSpan)
            }
        }
    }
}
