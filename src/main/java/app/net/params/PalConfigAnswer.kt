/*
 * A serializable pair of a question and its answer; both are required.
 */
package app.net.params

import kotlinx.serialization.Serializable

@Serializable
data class PalConfigAnswer (val question : String , val answer : String)
