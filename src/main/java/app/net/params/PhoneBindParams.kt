/*
 * Request body carrying a phone number and verification code, extending BaseParams.
 */
package app.net.params

import kotlinx.serialization.Serializable

@Serializable
data class PhoneBindParams(val phoneNumber:String,val verificationCode:String):BaseParams()
