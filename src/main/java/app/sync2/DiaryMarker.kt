package app.sync2

import android.graphics.Bitmap
import emmo.diary.app.entity.db.Diary

/** A diary written somewhere and the picture its marker shows on the map. */
class DiaryMarker(val diary: Diary, val bitmap: Bitmap)
