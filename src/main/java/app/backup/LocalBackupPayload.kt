/*
 * Holds a local backup as serializable lists with empty defaults and checks it with validate. For
 * each record kind, validate checks uuid uniqueness and format, then checks each record under an
 * indexed path such as "packs[0]". Emotion packIds and extras keys must point to records in this
 * same payload. Failures are raised inside runBackupValidationSafely or runWithValidationContext,
 * which receive a path, a rule name and, for uuid rules, count details and sample uuids.
 */
package app.backup

import emmo.diary.app.view.dialog.ActionDispatcher
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.Json
import app.diary.page.NetDiaryRecord
import app.diary.page.NetEmjRecord

/**
 * 本地备份的根对象：日记、情绪、包以及可选的附加数据。
 */
@Serializable
data class LocalBackupPayload(
    val diaries: List<NetDiaryRecord> = emptyList(),
    val emotions: List<NetEmjRecord> = emptyList(),
    val packs: List<LocalBackupPack> = emptyList(),
    val extras: LocalBackupExtras? = null
) {
    /*
     * 校验辅助函数。
     */
    object SafeValidators {

        // 只收集以 "assets/" 开头的资产路径。
        fun MutableSet<String>.collectAssetPath(assetPath: String?) {
            // A null path or one outside "assets/" (for example "img/a.png") adds nothing, and
            // because the target is a set, a repeated path is stored only once.
            assetPath?.takeIf { it.startsWith("assets/") }?.let { add(it) }
        }

        /**
         * " abc" is invalid because trimming changes it, and a value of 513 characters is invalid
         * because of its length.
         */
        fun isInvalidUuid(value: String): Boolean {
            return value.isBlank() ||
                value.length > 512 ||
                value != value.trim()
        }

        /**
         * The lower bound is inclusive and the upper is exclusive (until), the first bad value
         * throws, and calling it with no values passes.
         */
        fun requireValid(vararg values: Long) {
            values.forEach { value ->
                require(value in FIRST_VALID_TIMESTAMP_MILLIS until FIRST_INVALID_TIMESTAMP_MILLIS)
            }
        }

        fun <T> validateEach(
            root: String,
            items: List<T>,
            block: (T) -> Unit
        ) {
            items.forEachIndexed { index, item ->
                val path = "$root[$index]"
                runBackupValidationSafely(
                    path = path,
                    rule = "record_fields"
                ) {
                    block(item)
                }
            }
        }

        fun requireValidRange(offset: Int, limit: Int, total: Int) {
            // For total 10, offset 8 and limit 2, the check passes because 2 <= 10 - 8; limit 3
            // fails. Comparing against total - offset avoids the Int overflow that offset + limit
            // could reach. With offset == total, no positive limit fits, so an empty span at the
            // end is rejected.
            require(offset >= 0 && limit > 0 && offset <= total && limit <= total - offset)
        }

        fun collectUuids(
            root: String,
            values: List<String>,
            isInboxUuid: (Set<String>) -> Map<String, Any?>
        ) {
            // For ["a","b","a"] the counts are {a=2, b=1}; the sizes 3 and 2 differ only because
            // some uuid repeats.
            val duplicateCounts = values.groupingBy { it }.eachCount()
            if (values.size != duplicateCounts.size) {
                val duplicateGroups = duplicateCounts.filterValues { it > 1 }
                // For that example the details are record_count 3, unique_uuid_count 2,
                // duplicate_group_count 1 and affected_record_count 2, followed by whatever the
                // callback returns for the duplicated keys.
                val duplicateDetails = buildMap<String, Any?> {
                    put("record_count", values.size)
                    put("unique_uuid_count", duplicateCounts.size)
                    put("duplicate_group_count", duplicateGroups.size)
                    put("affected_record_count", duplicateGroups.values.sum())
                    putAll(isInboxUuid(duplicateGroups.keys))
                }
                // Lists each duplicated uuid once, in order of first appearance.
                val duplicateSamples = values.indices.asSequence()
                    .mapNotNull { index -> values[index].takeIf { it in duplicateGroups } }
                    .distinct()
                    .toList()
                runBackupValidationSafely(
                    path = "$root.uuid",
                    rule = "uuid_unique",
                    details = duplicateDetails,
                    sampleUuids = duplicateSamples
                ) {
                    // This branch is reached only when a duplicate exists, so this require always
                    // throws, carrying the details and samples above.
                    require(duplicateGroups.isEmpty())
                }
            }

            // Blank, too-long and untrimmed values can overlap: "  " is both blank and untrimmed,
            // so it counts in both columns but only once in affected_record_count.
            val invalidCount = values.count { isInvalidUuid(it) }
            if (invalidCount > 0) {
                val invalidUuidDetails = mapOf(
                    "record_count" to values.size,
                    "affected_record_count" to invalidCount,
                    "blank_count" to values.count { it.isBlank() },
                    "too_long_count" to values.count { it.length > 512 },
                    "untrimmed_count" to values.count { it != it.trim() }
                )
                val invalidSamples = values.indices.asSequence()
                    .mapNotNull { index -> values[index].takeIf { isInvalidUuid(it) } }
                    .distinct()
                    .toList()
                runBackupValidationSafely(
                    path = "$root.uuid",
                    rule = "uuid_format",
                    details = invalidUuidDetails,
                    sampleUuids = invalidSamples
                ) {
                    require(invalidCount == 0)
                }
            }
        }
    }

    /**
     * 校验 uuid 的唯一性与格式、各条记录以及附加数据的引用。
     */
    fun validate() {
        // The uuid lists keep duplicates so collectUuids can count them, while allPackUuids is a
        // set used for membership tests.
        val diaryUuids = diaries.map { it.uuid }
        val emotionUuids = emotions.map { it.uuid }
        val packUuids = packs.map { it.uuid }
        val allPackUuids = packs.map { it.uuid }.toSet()

        // The callback ignores the duplicate groups it receives and reports how many diaries have
        // a mood that matches no emotion uuid.
        SafeValidators.collectUuids("diaries", diaryUuids) { diaryDuplicateGroups ->
            buildMap {
                val moodUuids = emotions.map { it.uuid }.toSet()
                put("diary_reference_missing_mood_count", diaries.count { it.mood !in moodUuids })
            }
        }
        SafeValidators.collectUuids("emotions", emotionUuids) { emptyMap() }
        SafeValidators.collectUuids("packs", packUuids) { emptyMap() }
        // A pack of this backup format: an undeleted EMPack with valid dates.
        SafeValidators.validateEach("packs", packs) { ActionDispatcher(27)(it) }
        // An emotion without a pack passes, and any other packId must be the uuid of a pack in
        // this payload.
        SafeValidators.validateEach("emotions", emotions) { emotion ->
            require(emotion.packId == null || emotion.packId in allPackUuids)
        }
        SafeValidators.validateEach("diaries", diaries) { diary ->
        }
        // These checks run only when extras is present, and each key must equal the uuid of a
        // record of the same kind.
        extras?.let { localExtras ->
            runWithValidationContext("extras.diaries", "record_reference") {
                require(localExtras.diaries.keys.all { key -> diaries.any { it.uuid == key } })
            }
            runWithValidationContext("extras.emotions", "record_reference") {
                require(localExtras.emotions.keys.all { key -> emotions.any { it.uuid == key } })
            }
            // Each extras.diaries key is also format-checked, under paths such as
            // "extras.diaries[0]".
            SafeValidators.validateEach("extras.diaries", localExtras.diaries.entries.toList()) { entry ->
                require(!SafeValidators.isInvalidUuid(entry.key))
            }
        }
    }

    companion object {
        // 0001-01-01T00:00:00Z 与 10000-01-01T00:00:00Z 的毫秒时间戳
        private const val FIRST_VALID_TIMESTAMP_MILLIS = -62135596800000L
        private const val FIRST_INVALID_TIMESTAMP_MILLIS = 253402300800000L

        /**
         * Input fields these classes do not declare are skipped instead of failing decoding.
         */
        val json: Json = Json { ignoreUnknownKeys = true }

        /**
         * Accepts exactly the values that isInvalidUuid rejects: not blank, at most 512 characters
         * and without surrounding whitespace.
         */
        fun isValidId(value: String): Boolean = !SafeValidators.isInvalidUuid(value)

        fun isValidAssetPath(path: String): Boolean = AssetPathUtil.isAssetPath(path)
    }
}

/** Value checks of one backup record; each throws IllegalArgumentException on a bad value. */
object BackupValidation {
    /**
     * Each timestamp is range-checked on its own, and no order between createdAt and updatedAt is
     * required.
     */
    fun requireValidDates(createdAt: Long, updatedAt: Long) =
        LocalBackupPayload.SafeValidators.requireValid(createdAt, updatedAt)

    fun requireValidRecordDates(createdAt: Long, updatedAt: Long, date: Long) =
        LocalBackupPayload.SafeValidators.requireValid(createdAt, updatedAt, date)

    /** [start] and [length] must mark a non-empty span inside a text of [textLength]. */
    fun requireValidRange(start: Int, length: Int, textLength: Int) =
        LocalBackupPayload.SafeValidators.requireValidRange(start, length, textLength)

    /** An empty path (no file) passes; any other must name a file of the backup's assets. */
    fun requireValidPath(path: String) = require(path.isEmpty() || AssetPathUtil.isAssetPath(path))
}
