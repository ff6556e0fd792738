package emmo.diary.app.view.dialog

import emmo.diary.app.entity.db.Diary
import emmo.diary.app.entity.db.Emj
import emmo.diary.app.entity.db.EmjPack
import app.AppBootstrap
import app.common.SelectionResult
import app.diary.page.NetDiaryRecord
import app.backup.BackupValidation
import app.backup.LocalBackupPack

/**
 * Shared implementation of several single-argument callbacks; [kind] selects which one runs.
 */
internal class ActionDispatcher(private val kind: Int) : (Any) -> Any {
    /**
     * Every branch casts p1 to the type its kind expects, so an argument of the wrong type throws
     * ClassCastException instead of being ignored.
     */
    override fun invoke(p1: Any): Any = when (kind) {
        0 -> {
            // Kinds 0, 1 and 6 accept their argument and do nothing, which makes them usable as
            // no-op default callbacks.
            p1 as String
            Unit
        }
        1 -> {
            p1 as SelectionResult
            Unit
        }
        6 -> {
            p1 as Boolean
            Unit
        }
        7 -> ((p1 as Emj).type == 0)
        8 -> ((p1 as Emj).path)
        9 -> ((p1 as EmjPack).type != 0)
        10 -> ((p1 as EmjPack).index)
        11 -> ((p1 as EmjPack).type != 0)
        12 -> ((p1 as EmjPack).index)
        13 -> AppBootstrap.json.encodeToString(Diary.serializer(), p1 as Diary)
        14 -> AppBootstrap.json.decodeFromString(Diary.serializer(), p1 as String) as Diary
        // A Byte formatted with %02x is padded to two lowercase hex digits, and negative bytes
        // wrap: 10 gives "0a" and -1 gives "ff".
        15 -> "%02x".format(p1 as Byte)
        16 -> "%02x".format(p1 as Byte)
        17 -> AppBootstrap.getBoolean(p1 as String, false)
        21 -> "%02x".format(p1 as Byte)
        22 -> "%02x".format(p1 as Byte)
        23 -> "%02x".format(p1 as Byte)
        // Formats one entry as key=value, so ("a", 1) becomes "a=1".
        24 -> (p1 as Map.Entry<*, *>).let { "${it.key}=${it.value}" }
        26 -> {
            p1 as Set<*>
            // The given set is ignored and a new empty set is always returned.
            emptySet<Any>()
        }
        27 -> {
            // Rejects packs of another format or version
            val pack = p1 as LocalBackupPack
            // require throws IllegalArgumentException, so the first failed check ends validation
            // before the date check runs.
            require(pack.format == "EMPack" && pack.formatVersion == 0)
            BackupValidation.requireValidDates(pack.createdAt, pack.updatedAt)
            Unit
        }
        else -> {
            // Checks that every value of an imported diary record is within its allowed range
            val record = p1 as NetDiaryRecord
            require(record.format == "EMDiaryRecord" && record.formatVersion == 0 && record.kind in 0..2)
            val mood = record.mood
            // A type 0 mood must carry a non-empty emoji, while a type 1 mood may leave it empty.
            require(mood.type in 0..1 && !(mood.type == 0 && mood.emoji.isEmpty()))
            // A null remoteId is accepted, and a present one must not be negative.
            record.remoteId?.let { require(it >= 0L) }
            BackupValidation.requireValidRecordDates(record.createdAt, record.updatedAt, record.date)
            for (coordinate in listOf(record.latitude, record.longitude).filter { it.isNotEmpty() }) {
                require(coordinate.toDouble().isFinite())
            }
            BackupValidation.requireValidPath(mood.imagePath)
            // Span ranges are checked against text, falling back to content when text is empty.
            val textLength = record.text.ifEmpty { record.content }.length
            for (attachment in record.attachments) {
                require(attachment.type in 0..2)
                // NaN fails isFinite, so it is rejected along with negative durations.
                require(attachment.duration.isFinite() && attachment.duration >= 0.0)
                require(
                    attachment.width.isFinite() && attachment.height.isFinite() &&
                        attachment.width >= 0.0 && attachment.height >= 0.0
                )
                attachment.fileSize?.let { require(it >= 0L) }
                BackupValidation.requireValidRange(attachment.start, attachment.end, textLength)
                BackupValidation.requireValidPath(attachment.path)
            }
            for (checkBox in record.checkBoxes) {
                BackupValidation.requireValidRange(checkBox.start, checkBox.end, textLength)
            }
            for (colorSpan in record.colorSpans) {
                BackupValidation.requireValidRange(colorSpan.start, colorSpan.end, textLength)
            }
            for (sticker in record.stickers) {
                BackupValidation.requireValidPath(sticker.path)
                val matrix = sticker.matrix
                // The !! throws NullPointerException rather than IllegalArgumentException if any
                // of these values is null.
                require(
                    listOf(
                        sticker.x, sticker.y, sticker.width, sticker.height, sticker.rotation,
                        matrix.scaleX, matrix.skewX, matrix.translateX,
                        matrix.skewY, matrix.scaleY, matrix.translateY
                    ).all { it!!.isFinite() }
                )
                require(sticker.width >= 0.0 && sticker.height >= 0.0)
            }
            Unit
        }
    }
}
