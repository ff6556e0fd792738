package app.sync2

import app.net.result.DiaryKind

internal class DiaryInitializer(
    private val owner: DiaryViewModel2
) {
    /**
     * Always loads the EMMO_DIARY kind.
     */
    suspend fun init() {
        owner.events.load(DiaryKind.EMMO_DIARY)
    }
}
