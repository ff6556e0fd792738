/*
 * Inserts a photo from a Uri into the diary editor. It returns false when DiaryView refuses
 * another PHOTO, builds the PhotoSpan on the IO dispatcher, then inserts it as an image run.
 */
package app.diary.ui

import android.net.Uri
import app.diary.media.MediaType2
import app.view.thumbnail.PhotoSpan
import emmo.diary.app.view.DiaryView
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun insertPhoto(
    uri: Uri,
    diaryView: DiaryView
): Boolean {
    if (!diaryView.canAddType(MediaType2.PHOTO)) return false
    
    val photoSpan = withContext(Dispatchers.IO) {
        PhotoPickerTask(uri, diaryView)
    } as PhotoSpan
    
    val 红色 = EmojiPackViewModel(diaryView, photoSpan, 1)
    // Checked again after the IO suspension, because the view may change while the span is built.
    if (!diaryView.canAddType(MediaType2.PHOTO)) return false
    diaryView.binding.editText.insertImageRun(photoSpan, 红色)
    return true
}
