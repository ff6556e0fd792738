/*
 * Data holder for an own-diary flag and the isLink and heLinkMe strings.
 */
package emmo.diary.app.adapter

data class Follow(
    val isMyDiary: Boolean,
    val isLink: String?,
    val heLinkMe: String?,
)
