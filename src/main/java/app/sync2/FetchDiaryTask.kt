package app.sync2

import emmo.diary.app.network.Ok

/** Fetches the entry for the selected id and publishes its data on success. */
internal suspend fun StoreViewModel.fetchDiaryTask() {
    val id = selectedId
    val result = buffer.fetchByKey(id)
    // Results that are not Ok leave the current draft value unchanged.
    if (result is Ok<*>) draftLive.value = result.data
}
