package app.holder

import emmo.diary.app.entity.db.Diary

/** The diary just created in the editor, shown once on the home screen when it comes back. */
object DiaryHolder {
    @JvmField
    var diary: Diary? = null
}
