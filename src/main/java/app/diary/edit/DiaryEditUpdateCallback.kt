/*
 * Handles one-argument events from the diary edit screen, with kind deciding how the argument is
 * cast and used. Depending on the kind, it applies a chosen emoji, opens the weather or calendar
 * dialog preset to the given value, shows the shadow overlay, or launches a save of the given
 * Diary on the activity's lifecycle scope. The argument must have the type its kind expects, or
 * the cast throws ClassCastException.
 */
package app.diary.edit

import android.view.View
import androidx.lifecycle.lifecycleScope
import app.binding.DiaryEditBinding
import app.content.WeatherEntity
import emmo.diary.app.activity.diary.DiaryEditActivity
import emmo.diary.app.entity.db.Diary
import emmo.diary.app.entity.db.Emj
import app.reflect.ActivityNavigator
import kotlinx.coroutines.launch

class DiaryEditUpdateCallback(val activity: DiaryEditActivity, val binding: DiaryEditBinding, val kind:Int) : (Any?) -> Any {
    /**
     * This constructor only swaps the order of the first two arguments.
     */
    constructor(binding: DiaryEditBinding, activity: DiaryEditActivity, kind: Int) : this(activity, binding, kind)
    override fun invoke(param: Any?): Any {  val unit = Unit
        when (this.kind) {
            0 -> {
                binding.diaryView.setEmj(param as Emj)
                (activity.bindingHolder.get() as DiaryEditBinding).emojiPanel.hide()
                return unit
            }
            1 -> {
                val weather = param as WeatherEntity
                ActivityNavigator.hideKeyboard(activity)
                binding.weatherDialog.setDefaultWeather(weather)
                binding.weatherDialog.show()
                return unit
            }
            2 -> {
                val date = param as Long
                ActivityNavigator.hideKeyboard(activity)
                binding.calendarDialog.setDefaultDate(date)
                binding.calendarDialog.show()
                return unit
            }
            3 -> {
                // This cast only checks that the argument is a View.
                param as View
                binding.shadowLayout.setVisibility(View.VISIBLE)
                binding.diaryView.contentEditText.clearFocus()
                ActivityNavigator.hideKeyboard(activity)
                return unit
            }
            else -> {
                // Any kind other than 0 to 3 saves, and param may be null because it is cast to
                // Diary?.
                this.activity.lifecycleScope.launch { runDiarySave(binding, param as Diary?, activity) }
                return unit

            }
        }
    }
}
