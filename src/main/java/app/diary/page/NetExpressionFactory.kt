/*
 * Builds the NetExpression sent to the server from a local Diary's emotion fields.
 * createExpression takes the system path when no custom URL is given and the custom path
 * otherwise. It then overlays the diary's description, work id, author id and download time.
 */
package app.diary.page

import emmo.diary.app.entity.db.Diary
import app.diary.media.DiaryUtils
import app.diary.media.NoticeRouter

object NetExpressionFactory {
    fun createExpression(
        diary: Diary,
        customUrl: String?
    ): NetExpression {
        val baseExp = if (customUrl == null) {
            createSystemExpression(diary.emjType, diary.emjRate, diary.emjPath)
        } else {
            createCustomExpression(customUrl, diary.emjType, diary.emjRate)
        }

        return baseExp.copy(
            describe = diary.emjDescribe,
            workId = diary.emjWorkId,
            authorId = diary.emjAuthorId,
            downloadedAt = diary.emjDownloadedAt.takeIf { it > 0 }
        )
    }

    fun createSystemExpression(emjType: Int, emjRate: Int, emjPath: String?): NetExpression {
        return if (emjType == 0) {
            // Built-in system emotion
            val imageName = DiarySyncModels.indexToName[emjPath] ?: (emjPath ?: "")
            NetExpression(
                imageName = imageName,
                sourceType = emjType,
                score = NoticeRouter.lookupIndex(emjPath)
            )
        } else {
            // Third-party emotion (URL-based)
            if (!DiaryUtils.isHttpUrl(emjPath)) throw IllegalArgumentException("Non-system emotion requires a remote image URL")
            NetExpression(
                imageName = "",
                sourceType = emjType,
                url = emjPath ?: "",
                score = emjRate.takeIf { it in 1..10 }
            )
        }
    }

    /**
     * Unlike createSystemExpression, the level is passed through without the 1 to 10 range check.
     */
    private fun createCustomExpression(url: String, emjType: Int, level: Int): NetExpression {
        return NetExpression(
            imageName = "",
            sourceType = emjType,
            url = url,
            score = level
        )
    }
}
