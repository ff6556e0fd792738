/*
 * Reads and writes EmjPack entities in the ObjectBox store held by NoticeRouter, and every query
 * here first drops rows whose delete flag is set. The default-pack helper looks up a live type-0
 * pack and builds one from app resources when none is stored yet, so callers always get a pack
 * back.
 */
package app.db.schema

import app.AppBootstrap
import androidx.core.content.ContextCompat
import app.diary.media.NoticeRouter
import emmo.diary.app.EmmoApplication
import emmo.diary.app.R
import emmo.diary.app.entity.db.EmjPack
import io.objectbox.Box
import io.objectbox.query.QueryBuilder
import kotlinx.serialization.KSerializer

class EmjPackDao {
	companion object {
		@JvmStatic
		fun getPackBox(): Box<EmjPack> {
			val box = NoticeRouter.boxStore
			// Throws rather than returning null, so the store must be set up before any pack
			// access.
			if (box == null) {
				throw IllegalStateException("ObjectBox not prepared, call prepare(userId) first")
			} else {
				return box.boxFor(EmjPack::class.java)
			}
		}

		// Stores the pack and reports whether it received a valid id
		@JvmStatic
		fun existsPack(pack: EmjPack): Boolean {
			val id = getPackBox().put(pack)
			return id > 0
		}

		@JvmStatic
		fun findActivePacks(): List<EmjPack> {
			val box = getPackBox()
			val query = box.query()
			query.equal(EmjPackTable.isDeleteColumn, false)
			query.order(EmjPackTable.indexColumn, 0)
			val results = query.build().find()
			return results
		}

		@JvmStatic
		fun findPackByRecordName(recordName: String?): EmjPack? {
			// Null input returns null without touching the store; otherwise the value is matched
			// case-sensitively against the uuid column, and the first hit or null is returned.
			if (recordName == null) return null
			val box = getPackBox()
			val query = box.query()
			query.equal(EmjPackTable.isDeleteColumn, false)
			query.equal(EmjPackTable.uuidColumn, recordName, QueryBuilder.StringOrder.CASE_SENSITIVE)
			return query.build().findFirst()
		}

		// Returns the existing type-0 pack, creating and storing one if there is none
		@JvmStatic
		fun getOrCreateDefaultPack(): EmjPack {
			val box = getPackBox()
			val query = box.query()
			query.equal(EmjPackTable.isDeleteColumn, false)
			query.equal(EmjPackTable.typeColumn, 0.toLong())
			val existing = query.build().findFirst()
			// When several live type-0 packs exist, whichever one findFirst yields is returned.
			if (existing != null) {
				return existing
			}
			val context: EmmoApplication = AppBootstrap.application
			val name = AppBootstrap.getApplication().getString(R.string.default_emj_pack_name)
			// The color masks off the alpha byte and prints six uppercase hex digits, so a
			// resource value of 0xFF3F51B5 would be stored as "3F51B5".
			val newPack = EmjPack(
				recordName = name,
				icloudSync = false,
				createTime = System.currentTimeMillis(),
				updateTime = System.currentTimeMillis(),
				type = 0,
				index = 0,
				color = String.format(
					"%06X",
					ContextCompat.getColor(
						AppBootstrap.getApplication(), R.color.colorPrimary
					) and 0xFFFFFF
				),
				isDelete = false,
				uuid = null
			)
			getPackBox().put(newPack)
			return newPack
		}

		fun serializer(): KSerializer<EmjPack> {
			return EmjPack.serializer()
		}
	}
}
