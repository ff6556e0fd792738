/*
 * Reads and writes Emj entities through the ObjectBox store held by NoticeRouter, and exposes the
 * Emj serializer.
 */
package app.db.schema

import app.diary.media.NoticeRouter
import emmo.diary.app.entity.db.Emj
import io.objectbox.Box
import kotlinx.serialization.KSerializer

class EmjDao {
	companion object {
		@JvmStatic
		fun getEmjBox(): Box<Emj> {
			val box = NoticeRouter.boxStore
			// Each accessor fails fast while the shared store is still null, before any box is
			// opened.
			if (box == null) {
				throw IllegalStateException("ObjectBox not prepared, call prepare(userId) first")
			} else {
				return box.boxFor(Emj::class.java)
			}
		}

		// Stores the emoji and reports whether it received a valid id
		@JvmStatic
		fun existsEmj(emj: Emj): Boolean {
			val id = getEmjBox().put(emj)
			return id > 0
		}

		@JvmStatic
		fun findActiveEmjs(): List<Emj> {
			val box = getEmjBox()
			val query = box.query()
			query.equal(EmjTable.isDeleteColumn, false)
			// Flag 0 sorts by index in ascending order, after rows with the delete flag set are
			// filtered out.
			query.order(EmjTable.indexColumn, 0)
			val results = query.build().find()
			return results
		}

		fun serializer(): KSerializer<Emj> {
			return Emj.serializer()
		}
	}
}
