/*
 * Declares the game score calls, each a POST with a JSON body and a Session passed as a request
 * tag. HeaderInterceptor reads that tag: it fails the call with IOException when the session is no
 * longer the current one, and otherwise sends that session's token and userid headers.
 */
package emmo.diary.app.network

import app.content.BaseEntity
import app.diary.media.Session
import app.net.params.GameBestScoreParams
import app.net.params.GameRankParams
import app.net.params.GameRecordParams
import app.net.result.GameBestScore
import app.net.result.GameRecord
import app.net.result.GameWeeklyRank
import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Tag

interface GameApi {

    @POST("emmoDiary/game/myRecords")
    suspend fun myRecords(
        @Body params: GameBestScoreParams,
        @Tag session: Session,
    ): BaseEntity<GameBestScore>

    @POST("emmoDiary/game/record")
    suspend fun saveRecord(
        @Body params: GameRecordParams,
        @Tag session: Session,
    ): BaseEntity<GameRecord>

    @POST("emmoDiary/game/weeklyRank")
    suspend fun weeklyRank(
        @Body params: GameRankParams,
        @Tag session: Session,
    ): BaseEntity<GameWeeklyRank>
}
