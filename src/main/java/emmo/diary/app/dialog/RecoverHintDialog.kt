package emmo.diary.app.dialog

import android.content.Context

/**
 * Tells the user a backup or recovery needs a newer app version; either button just closes it.
 */
class RecoverHintDialog(context: Context) : ContentDialog(context)
