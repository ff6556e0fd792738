package emmo.diary.app.model

/** One attachment on the media wall, with the diary it belongs to. */
data class Ins(var attachAttr: AttachAttr? = null, var diary: Diary? = null)
