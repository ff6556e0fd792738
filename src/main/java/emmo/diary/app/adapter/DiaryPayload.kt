package emmo.diary.app.adapter

/**
 * The parts of a diary page that can be rebound on their own; [ALL] rebinds every part.
 */
enum class DiaryPayload {
    AUTHOR,
    FOLLOW,
    COMMENTS,
    CONTENT;

    companion object {
        val ALL: List<DiaryPayload> = entries.toList()
    }
}
