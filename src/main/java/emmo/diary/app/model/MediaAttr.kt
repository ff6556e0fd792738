/*
 * Range from start to end with a type code and path; only start and end have defaults.
 */
package emmo.diary.app.model

data class MediaAttr(
    var start: Int = 0, var end: Int = 0,
    var type: Int, var path: String
)
