/*
 * Sets loadingData to whether fetching the given range returned Ok.
 */
package app.sync2

import emmo.diary.app.network.Ok

internal suspend fun GalleryViewModel.verifyRange(from: String, to: String) {
    val result = repository.fetchRange(from, to)
    loadingData.value = result is Ok<*>
}
