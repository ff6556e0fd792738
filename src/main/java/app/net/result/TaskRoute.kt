package app.net.result

/** Where an unfinished daily task sends the user, picked by the task's code. */
enum class TaskRoute {
    LOCAL_WRITE, SOCIAL_READ, HYBRID, CLOUD_DUAL, WRITE_DIARY, READONLY, DRAW_POOL_STALE, CLOUD_ONLY,
    CLOUD_MCP, IMAGE_DRAW_STALE, WRITE_DUAL;

    // The server's task codes are not known: a route's key is its name, as the backend stand-in stores it;
    // writing a diary is the task the editor reports as TaskCode.EMMO_DIARY.
    val key: String get() = if (this == WRITE_DIARY) task.TaskCode.EMMO_DIARY.code else name

    companion object {
        /** The route of task code [key], or null for a code no route has. */
        fun fromKey(key: String): TaskRoute? = entries.firstOrNull { it.key == key }
    }
}

/** An unfinished task: go where [route] leads. */
data class TaskNavigate(val route: TaskRoute?)

/** A finished task whose reward is still to be claimed. */
data class TaskClaim(val code: String)
