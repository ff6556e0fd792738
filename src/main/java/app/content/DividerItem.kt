package app.content

/** The divider row that opens the new-friend list, before its first section. */
object DividerItem : ContactItem()
