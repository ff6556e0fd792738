/*
 * A CommentBase whose init sets its message category to COMMENT.
 */
package app.sync2

import app.net.params.MessageCategory

class CommentTab : CommentBase() {
    init {
        this.category = MessageCategory.COMMENT
    }
}
