/*
 * Declares the legacy backup calls: two POSTs that send LegacyBackupParams as the JSON body and
 * return lists wrapped in BaseEntity, plus a streamed GET to a given URL string.
 */
package emmo.diary.app.network

import app.diary.net2.LegacyBackupParams
import app.diary.net2.LegacyDiaryBackupList
import app.diary.net2.LegacyEmojiBackupList
import app.content.BaseEntity
import okhttp3.ResponseBody
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Streaming
import retrofit2.http.Url

interface BackupApi {

    @POST("emmoDiary/userDiaryBackup/listUserDiaryBackup")
    suspend fun listUserDiaryBackup(
        @Body params: LegacyBackupParams,
    ): BaseEntity<LegacyDiaryBackupList>

    @POST("emmoDiary/userEmojiBackup/listUserEmojiBackup")
    suspend fun listUserEmojiBackup(
        @Body params: LegacyBackupParams,
    ): BaseEntity<LegacyEmojiBackupList>

    @Streaming
    @GET
    suspend fun downloadFile(@Url url: String): ResponseBody
}
