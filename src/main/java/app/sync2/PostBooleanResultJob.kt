/*
 * Sends the id, the query and the record's user fields through dataSource.postBoolean, then posts
 * whether the result was Ok. A null record sends all three user fields as null.
 */
package app.sync2

import app.content.CommentRecord
import emmo.diary.app.network.Ok

class PostBooleanResultJob(
    private val repository: FeatureRepository,
    private val id: String?,
    private val query: String?,
    private val params: CommentRecord?,
) {
    suspend fun run() {
        val result = repository.dataSource.postBoolean(
            id = id,
            query = query,
            userId = params?.userId,
            userName = params?.userName,
            avatarUrl = params?.avatarUrl,
        )
        repository.status.postValue(result is Ok)
    }
}
