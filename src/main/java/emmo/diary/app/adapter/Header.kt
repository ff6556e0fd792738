/*
 * Groups author, follow, comments and content state into one header value.
 */
package emmo.diary.app.adapter

data class Header(
    val author: Author,
    val follow: Follow,
    val comments: CommentsState,
    val content: Content,
)
