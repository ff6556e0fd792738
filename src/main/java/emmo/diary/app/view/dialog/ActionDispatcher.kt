/*
 * Provides the bodies of many small one-argument lambdas in one class, and the constructor's kind
 * picks the branch on each call. Some branches only cast the argument and return Unit, so they act
 * as no-op callbacks. Others read a field, serialize or parse a Diary through the shared
 * AppBootstrap.json, format a byte as two hex digits, or look up a boolean. Two branches validate
 * imported backup data. They throw from require or from BackupValidation, so callers learn of bad
 * input only through the exception.
 */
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
internal class ActionDispatcher(private val kind: Int) : (Any) -> Any? {
    /**
     * Each branch casts its argument first, so a wrong argument type throws ClassCastException,
     * even in branches that otherwise do nothing.
     */
    override fun invoke(p1: Any): Any? = when (kind) {
        0 -> {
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
        // Malformed or mismatched JSON makes decodeFromString throw a SerializationException
        // instead of returning.
        14 -> AppBootstrap.json.decodeFromString(Diary.serializer(), p1 as String) as Diary
        // Formats one byte as two lowercase, zero-padded hex digits. For example, 10 gives "0a",
        // and a negative byte is shown unsigned, so -1 gives "ff".
        15 -> "%02x".format(p1 as Byte)
        16 -> "%02x".format(p1 as Byte)
        // Returns false when nothing is stored for the given key.
        17 -> AppBootstrap.getBoolean(p1 as String, false)
        20 -> {
            // The backup parser's Json { } options
            val builder = p1 as kotlinx.serialization.json.JsonBuilder
            // ignoreUnknownKeys lets parsing skip JSON fields that have no matching property.
            // coerceInputValues replaces nulls and unknown enum values with the property's default
            // where one exists.
            builder.ignoreUnknownKeys = true
            builder.coerceInputValues = true
            Unit
        }
        21 -> "%02x".format(p1 as Byte)
        22 -> "%02x".format(p1 as Byte)
        23 -> "%02x".format(p1 as Byte)
        // Renders an entry as "key=value", so key "a" with value 1 gives "a=1". A null key or
        // value prints as "null".
        24 -> (p1 as Map.Entry<*, *>).let { "${it.key}=${it.value}" }
        26 -> {
            p1 as Set<*>
            // The incoming set is ignored, and an empty set is returned whatever it held.
            emptySet<Any>()
        }
        27 -> {
            // Rejects packs of another format or version
            val pack = p1 as LocalBackupPack
            // Only a live pack passes: recordType must be exactly "EMPack" and isDelete must be 0.
            // Anything else throws IllegalArgumentException.
            require(pack.recordType == "EMPack" && pack.isDelete == 0)
            BackupValidation.requireValidDates(pack.createDateValue, pack.updateDateValue)
            Unit
        }
        else -> {
            // Checks that every value of an imported diary record is within its allowed range
            val record = p1 as NetDiaryRecord
            // accessPermission is accepted only as 0, 1 or 2.
            require(record.recordType == "EMDiaryRecord" && record.isDelete == 0 && record.accessPermission in 0..2)
            val mood = record.expression
            // sourceType must be 0 or 1, and a type-0 mood also needs a non-empty imageName. For
            // example, sourceType 1 with an empty imageName passes.
            require(mood.sourceType in 0..1 && !(mood.sourceType == 0 && mood.imageName.isEmpty()))
            // A missing total is allowed; only a present negative value fails.
            record.attachmentTotalBytes?.let { require(it >= 0L) }
            BackupValidation.requireValidRecordDates(record.createDateValue, record.updateDateValue, record.dateValue)
            // Empty coordinate strings are skipped. A non-empty one must parse as a finite double,
            // so "abc" throws NumberFormatException and "Infinity" fails the require.
            for (coordinate in listOf(record.lat, record.lng).filter { it.isNotEmpty() }) {
                require(coordinate.toDouble().isFinite())
            }
            BackupValidation.requireValidPath(mood.url)
            // Spans are measured against text, or against content when text is empty. For example,
            // text "" with content "hello" checks every span against length 5.
            val textLength = record.text.ifEmpty { record.content }.length
            for (attachment in record.attachments) {
                require(attachment.mediaType in 0..2)
                // isFinite is needed because duration >= 0.0 alone would accept positive infinity.
                require(attachment.duration.isFinite() && attachment.duration >= 0.0)
                require(
                    attachment.width.isFinite() && attachment.height.isFinite() &&
                        attachment.width >= 0.0 && attachment.height >= 0.0
                )
                attachment.fileSizeBytes?.let { require(it >= 0L) }
                // Each attachment's location and length must fit inside the same textLength that
                // the checklist and color spans are checked against.
                BackupValidation.requireValidRange(attachment.location, attachment.length, textLength)
                BackupValidation.requireValidPath(attachment.url)
            }
            for (checkBox in record.checkList) {
                BackupValidation.requireValidRange(checkBox.location, checkBox.length, textLength)
            }
            for (colorSpan in record.colors) {
                BackupValidation.requireValidRange(colorSpan.location, colorSpan.length, textLength)
            }
            for (sticker in record.stickers) {
                BackupValidation.requireValidPath(sticker.url)
                val matrix = sticker.transform
                // All ten sticker numbers must be finite: the centre, the size and the six
                // transform entries.
                require(
                    listOf(
                        sticker.centerXPro, sticker.centerY, sticker.width, sticker.height,
                        matrix.a, matrix.c, matrix.tx,
                        matrix.b, matrix.d, matrix.ty
                    ).all { it!!.isFinite() }
                )
                require(sticker.width >= 0.0 && sticker.height >= 0.0)
            }
            // Returns Unit only after every check has passed; any failure throws before this
            // point.
            Unit
        }
    }
}
