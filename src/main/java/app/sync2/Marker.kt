/*
 * Pairs a diary with a bitmap as two read-only properties.
 */
package app.sync2

import android.graphics.Bitmap
import emmo.diary.app.entity.db.Diary

data class Marker(val diary: Diary, val bitmap: Bitmap)
