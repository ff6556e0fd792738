/*
 * Applies MonthDiaryFragment's LiveData values to its MonthDiaryView. Mode 0 enables the photo
 * wallpaper only when the PHOTO style is selected and a photo exists. Other modes pass a
 * LinkedHashMap copy of the diary map.
 */
package app.diary.ui3

import app.ui2.HomeWallpaperState
import app.ui2.WallpaperStyle
import emmo.diary.app.entity.db.Diary

/** 月度日记页的 LiveData 观察回调：0 为壁纸状态，其余为日记数据。 */
class MonthDiaryUpdater(
    val owner: MonthDiaryFragment,
    val mode: Int
) : Function1<Any?, Unit> {
    override fun invoke(it: Any?) {
        when (mode) {
            0 -> {
                val state = it as HomeWallpaperState
                owner.binding.monthDiaryView.setPhotoWallpaper(state.selection == WallpaperStyle.PHOTO && state.photo != null)
            }
            else -> owner.binding.monthDiaryView.setDiaryData(LinkedHashMap(it as Map<Int, List<Diary>>))
        }
    }
}
