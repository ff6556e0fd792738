package app.diary.media

import android.graphics.Bitmap
import java.io.File

/**
 * 解析得到的贴纸图片
 */
data class ResolvedSticker(
    /** 静态图 */
    val bitmap: Bitmap,
    /**
     * 来源为本地文件时的文件
     */
    val localFile: File?,
)
