/*
 * Reloads the detail for the id held in published, using the request's generation.
 */
package app.sync2

import kotlin.jvm.internal.Ref

internal suspend fun DiaryDetailViewModel.saveTask(published: Ref.ObjectRef<String>, detailFromCommented: CommentRequest) {
    val id = published.element
    fetchDetail(
        id,
        detailFromCommented.generation,
    )
}
