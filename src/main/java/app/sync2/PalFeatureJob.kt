package app.sync2

import app.diary.draft.DiaryRepository
import app.net.result.EMPal
import emmo.diary.app.network.Ok

/** Loads the pal of user [userId] (the own pal for an empty id) into [owner]'s pal state. */
class PalFeatureJob(private val userId: String, private val owner: FeatureViewModel) {
    suspend fun process() {
        val result = DiaryRepository(11, 0).fetchByKey(userId.ifEmpty { null })
        if (result is Ok<*>) owner.palLiveData.value = result.data as EMPal
    }
}
