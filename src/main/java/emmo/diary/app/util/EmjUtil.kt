/*
 * Builds the eleven built-in Emj entries and resolves their images and descriptions from resource
 * arrays. In every entry the index, the description position and the path string are the same
 * number. Only id and type vary between entries. The image lookups each open a typed array, read
 * one resource id and recycle the array before returning.
 */
package emmo.diary.app.util

import android.content.Context
import emmo.diary.app.R
import emmo.diary.app.entity.db.Emj

class EmjUtil {
    companion object {

        /**
         * Fixed ids run 1 to 11, one above each index. The type values are not in index order, and
         * types 8 and 5 each appear twice (index 8 and 9, index 7 and 10).
         */
        fun getDefaultEmjsWithId(context: Context): MutableList<Emj> {
            return mutableListOf(
                Emj(id = 1L, desc = getEmjDescInArray(context, 0), path = "0", type = 9, index = 0),
                Emj(id = 2L, desc = getEmjDescInArray(context, 1), path = "1", type = 6, index = 1),
                Emj(id = 3L, desc = getEmjDescInArray(context, 2), path = "2", type = 4, index = 2),
                Emj(id = 4L, desc = getEmjDescInArray(context, 3), path = "3", type = 3, index = 3),
                Emj(id = 5L, desc = getEmjDescInArray(context, 4), path = "4", type = 10, index = 4),
                Emj(id = 6L, desc = getEmjDescInArray(context, 5), path = "5", type = 2, index = 5),
                Emj(id = 7L, desc = getEmjDescInArray(context, 6), path = "6", type = 1, index = 6),
                Emj(id = 8L, desc = getEmjDescInArray(context, 7), path = "7", type = 5, index = 7),
                Emj(id = 9L, desc = getEmjDescInArray(context, 8), path = "8", type = 8, index = 8),
                Emj(id = 10L, desc = getEmjDescInArray(context, 9), path = "9", type = 8, index = 9),
                Emj(id = 11L, desc = getEmjDescInArray(context, 10), path = "10", type = 5, index = 10)
            )
        }

        /**
         * getResourceId falls back to R.mipmap.img_pj when the slot holds no resource; the array
         * is recycled through also after the id is read.
         */
        fun getEmjImgInArray(context: Context, index: Int): Int {
            val typedArray = context.resources.obtainTypedArray(R.array.local_emj)
            return typedArray.getResourceId(index, R.mipmap.img_pj).also { typedArray.recycle() }
        }

        /**
         * month == 11 switches both the array and the fallback to the _sd variants. For example,
         * month 11 with index 3 reads local_emj_sd[3], while any other month behaves like the
         * two-argument overload.
         */
        fun getEmjImgInArray(context: Context, index: Int, month: Int): Int {
            val typedArray = context.resources.obtainTypedArray(if (month == 11) R.array.local_emj_sd else R.array.local_emj)
            return typedArray.getResourceId(index, if (month == 11) R.mipmap.img_pj_sd else R.mipmap.img_pj).also { typedArray.recycle() }
        }

        /**
         * Same result as the month == 11 branch of the overload above.
         */
        fun getEmjImgSdInArray(context: Context, index: Int): Int {
            val typedArray = context.resources.obtainTypedArray(R.array.local_emj_sd)
            return typedArray.getResourceId(index, R.mipmap.img_pj_sd).also { typedArray.recycle() }
        }

        /**
         * The whole string array is loaded on every call, so building a default list loads it
         * eleven times. An index outside the array throws ArrayIndexOutOfBoundsException.
         */
        fun getEmjDescInArray(context: Context, index: Int): String {
            return context.resources.getStringArray(R.array.local_emj_desc)[index]
        }

        /**
         * Same entries as getDefaultEmjsWithId, but id is left at the Emj constructor default.
         */
        fun getDefaultEmjs(context: Context): MutableList<Emj> {
            return mutableListOf(
                Emj(desc = getEmjDescInArray(context, 0), path = "0", type = 9, index = 0),
                Emj(desc = getEmjDescInArray(context, 1), path = "1", type = 6, index = 1),
                Emj(desc = getEmjDescInArray(context, 2), path = "2", type = 4, index = 2),
                Emj(desc = getEmjDescInArray(context, 3), path = "3", type = 3, index = 3),
                Emj(desc = getEmjDescInArray(context, 4), path = "4", type = 10, index = 4),
                Emj(desc = getEmjDescInArray(context, 5), path = "5", type = 2, index = 5),
                Emj(desc = getEmjDescInArray(context, 6), path = "6", type = 1, index = 6),
                Emj(desc = getEmjDescInArray(context, 7), path = "7", type = 5, index = 7),
                Emj(desc = getEmjDescInArray(context, 8), path = "8", type = 8, index = 8),
                Emj(desc = getEmjDescInArray(context, 9), path = "9", type = 8, index = 9),
                Emj(desc = getEmjDescInArray(context, 10), path = "10", type = 5, index = 10)
            )
        }
    }
}
