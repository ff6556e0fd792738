package emmo.diary.app.activity.game

import androidx.activity.OnBackPressedCallback

/** Takes the dialog's back handling out of the activity's dispatcher. */
fun OnBackPressedCallback.release() = remove()
