/*
 * Pairs a pack with the preview emojis shown for it.
 */
package analytics

import emmo.diary.app.entity.db.EmjPack
import emmo.diary.app.entity.db.Emj

data class WarehouseWithPreviews(val pack: EmjPack, val previewEmjs: List<Emj>)
