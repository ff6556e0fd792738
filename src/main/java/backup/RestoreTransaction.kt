package backup

import emmo.diary.app.entity.db.AIConversation
import emmo.diary.app.entity.db.AIMemory
import emmo.diary.app.entity.db.AIMessage
import emmo.diary.app.entity.db.Diary
import emmo.diary.app.entity.db.Emj
import emmo.diary.app.entity.db.EmjPack
import io.objectbox.BoxStore
import kotlin.jvm.internal.Ref

/**
 * Writes the given records into the restore store inside one transaction and counts them: packs,
 * emojis, diaries, and the AI conversations, memories and messages together.
 */
class RestoreTransaction(
    private val store: BoxStore,
    private val packs: List<EmjPack>,
    private val emojis: List<Emj>,
    private val diaries: List<Diary>,
    private val conversations: List<AIConversation>,
    private val memories: List<AIMemory>,
    private val messages: List<AIMessage>,
    private val packCount: Ref.IntRef,
    private val emojiCount: Ref.IntRef,
    private val diaryCount: Ref.IntRef,
    private val aiCount: Ref.IntRef,
) : Runnable {
    override fun run() {
        store.boxFor(EmjPack::class.java).put(packs)
        packCount.element += packs.size
        store.boxFor(Emj::class.java).put(emojis)
        emojiCount.element += emojis.size
        store.boxFor(Diary::class.java).put(diaries)
        diaryCount.element += diaries.size
        store.boxFor(AIConversation::class.java).put(conversations)
        store.boxFor(AIMemory::class.java).put(memories)
        store.boxFor(AIMessage::class.java).put(messages)
        aiCount.element += conversations.size + memories.size + messages.size
    }
}
