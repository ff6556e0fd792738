/*
 * Request body carrying a productId and purchaseToken on top of BaseParams.
 */
package app.net.params

import kotlinx.serialization.Serializable

@Serializable
data class GooglePaymentVerifyParams(val productId:String,val purchaseToken:String):BaseParams()
