package emmo.diary.app.util

import emmo.diary.app.activity.EMMOActivity
import emmo.diary.app.activity.createDiaryShareFile
import emmo.diary.app.model.Diary
import java.io.File

object PdfUtils {
    /**
     * Writes the month's diaries into [pdfFile], one share picture a page in list order. Missing
     * attachments are downloaded first; a diary whose picture cannot be drawn is left out.
     */
    suspend fun writeDiaryPdf(activity: EMMOActivity, diaryList: List<Diary>, yearMonth: String, pdfFile: File) {
        for (diary in diaryList) {
            for (attr in diary.attachAttrList) {
                val path = attr.path ?: continue
                val url = attr.remoteUrl
                if (!File(path).exists() && !url.isNullOrEmpty()) DownloadUtils.downloadSuspend(url, path)
            }
        }
        val images = diaryList.mapNotNull { activity.createDiaryShareFile(it)?.absolutePath }
        ITextPdfUtil.createPdf(pdfFile.path, images)
    }
}
