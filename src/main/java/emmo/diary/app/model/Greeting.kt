/*
 * Mutable pair of content and note strings, both empty by default.
 */
package emmo.diary.app.model

data class Greeting(var content: String = "", var note: String = "")
