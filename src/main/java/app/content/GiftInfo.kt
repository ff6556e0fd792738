package app.content

import kotlinx.serialization.Serializable

/** One gift entry of an emmo's detail; its fields are read by nothing in the app. */
@Serializable
class GiftInfo
