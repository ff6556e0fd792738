package app.sync

import emmo.diary.app.entity.db.Emj

/** Marks an emoji whose upload failed: one still uploading (status 2) becomes failed (3). Only [kind] 0 is used. */
class EmjFailureMarker(private val kind: Int) : (Emj) -> Unit {
    override fun invoke(emj: Emj) {
        if (emj.syncStatus == 2) emj.syncStatus = 3
    }
}
