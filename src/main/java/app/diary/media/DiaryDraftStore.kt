package app.diary.media

import app.AppBootstrap
import emmo.diary.app.entity.db.Diary
import kotlinx.serialization.builtins.ListSerializer
import java.io.File

/**
 * The diary editor's drafts of one user: Diary objects keyed by uuid, kept as JSON in [file] beside the
 * user's database. Only drafts live here; saved diaries (the ObjectBox store) are never touched.
 */
class DiaryDraftStore(private val file: File) {

    private val serializer = ListSerializer(Diary.serializer())

    /** All drafts; none when the file is missing or unreadable. */
    fun all(): List<Diary> = synchronized(NoticeRouter) {
        if (!file.exists()) return emptyList()
        runCatching { AppBootstrap.json.decodeFromString(serializer, file.readText()) }.getOrDefault(emptyList())
    }

    private fun write(drafts: List<Diary>) {
        file.parentFile?.mkdirs()
        val temp = File(file.path + ".tmp")
        temp.writeText(AppBootstrap.json.encodeToString(serializer, drafts))
        if (!temp.renameTo(file)) {
            temp.copyTo(file, overwrite = true)
            temp.delete()
        }
    }

    /** Keeps [diary] as the draft of its uuid, in place of an earlier draft of that uuid. */
    fun saveDiary(diary: Diary) = synchronized(NoticeRouter) {
        write(all().filter { it.uuid != diary.uuid } + diary)
    }

    /** Drops the draft of [uuid], if there is one. */
    fun deleteByUuid(uuid: String) = synchronized(NoticeRouter) {
        val drafts = all()
        val left = drafts.filter { it.uuid != uuid }
        if (left.size != drafts.size) write(left)
    }
}

/** The signed-in user's draft store: "user_<uid>/diary_drafts.json" in the data directory, beside "objectbox". */
fun NoticeRouter.Companion.createUserStore() =
    DiaryDraftStore(File(AppBootstrap.dataDir, "user_${AppBootstrap.getCurrentUid()}/diary_drafts.json"))

fun NoticeRouter.Companion.getSecondaryRouter() = createUserStore()

/** Keeps [diary] as a draft of the signed-in user. */
fun NoticeRouter.Companion.saveDiary(diary: Diary) = createUserStore().saveDiary(diary)
