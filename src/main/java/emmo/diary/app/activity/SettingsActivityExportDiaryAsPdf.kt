/*
 * Builds a PDF for one month of diaries. It adds that month's entries to the caller's diaryList
 * and downloads any attachments missing on disk. It then collects a share file per diary and hands
 * their paths, in list order, to ITextPdfUtil with pdfFile's path.
 */
package emmo.diary.app.activity

import android.text.TextUtils
import emmo.diary.app.model.Diary
import emmo.diary.app.util.DownloadUtils
import emmo.diary.app.util.ITextPdfUtil
import java.io.File
import kotlin.jvm.internal.Ref

suspend fun SettingsActivity.exportDiaryAsPdfBody(
        diaryList: Ref.ObjectRef<MutableList<Diary>>,
        selectYearMonth: Ref.ObjectRef<String>,
        pdfFile: Ref.ObjectRef<File>,
) {
    val files = Ref.ObjectRef<MutableList<String>>()
    files.element = ArrayList()

    // New entries are appended, so anything already in diaryList stays in front of them.
    diaryList.element.addAll(Diary.queryByYearMonth(selectYearMonth.element)!!)
    // With no entries for the month, createPdf is never called.
    if (diaryList.element.isEmpty()) return

    // 先把本地缺失的附件下载回来
    for (diary in diaryList.element) {
        for (attr in diary.attachAttrList) {
            if (attr.path == null) continue
            // Only attachments that have a path, are absent locally and have a remote URL get
            // downloaded.
            if (File(attr.path!!).exists()) continue
            if (TextUtils.isEmpty(attr.remoteUrl)) continue
            DownloadUtils.downloadSuspend(attr.remoteUrl!!, attr.path!!)
        }
    }
    for (diary in diaryList.element) {
        // Diaries whose share file could not be created are left out of the PDF.
        val file = createDiaryShareFile(diary) ?: continue
        files.element.add(file.absolutePath)
    }
    ITextPdfUtil.createPdf(pdfFile.element.path, files.element)
}
