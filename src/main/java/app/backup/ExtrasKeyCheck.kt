/*
 * Each check fails with IllegalArgumentException unless every key in the diary or emotion extras
 * map equals the uuid of some entry in the payload, so an empty map always passes.
 */
package app.backup

internal fun LocalBackupPayload.checkDiaryExtraKeys(extras: LocalBackupExtras) {
    require(extras.diaryExtras.keys.all { id -> diaries.any { it.uuid == id } })
}

internal fun LocalBackupPayload.checkEmotionExtraKeys(extras: LocalBackupExtras) {
    require(extras.emotionExtras.keys.all { id -> emotions.any { it.uuid == id } })
}
