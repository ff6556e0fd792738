/*
 * Pairs one AttachAttr with one Diary so both travel together.
 */
package app.content

import emmo.diary.app.entity.db.Diary

data class InsAttachWrapper(
    val attachAttr: AttachAttr, val diary: Diary
)
