package emmo.diary.app.model

/** One touch point of a doodle stroke, in view coordinates. */
data class DoodlePoint(var x: Float = 0f, var y: Float = 0f)
