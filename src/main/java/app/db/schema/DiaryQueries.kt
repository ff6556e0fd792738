package app.db.schema

import app.diary.media.NoticeRouter
import emmo.diary.app.entity.db.Diary
import io.objectbox.Box
import io.objectbox.Property

class DiaryQueries {
	companion object {
		@JvmField
		val deleted: Property<Any> = DiaryTable.isDeleteColumn

		@JvmField
		val date: Property<Any> = DiaryTable.dateColumn

		@JvmStatic
		fun getDiaryBox(): Box<Diary> {
			val store = NoticeRouter.boxStore
				?: throw IllegalStateException("ObjectBox not prepared, call prepare(userId) first")
			return store.boxFor(Diary::class.java)
		}

		@JvmStatic
		fun diaryBox(): Box<Diary> = getDiaryBox()

		@JvmStatic
		fun getDao(): Companion = this

		fun findById(id: Long): Diary? = getDiaryBox().get(id)

		// Stores the diary and reports whether it received a valid id
		@JvmStatic
		fun existsDiary(diary: Diary): Boolean = getDiaryBox().put(diary) > 0

		@JvmStatic
		fun save(diary: Diary): Boolean = getDiaryBox().put(diary) > 0
	}
}
