/*
 * Merges backed-up packs, emojis, diaries and AI conversations, memories and messages into the
 * current store without duplicating what it already holds. run first loads every existing entity
 * of each type and collects their uuids, and for diaries their creation dates, into sets. It then
 * walks the source lists and puts only entries whose key is new, with id reset to 0 for each
 * directly copied entity. Each insert increments the matching IntRef counter owned by the caller,
 * and conversations, memories and messages all share othersCount.
 */
package app.backup

import app.util2.CommonUtils
import emmo.diary.app.entity.db.AIConversation
import emmo.diary.app.entity.db.AIMemory
import emmo.diary.app.entity.db.AIMessage
import emmo.diary.app.entity.db.Diary
import emmo.diary.app.entity.db.Emj
import emmo.diary.app.entity.db.EmjPack
import io.objectbox.BoxStore
import kotlin.jvm.internal.Ref

class NameFillMigration(
    private val boxStore: BoxStore,
    private val sourcePacks: ArrayList<EmjPack>,
    private val sourceEmojis: ArrayList<Emj>,
    private val sourceDiaries: ArrayList<Diary>,
    private val sourceConversations: ArrayList<AIConversation>,
    private val sourceMemories: ArrayList<AIMemory>,
    private val sourceMessages: ArrayList<AIMessage>,
    private val packsCount: Ref.IntRef,
    private val emjsCount: Ref.IntRef,
    private val diariesCount: Ref.IntRef,
    private val othersCount: Ref.IntRef,
) : Runnable {
    override fun run() {
        val diaryBox = boxStore.boxFor(Diary::class.java)
        val emojiBox = boxStore.boxFor(Emj::class.java)
        val emjPackBox = boxStore.boxFor(EmjPack::class.java)
        val aiConversationBox = boxStore.boxFor(AIConversation::class.java)
        val aiMemoryBox = boxStore.boxFor(AIMemory::class.java)
        val aiMessageBox = boxStore.boxFor(AIMessage::class.java)

        // All existing keys are gathered before any insert. Blank uuids on existing diaries,
        // emojis and packs are left out of the sets.
        val existingDiaries = diaryBox.all
        val diaryUuids = existingDiaries.mapNotNull { diary -> diary.uuid?.takeIf { it.isNotBlank() } }.toMutableSet()
        val diaryDates = existingDiaries.map { it.createDate }.toMutableSet()
        val existingEmojis = emojiBox.all
        val emojiUuids = existingEmojis.mapNotNull { emj -> emj.uuid?.takeIf { it.isNotBlank() } }.toMutableSet()
        val existingPacks = emjPackBox.all
        val packUuids = existingPacks.mapNotNull { pack -> pack.uuid?.takeIf { it.isNotBlank() } }.toMutableSet()
        val existingConversations = aiConversationBox.all
        val conversationUuids = existingConversations.map { it.uuid }.toMutableSet()
        val existingMemories = aiMemoryBox.all
        val memoryUuids = existingMemories.map { it.uuid }.toMutableSet()
        val existingMessages = aiMessageBox.all
        val messageUuids = existingMessages.map { it.uuid }.toMutableSet()

        // 按 uuid 去重，已存在的数据不再导入
        for (pack in sourcePacks) {
            // A missing or blank uuid is replaced by CommonUtils.legacyUuid, built from the backup
            // row's id and a type tag.
            val uuid = pack.uuid?.takeIf { it.isNotBlank() } ?: CommonUtils.legacyUuid(pack.id, "pack")
            // Set.add returns false for a known uuid, so duplicates within sourcePacks are skipped
            // as well as rows already stored.
            if (packUuids.add(uuid)) {
                // Imported packs, emojis and diaries get syncStatus reset to 0.
                emjPackBox.put(pack.copy(id = 0L, syncStatus = 0, uuid = uuid))
                packsCount.element++
            }
        }

        for (emj in sourceEmojis) {
            val uuid = emj.uuid?.takeIf { it.isNotBlank() } ?: CommonUtils.legacyUuid(emj.id, "emoji")
            if (emojiUuids.add(uuid)) {
                emojiBox.put(emj.copy(id = 0L, uuid = uuid, syncStatus = 0))
                emjsCount.element++
            }
        }

        // 日记还需按创建时间去重
        for (diary in sourceDiaries) {
            val uuid = diary.uuid?.takeIf { it.isNotBlank() } ?: CommonUtils.legacyUuid(diary.id, "diary")
            // A diary is skipped if its uuid exists or its positive createDate matches a stored
            // one. For example, with a stored date of 1000, a new-uuid diary dated 1000 is
            // skipped, while one dated 0 is imported.
            if (!diaryUuids.contains(uuid) && (diary.createDate <= 0L || !diaryDates.contains(diary.createDate))) {
                // serverId and serverVersion are cleared, so the imported diary carries no server
                // identity.
                diaryBox.put(diary.copy(id = 0L, uuid = uuid, serverId = "", serverVersion = 0L, syncStatus = 0))
                diaryUuids.add(uuid)
                // Because the date is recorded after each insert, a later source diary with the
                // same positive date is also skipped.
                diaryDates.add(diary.createDate)
                diariesCount.element++
            }
        }

        for (conversation in sourceConversations) {
            // Conversation, memory and message uuids are used as they are, without the blank check
            // or the legacy fallback.
            if (conversationUuids.add(conversation.uuid)) {
                aiConversationBox.put(AIConversation.copyWithoutId(conversation))
                othersCount.element++
            }
        }

        for (memory in sourceMemories) {
            if (memoryUuids.add(memory.uuid)) {
                aiMemoryBox.put(AIMemory.copyWithoutId(memory))
                othersCount.element++
            }
        }

        for (message in sourceMessages) {
            if (messageUuids.add(message.uuid)) {
                aiMessageBox.put(message.copy(id = 0L))
                othersCount.element++
            }
        }
    }
}
