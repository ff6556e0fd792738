package app.sync2

/** A request for one page of a diary's comments, made under refresh [generation]. */
data class CommentRequest(val generation: Int, val page: Int)
