/*
 * Serializable class with no properties, so it encodes as an empty structure.
 */
package app.net.result

import kotlinx.serialization.Serializable

@Serializable
class EmptyResult {
    companion object {}
}
