package app.diary.ui

import android.text.style.ClickableSpan
import android.view.View
import android.widget.EditText
import app.util2.CommonUtils
import app.view.thumbnail.VideoSpan
import emmo.diary.app.view.DiaryView

/**
 * Clickable span that opens the attachment viewer for [action].
 * In mode 0 the clicked widget is used as the editor; otherwise the diary's content editor is used.
 */
class DiaryLinkSpan(
  val diaryView: DiaryView,
  val action: VideoSpan,
  val mode: Int,
) : ClickableSpan() {
  override fun onClick(widget: View) {
    when (mode) {
      0 -> {
        CommonUtils.vibrateDevice(diaryView.context)
        // Mode 0 needs the span hosted in an EditText; any other widget throws ClassCastException
        // on this cast.
        DiaryView.openAttachmentViewer(diaryView, widget as EditText, action)
      }

      else -> {
        CommonUtils.vibrateDevice(diaryView.context)
        // The clicked widget is ignored here.
        DiaryView.openAttachmentViewer(diaryView, diaryView.binding.etContent, action)
      }
    }
  }
}
