/*
 * Holds one code string and uses the plugin-generated serializer from @Serializable.
 */
package app.content

import kotlinx.serialization.Serializable

@Serializable
data class ThirdCallBack(val code: String)
