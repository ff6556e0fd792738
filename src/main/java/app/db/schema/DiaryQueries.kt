/*
 * Gives static access to the diary box of the ObjectBox store held by NoticeRouter, plus save and
 * lookup helpers. Every query and save goes through getDiaryBox, so NoticeRouter.boxStore must be
 * set before any of them runs, or an IllegalStateException is thrown.
 */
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

		/**
		 * Returns null when no diary has this id.
		 */
		fun findById(id: Long): Diary? = getDiaryBox().get(id)

		// Stores the diary and reports whether it received a valid id
		@JvmStatic
		fun existsDiary(diary: Diary): Boolean = getDiaryBox().put(diary) > 0

		@JvmStatic
		fun save(diary: Diary): Boolean = getDiaryBox().put(diary) > 0

		/** The earliest diary not marked deleted dated on the local calendar day of [time], or null. */
		fun findByDay(time: Long): Diary? {
			// Truncating to midnight in the default time zone gives the start of the day; for
			// example, 15:30 on some date becomes 00:00 on that date.
			val day = java.util.Calendar.getInstance()
			day.timeInMillis = time
			day.set(java.util.Calendar.HOUR_OF_DAY, 0); day.set(java.util.Calendar.MINUTE, 0)
			day.set(java.util.Calendar.SECOND, 0); day.set(java.util.Calendar.MILLISECOND, 0)
			val start = day.timeInMillis
			// Adding one calendar date rather than 24 hours keeps the bound right across
			// daylight-saving shifts. The upper bound is the next midnight minus one millisecond,
			// because between includes both ends.
			day.add(java.util.Calendar.DATE, 1)
			return getDiaryBox().query().equal(DiaryTable.isDeleteColumn, false)
				.between(DiaryTable.dateColumn, start, day.timeInMillis - 1)
				.order(DiaryTable.dateColumn).build().use { it.findFirst() }
		}
	}
}
