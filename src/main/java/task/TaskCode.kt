package task

/** The code of a daily task, which picks its action label and route. */
enum class TaskCode {
    INT, LONG2, DOUBLE, PROFILE, WORLD, ANIM, LONG, STRING, BOOLEAN, TRAVEL, APP, DEVICE, INSTALLER,
    GEO_INFO, SHARE, MEDIA, BASE, FLOAT, BYTES, SET, MAP,
    /** Writing a diary (reported after each save). */
    EMMO_DIARY;

    // The server's task codes are not known: each code is the entry's name, as the backend stand-in stores it.
    val code: String get() = name

    companion object {
        /** The task with [code], or null for a code no entry has. */
        @JvmStatic
        fun findByCode(code: String): TaskCode? = entries.firstOrNull { it.code == code }
    }
}
