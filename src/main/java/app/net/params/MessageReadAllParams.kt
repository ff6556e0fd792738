package app.net.params

import kotlinx.serialization.Serializable

/** Marks every message of one category read. */
@Serializable(with = MessageReadAllParamsSerializer::class)
data class MessageReadAllParams(val category: Int)
